package app.di;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.work.SyncShowsAllWorker;

import j0.b.k.e0;
import j0.c0.i0;
import j0.c0.j0_2;
import j0.c0.m0.a0.f0;

import java.util.Collection;

/**
 * Starts a manual full sync for the clicked button, spins its icon and observes the job until it
 * succeeds.
 */
public final class SyncClickListener implements View.OnClickListener {
    public final BaseListFragment fragment;

    public SyncClickListener(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    @Override
    public final void onClick(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.q(), R.anim.rotate_anti_clockwise);
        p0.q.b.g.b(loadAnimation, "loadAnimation(context, R…im.rotate_anti_clockwise)");
        loadAnimation.setRepeatMode(-1);
        view.startAnimation(loadAnimation);
        Context context = this.fragment.G0();
        p0.q.b.g.b(context, "requireContext()");
        j0.c0.m0.s workManager = j0.c0.m0.s.e(context);
        j0.c0.m0.b0.o workInfosQuery = new j0.c0.m0.b0.o(workManager, "worker_syncshows_all_manual");
        workManager.d.a.execute(workInfosQuery);
        // Blocks until the query result is ready, before choosing whether to cancel.
        Object workInfos = workInfosQuery.e.get();
        p0.q.b.g.b(workInfos, "WorkManager.getInstance(…sForUniqueWork(tag).get()");
        // Existing work under this unique name is cancelled before the new request is queued.
        if (!((Collection) workInfos).isEmpty()) {
            j0.c0.m0.s.e(context).a("worker_syncshows_all_manual");
        }
        i0 builder = new j0.c0.t(SyncShowsAllWorker.class);
        // The tag equals the unique work name so the tag query below finds this request.
        builder.d.add("worker_syncshows_all_manual");
        j0_2 request = builder.a();
        p0.q.b.g.b(request, "OneTimeWorkRequest.Build…\n                .build()");
        j0.c0.u oneTimeRequest = (j0.c0.u) request;
        // REPLACE makes a repeat tap drop the pending run and start a new one.
        j0.c0.m0.s.e(context).c("worker_syncshows_all_manual", j0.c0.k.REPLACE, oneTimeRequest);
        // Observe the manual sync's work infos by tag.
        j0.c0.m0.s statusWorkManager = j0.c0.m0.s.e(this.fragment.G0());
        f0 workSpecDao = statusWorkManager.c.q();
        // 1 is the number of bind arguments; the tag is bound to parameter 1 below.
        j0.w.z query = j0.w.z.d("SELECT id, state, output, run_attempt_count FROM workspec WHERE id IN (SELECT work_spec_id FROM worktag WHERE tag=?)",
                1);
        query.l(1, "worker_syncshows_all_manual");
        // The query runs again when any listed table changes, and each result goes to the observer
        // holding the clicked view.
        e0.R(workSpecDao.a_3.e.b(new String[]{"WorkTag", "WorkProgress", "workspec", "worktag"}, true, new j0.c0.m0.a0.u(workSpecDao, query)),
                j0.c0.m0.a0.t.s, statusWorkManager.d).f(this.fragment.I(), new WorkStatusObserver<>(this, view));
    }
}
