/*
 * Shows a week schedule in a cycling horizontal pager with one page per day index, starting from a
 * position set at construction and kept across saved state under "currentPosition". Once p0 runs,
 * the view model's weekData is observed, and every Resource it delivers goes to handleState. That
 * method either builds a WeekPagerAdapter over the days and fades the pager in, or hides the
 * progress bar and shows a retry layout. Views come through findCachedViewById, whose map X
 * empties, and the activity toolbar is hidden in l0 and shown again in o0.
 */
package com.fendania.nextepisode.feature.week;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import app.nextepisode.core.ViewIds;
import app.nextepisode.core.common.state.Resource;
import app.nextepisode.core.feature.week.RetryClickListener;
import app.nextepisode.core.feature.week.WeekPageChangeListener;
import app.nextepisode.core.feature.week.WeekPagerAdapter;
import app.nextepisode.core.feature.week.WeekViewModel;
import app.nextepisode.core.feature.week.model.WeekSchedule;
import app.nextepisode.core.feature.week.model.WeekShow;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l0.p.a0;
import l0.p.b0;
import l0.p.r;

import m0.e.a.b.e.t.d;

import r0.c;
import r0.q.a.a;
import r0.q.b.g;
import r0.q.b.l;

import unnamed.OwnerLambda;
import unnamed.StoreLambda;

import w0.b.a.h;

public final class WeekFragment extends Fragment {
    /**
     * Maps view id to found view. A null lookup result is stored too, but a null entry counts as a
     * miss, so that id is searched again on the next call.
     */
    public HashMap findViewCache;

    /**
     * Must be assigned before the view model is first read, because viewModelFactoryProvider
     * throws when it is still null.
     */
    public l0.p.b0 viewModelFactory;
    /**
     * Lazily yields the WeekViewModel, built from its class, a store lambda over this fragment,
     * and the factory returned by viewModelFactoryProvider.
     */
    public final c viewModel$delegate;
    public final c firebaseAnalytics$delegate;
    /**
     * Replaced with a new adapter each time a success state carrying data reaches handleState.
     */
    public WeekPagerAdapter pagerAdapter;
    /**
     * Zero-based day index used both as the pager's start item and as the index into
     * WeekSchedule.days. It is written by the constructor and by R, and saved by m0.
     */
    public int currentPosition;

    // Looks up views by id and caches them until the view is destroyed.
    public View findCachedViewById(int i) {
        if(this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View) this.findViewCache.get(i);
        if(view == null) {
            // When K is null the method returns null and caches nothing, so a later call after K
            // is set still finds the view.
            View view2 = this.K;
            if(view2 == null) {
                return null;
            }

            view = view2.findViewById(i);
            this.findViewCache.put(i, view);
        }

        return view;
    }

    public WeekFragment() {
        super();
        this.Y = R.layout.fragment_show_week;
        this.viewModel$delegate = new a0<>(l.a(WeekViewModel.class), new StoreLambda(12, new OwnerLambda(2, this)), new viewModelFactoryProvider());
        this.firebaseAnalytics$delegate = new r0.h<>(new firebaseAnalyticsProvider(), null, 2);
        // The day is read only once, at construction. For example, an f() value of 3 gives
        // position 2, and a saved position restored in R replaces it after recreation.
        h now = h.w();
        g.b(now, "LocalDateTime.now()");
        w0.b.a.b dayOfWeek = now.e.v();
        g.b(dayOfWeek, "LocalDateTime.now().dayOfWeek");
        // Start on today's page, counting from 0.
        this.currentPosition = dayOfWeek.f() - 1;
    }

    @Override
    public void O(Context context) {
        // A null context ends in an exception before d.O or the superclass call runs.
        if(context == null) {
            g.g("context");
            throw null;
        }

        d.O(this);
        super.O(context);
    }

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        // The bundle is non-null only when state was saved earlier. The key matches the one m0
        // writes, so the restored position wins over the constructor's day.
        if(savedInstanceState != null) {
            this.currentPosition = savedInstanceState.getInt("currentPosition");
        }
    }

    @Override
    public void X() {
        this.I = true;
        // Emptying the map means views looked up from an earlier layout are not handed back once a
        // new one exists.
        HashMap hashmap = this.findViewCache;
        if(hashmap != null) {
            hashmap.clear();
            return;
        }

    }

    @Override
    public void l0() {
        this.I = true;
        // Logs the screen as "week_fragment" with the class's simple name. Reading the delegate
        // here is what first creates the analytics instance if handleState has not already done
        // so.
        FirebaseAnalytics firebaseanalytics = (FirebaseAnalytics)this.firebaseAnalytics$delegate.getValue();
        Class obj = WeekFragment.class;
        firebaseanalytics.setCurrentScreen(this.z0(), "week_fragment", obj.getSimpleName());

        // The toolbar stays hidden while this screen is shown, and o0 makes it visible again, so
        // the two calls must stay paired.
        MaterialToolbar toolbar = this.z0().findViewById(R.id.toolbar);

        g.b(toolbar, "requireActivity().findVi…ialToolbar>(R.id.toolbar)");
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void m0(Bundle outState) {
        if(outState == null) {
            g.g("outState");
            throw null;
        }

        // Stores the current day index under the same key R reads, so a recreated fragment reopens
        // on that page.
        outState.putInt("currentPosition", this.currentPosition);
    }

    @Override
    public void o0() {
        this.I = true;

        MaterialToolbar toolbar = this.z0().findViewById(R.id.toolbar);

        g.b(toolbar, "requireActivity().findVi…ialToolbar>(R.id.toolbar)");
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void p0(View view, Bundle savedInstanceState) {
        if(view == null) {
            g.g("view");
            throw null;
        }

        // The progress bar goes through d.l before weekData is observed, so it is handled before
        // any state can arrive.
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)this.findCachedViewById(ViewIds.progressBar);
        g.b(progressBar, "progressBar");
        d.l(progressBar);
        ((WeekViewModel)this.viewModel$delegate.getValue()).weekData.f(this.D(), new r() {

            @Override
            public void a(Object value) {
                // Every emitted value is cast to Resource, so weekData must only carry Resource
                // values.
                Resource state = (Resource) value;
                WeekFragment.handleState(WeekFragment.this, state);
            }
        });
    }

    /**
     * Chooses by status ordinal: 0 fills the pager from the data and 1 shows the retry layout. Any
     * other ordinal, or a null state, leaves the views unchanged, while a null fragment throws.
     */
    public static final void handleState(WeekFragment fragment, Resource state) {
        if(fragment == null) {
            throw null;
        }
        if(state != null) {
            switch(state.status.ordinal()) {
                // Data loaded
                case 0: {
                    LinearLayout no_internet_layout = (LinearLayout)fragment.findCachedViewById(ViewIds.no_internet_layout);
                    g.b(no_internet_layout, "no_internet_layout");
                    no_internet_layout.setVisibility(View.GONE);

                    // With null data, the only effect of a success state is hiding the no-internet
                    // layout.
                    WeekSchedule data = (WeekSchedule)state.data;
                    if(data != null) {
                        List<List<WeekShow>> showEpisodes = data.days;

                        ImageView background_picture = (ImageView)fragment.findCachedViewById(ViewIds.background_picture);
                        g.b(background_picture, "background_picture");
                        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics)fragment.firebaseAnalytics$delegate.getValue();
                        g.b(firebaseAnalytics, "firebaseAnalytics");
                        // The adapter receives the day lists, the background ImageView and the
                        // analytics instance, and a new adapter is set each time this branch runs.
                        fragment.pagerAdapter = new WeekPagerAdapter(showEpisodes, background_picture, firebaseAnalytics);
                        HorizontalInfiniteCycleViewPager horizontalinfinitecycleviewpager = (HorizontalInfiniteCycleViewPager)fragment.findCachedViewById(ViewIds.hicvp);
                        g.b(horizontalinfinitecycleviewpager, "hicvp");
                        horizontalinfinitecycleviewpager.setAdapter(fragment.pagerAdapter);
                        HorizontalInfiniteCycleViewPager hicvp = (HorizontalInfiniteCycleViewPager)fragment.findCachedViewById(ViewIds.hicvp);
                        g.b(hicvp, "hicvp");
                        // The pager is made transparent before its item is set and it is made
                        // visible, then animated to full opacity over 100 ms, so the pages fade in
                        // instead of appearing at once.
                        hicvp.setAlpha(0f);
                        HorizontalInfiniteCycleViewPager hicvp2 = (HorizontalInfiniteCycleViewPager)fragment.findCachedViewById(ViewIds.hicvp);
                        g.b(hicvp2, "hicvp");
                        // Opens on the saved or computed day, for example page 2 when
                        // currentPosition is 2.
                        hicvp2.setCurrentItem(fragment.currentPosition);
                        ((ContentLoadingProgressBar)fragment.findCachedViewById(ViewIds.progressBar)).a();
                        HorizontalInfiniteCycleViewPager hicvp3 = (HorizontalInfiniteCycleViewPager)fragment.findCachedViewById(ViewIds.hicvp);
                        g.b(hicvp3, "hicvp");
                        hicvp3.setVisibility(View.VISIBLE);
                        ViewPropertyAnimator animate = ((HorizontalInfiniteCycleViewPager)fragment.findCachedViewById(ViewIds.hicvp)).animate();
                        animate.alpha(1f);
                        g.b(animate, "hicvp.animate()\n            .alpha(1.0f)");
                        // No start call follows, because a ViewPropertyAnimator begins on its own
                        // once configured.
                        animate.setDuration(100);
                        // The day index is used directly, so data.days needs more entries than
                        // currentPosition. When that day has no shows, no background or day label
                        // is set here; the page-change listener sets them once the user swipes.
                        if(!data.days.get(fragment.currentPosition).isEmpty()) {
                            ImageView background_picture2 = (ImageView)fragment.findCachedViewById(ViewIds.background_picture);
                            g.b(background_picture2, "background_picture");
                            // Only the first show of the day supplies the background picture and
                            // the day label.
                            d.V(background_picture2, data.days.get(fragment.currentPosition).get(0).picture);
                            TextView day_of_week = (TextView)fragment.findCachedViewById(ViewIds.day_of_week);
                            g.b(day_of_week, "day_of_week");
                            day_of_week.setText(data.days.get(fragment.currentPosition).get(0).dayOfWeek);
                        }
                        HorizontalInfiniteCycleViewPager hicvp4 = (HorizontalInfiniteCycleViewPager)fragment.findCachedViewById(ViewIds.hicvp);
                        // The listener receives both this fragment and the loaded schedule. Its
                        // list is created on first use and the listener is appended to it.
                        WeekPageChangeListener listener = new WeekPageChangeListener(fragment, data);
                        if(hicvp4.a0 == null) {
                            hicvp4.a0 = new ArrayList();
                        }
                        hicvp4.a0.add(listener);
                    }
                    break;
                }

                // Loading failed
                case 1: {
                    ((ContentLoadingProgressBar)fragment.findCachedViewById(ViewIds.progressBar)).a();
                    // On failure the progress bar is handled, the no-internet layout is shown, and
                    // the retry button gets a RetryClickListener bound to this fragment.
                    LinearLayout no_internet_layout2 = (LinearLayout)fragment.findCachedViewById(ViewIds.no_internet_layout);
                    g.b(no_internet_layout2, "no_internet_layout");
                    no_internet_layout2.setVisibility(View.VISIBLE);
                    MaterialButton materialbutton = (MaterialButton)fragment.findCachedViewById(ViewIds.no_internet_retry);
                    materialbutton.setOnClickListener(new RetryClickListener(fragment));
                    break;
                }
            }
        }
    }

    /**
     * Supplies the factory when the view model delegate first asks for it, so the field only has
     * to be set before that moment rather than at construction.
     */
    private final class viewModelFactoryProvider extends r0.q.b.h implements a<b0> {
        @Override  //kotlin.jvm.functions.Function0
        public Object a() {
            b0 viewmodelprovider$factory = WeekFragment.this.viewModelFactory;
            if(viewmodelprovider$factory == null) {
                g.h("viewModelFactory");
                throw null;
            }

            return viewmodelprovider$factory;
        }

        public viewModelFactoryProvider() {
            super(0);
        }
    }

    /**
     * Called on the first read of the analytics delegate, which calls
     * FirebaseAnalytics.getInstance with the result of z0(). That read happens in l0 or in
     * handleState, whichever runs first.
     */
    private final class firebaseAnalyticsProvider extends r0.q.b.h implements a<FirebaseAnalytics> {
        @Override  //kotlin.jvm.functions.Function0
        public Object a() {
            return FirebaseAnalytics.getInstance(WeekFragment.this.z0());
        }

        public firebaseAnalyticsProvider() {
            super(0);
        }
    }

}
