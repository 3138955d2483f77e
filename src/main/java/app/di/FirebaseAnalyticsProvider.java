/*
 * Kotlin no-argument function that BaseListFragment passes to LazyKt.lazy, so the fragment's
 * FirebaseAnalytics is fetched from its activity only when it is first used.
 */
package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirebaseAnalyticsProvider extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
    public final BaseListFragment fragment;

    public FirebaseAnalyticsProvider(BaseListFragment baseListFragment) {
        // 0 is the function's parameter count, matching Function0.
        super(0);
        this.fragment = baseListFragment;
    }

    @Override // Function0
    public FirebaseAnalytics invoke() {
        // requireActivity throws if this runs while the fragment is not attached.
        return FirebaseAnalytics.getInstance(this.fragment.requireActivity());
    }
}
