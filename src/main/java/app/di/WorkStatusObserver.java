/*
 * Watches WorkInfo lists for the manual all-shows sync. When the first entry has SUCCEEDED, it
 * hides the fragment's progress bar, refreshes the fragment, shows a short "updated" snackbar on
 * the clicked view and stops that view's animation.
 */
package app.di;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.fendania.nextepisode.R;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WorkStatusObserver<T> implements Observer<T> {
    public final SyncClickListener listener;
    public final View view;

    public WorkStatusObserver(SyncClickListener syncClickListener, View view) {
        this.listener = syncClickListener;
        this.view = view;
    }

    @Override // Observer
    public void onChanged(T o) {
        List list = (List) o;
        // A null or empty list, or any state other than SUCCEEDED in the first entry, does
        // nothing; later entries are never checked.
        if (list != null && !list.isEmpty()) {
            Object workInfo = list.get(0);
            Intrinsics.checkExpressionValueIsNotNull(workInfo, "workInfo[0]");
            if (((WorkInfo) workInfo).getState() == WorkInfo.State.SUCCEEDED) {
                ((ContentLoadingProgressBar) this.listener.fragment.findLocalView(R.id.progressBar)).hide();
                this.listener.fragment.refresh();
                // -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(this.view, this.listener.fragment.getString(R.string.sync_shows_updated), -1).show();
                this.view.clearAnimation();
            }
        }
    }
}
