/*
 * Handles a click on the sync button by spinning the button and starting a fresh
 * SyncShowsAllWorker run under one unique work name. Any existing work under that name is
 * cancelled first. The new one-time request, tagged with the same string, is then enqueued with
 * REPLACE. A WorkStatusObserver bound to the fragment's view lifecycle watches work with that tag
 * so it can stop the animation after a successful run.
 */
package app.di;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.work.SyncShowsAllWorker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.Collection;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

public final class SyncClickListener implements View.OnClickListener {
    public final BaseListFragment fragment;

    public SyncClickListener(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    @Override
    public final void onClick(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.rotate_anti_clockwise);
        Intrinsics.checkExpressionValueIsNotNull(loadAnimation, "loadAnimation(context, R…im.rotate_anti_clockwise)");
        loadAnimation.setRepeatMode(-1);
        view.startAnimation(loadAnimation);
        Context context = this.fragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        WorkManager workManager = WorkManager.getInstance(context);
        Object workInfos;
        try {
            // get() waits on the click thread until WorkManager answers; an interruption or
            // failure is rethrown wrapped in a RuntimeException.
            workInfos = workManager.getWorkInfosForUniqueWork("worker_syncshows_all_manual").get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(workInfos, "WorkManager.getInstance(…sForUniqueWork(tag).get()");
        // With no earlier work under this name, the cancel step is skipped.
        if (!((Collection) workInfos).isEmpty()) {
            WorkManager.getInstance(context).cancelUniqueWork("worker_syncshows_all_manual");
        }
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SyncShowsAllWorker.class);
        // The tag is the same string as the unique-work name, so the tag-based LiveData below
        // finds this request.
        builder.addTag("worker_syncshows_all_manual");
        WorkRequest request = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(request, "OneTimeWorkRequest.Build…\n                .build()");
        OneTimeWorkRequest oneTimeRequest = (OneTimeWorkRequest) request;
        WorkManager.getInstance(context).enqueueUniqueWork("worker_syncshows_all_manual", ExistingWorkPolicy.REPLACE, oneTimeRequest);
        // Observe the manual sync's work infos by tag; each result goes to the observer holding
        // the clicked view.
        WorkManager statusWorkManager = WorkManager.getInstance(this.fragment.requireContext());
        // Each click adds another observer for the same tag; all of them end with the fragment's
        // view lifecycle.
        statusWorkManager.getWorkInfosByTagLiveData("worker_syncshows_all_manual")
                .observe(this.fragment.getViewLifecycleOwner(), new WorkStatusObserver<>(this, view));
    }
}
