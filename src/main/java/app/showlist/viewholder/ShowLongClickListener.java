package app.showlist.viewholder;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.tv.tracker.feature.common.ShowActions;
import app.tv.tracker.model.Show;

/**
 * Opens the options for one show on long press.
 */
public final class ShowLongClickListener implements View.OnLongClickListener {
    public final Show show;
    public final FirebaseAnalytics firebaseAnalytics;

    @Override
    public final boolean onLongClick(View view) {
        ShowActions.Companion.showOptions(show, firebaseAnalytics);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    public ShowLongClickListener(Show show, FirebaseAnalytics firebaseAnalytics) {
        this.show = show;
        this.firebaseAnalytics = firebaseAnalytics;
    }
}
