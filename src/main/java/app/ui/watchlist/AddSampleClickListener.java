package app.ui.watchlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.util.EpisodeSyncManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

/**
 * Handles the add-sample-shows button. It requests a fixed list of shows, logs a view_item
 * analytics event and then refreshes the list.
 */
public final class AddSampleClickListener implements View.OnClickListener {
    public final WatchListFragment fragment;

    @Override
    public final void onClick(View it) {
        Bundle bundle;
        FirebaseAnalytics firebaseAnalytics = WatchListFragment.getFirebaseAnalytics(this.fragment);
        WatchListFragment fragment = this.fragment;
        EpisodeSyncManager tvMazeUser = fragment.tvMazeUser;
        n0.a.a.c.a compositeDisposable = fragment.compositeDisposable;
        Context context = fragment.G0();
        // Adds the fixed set of sample shows.
        tvMazeUser.getEpisodeWorkerRequest(28276, compositeDisposable, context);
        tvMazeUser.getEpisodeWorkerRequest(29575, compositeDisposable, context);
        tvMazeUser.getEpisodeWorkerRequest(8898, compositeDisposable, context);
        tvMazeUser.getEpisodeWorkerRequest(20263, compositeDisposable, context);
        tvMazeUser.getEpisodeWorkerRequest(3182, compositeDisposable, context);
        tvMazeUser.getEpisodeWorkerRequest(13, compositeDisposable, context);
        bundle = new Bundle();
        // The fixed id and category tag this event as the sample-shows action in analytics.
        bundle.putString("item_id", "Sample");
        bundle.putString("item_category", "add sample shows");
        firebaseAnalytics.a("view_item", bundle);
        this.fragment.refresh();
    }

    public AddSampleClickListener(WatchListFragment fragment) {
        this.fragment = fragment;
    }

}
