package app.di;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.fendania.nextepisode.R;

import app.ViewIds;
import j0.c0.g0;

import java.util.List;

/**
 * Watches the manual full sync; once it succeeds it hides the spinner, refreshes, shows a message
 * and stops the icon spinning.
 */
public final class WorkStatusObserver<T> implements j0.q.s {
    public final SyncClickListener listener;
    public final View view;

    public WorkStatusObserver(SyncClickListener syncClickListener, View view) {
        this.listener = syncClickListener;
        this.view = view;
    }

    @Override // j0.q.s
    public void a(Object o) {
        List list = (List) o;
        // Null or empty lists do nothing, and only the first work info is checked.
        if (list != null && !list.isEmpty()) {
            Object workInfo = list.get(0);
            p0.q.b.g.b(workInfo, "workInfo[0]");
            if (((g0) workInfo).b == g0.a.SUCCEEDED) {
                ((ContentLoadingProgressBar) this.listener.fragment.findLocalView(ViewIds.progressBar)).b();
                this.listener.fragment.refresh();
                // -1 is Snackbar's short duration.
                Snackbar.i(this.view, this.listener.fragment.G(R.string.sync_shows_updated), -1).k();
                this.view.clearAnimation();
            }
        }
    }
}
