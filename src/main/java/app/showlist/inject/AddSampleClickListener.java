/*
 * Handles a click that hands a fixed group of show ids to the sync manager, then logs an analytics
 * event and refreshes the list. Every dependency comes from the ShowListFragment passed in: its
 * analytics instance, its injected EpisodeSyncManager, its CompositeDisposable and its context.
 * The fragment must therefore be attached and injected before the click arrives.
 */
package app.showlist.inject;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import app.util.EpisodeSyncManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class AddSampleClickListener implements View.OnClickListener {
    public final ShowListFragment fragment;

    public AddSampleClickListener(ShowListFragment showListFragment) {
        this.fragment = showListFragment;
    }

    @Override
    public final void onClick(View view) {
        // Analytics, episodeSyncManager and compositeDisposable are all resolved before any
        // rescheduleWorkers call, so a missing one throws with nothing started.
        FirebaseAnalytics firebaseAnalytics = this.fragment.getAnalytics();
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "firebaseAnalytics");
        ShowListFragment showListFragment = this.fragment;
        EpisodeSyncManager episodeSyncManager = showListFragment.episodeSyncManager;
        if (episodeSyncManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodeSyncManager");
            throw null;
        }
        CompositeDisposable compositeDisposable = showListFragment.getCompositeDisposable();
        // requireContext throws if the fragment is detached, and that also happens before any id
        // is handed over.
        Context context = showListFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        if (compositeDisposable != null) {
            // Adds a fixed set of sample shows by their ids.
            episodeSyncManager.rescheduleWorkers(28276, compositeDisposable, context);
            episodeSyncManager.rescheduleWorkers(29575, compositeDisposable, context);
            episodeSyncManager.rescheduleWorkers(8898, compositeDisposable, context);
            episodeSyncManager.rescheduleWorkers(20263, compositeDisposable, context);
            episodeSyncManager.rescheduleWorkers(3182, compositeDisposable, context);
            episodeSyncManager.rescheduleWorkers(13, compositeDisposable, context);
            // The event is logged only after all six calls return without throwing. It is a
            // view_item event with fixed item id and category strings.
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Sample");
            bundle.putString("item_category", "add sample shows");
            firebaseAnalytics.logEvent("view_item", bundle);
            // Refresh comes last, so the list is rebuilt after the sample ids have been handed
            // over.
            this.fragment.refresh();
            return;
        }
        // Reached only when the fragment has no CompositeDisposable. The null check throws, so no
        // id is handed over and no event is logged.
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        throw null;
    }
}
