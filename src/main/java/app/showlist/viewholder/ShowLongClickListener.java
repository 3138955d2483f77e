/*
 * A long-press listener bound to one show that hands it and the analytics instance to the shared
 * ShowPinner.
 */
package app.showlist.viewholder;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.details.ShowPinner;
import app.model.Show2;

/**
 * Toggles the pin of one show on long press.
 */
public final class ShowLongClickListener implements View.OnLongClickListener {
    public final Show2 show;
    public final FirebaseAnalytics firebaseAnalytics;

    @Override
    public final boolean onLongClick(View view) {
        ShowPinner.instance.pinShow(show, firebaseAnalytics);
        // Returning true consumes the long press, so no click is fired after it.
        return true;
    }

    public ShowLongClickListener(Show2 show, FirebaseAnalytics firebaseAnalytics) {
        this.show = show;
        this.firebaseAnalytics = firebaseAnalytics;
    }
}
