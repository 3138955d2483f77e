/*
 * Click handler that fills the watch list with a fixed set of sample shows, then logs an analytics
 * event and refreshes the fragment. It takes the sync manager, disposable container and context
 * from the fragment and passes each of the six show ids to rescheduleWorkers before logging and
 * refreshing.
 */
package app.ui.watchlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.util.EpisodeSyncManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class AddSampleClickListener implements View.OnClickListener {
    public final WatchListFragment fragment;

    @Override
    public final void onClick(View it) {
        Bundle bundle;
        FirebaseAnalytics firebaseAnalytics = this.fragment.getAnalytics();
        WatchListFragment fragment = this.fragment;
        // tvMazeUser is set by HiltFragmentBase.injectIfNeeded on attach, so this listener must
        // not fire before the fragment is attached, or this reference is null.
        EpisodeSyncManager tvMazeUser = fragment.tvMazeUser;
        CompositeDisposable compositeDisposable = fragment.compositeDisposable;
        Context context = fragment.requireContext();
        // Adds the fixed set of sample shows.
        tvMazeUser.rescheduleWorkers(28276, compositeDisposable, context);
        tvMazeUser.rescheduleWorkers(29575, compositeDisposable, context);
        tvMazeUser.rescheduleWorkers(8898, compositeDisposable, context);
        tvMazeUser.rescheduleWorkers(20263, compositeDisposable, context);
        tvMazeUser.rescheduleWorkers(3182, compositeDisposable, context);
        tvMazeUser.rescheduleWorkers(13, compositeDisposable, context);
        bundle = new Bundle();
        bundle.putString("item_id", "Sample");
        bundle.putString("item_category", "add sample shows");
        // The view_item event carries item_id "Sample" and category "add sample shows", so the
        // analytics entry records the sample add as an item view.
        firebaseAnalytics.logEvent("view_item", bundle);
        // Runs after all six rescheduleWorkers calls have returned, so the reload is requested
        // once for the whole batch.
        this.fragment.refresh();
    }

    public AddSampleClickListener(WatchListFragment fragment) {
        this.fragment = fragment;
    }

}
