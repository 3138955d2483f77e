package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Supplies the analytics instance for the fragment's analytics delegate, built from the hosting
 * activity.
 */
public final class FirebaseAnalyticsProvider extends p0.q.b.h implements p0.q.a.a<FirebaseAnalytics> {
    public final BaseListFragment fragment;

    public FirebaseAnalyticsProvider(BaseListFragment baseListFragment) {
        super(0);
        this.fragment = baseListFragment;
    }

    @Override // p0.q.a.a
    public Object a() {
        // F0() is requireActivity, so this throws if it runs while the fragment is not attached.
        return FirebaseAnalytics.getInstance(this.fragment.F0());
    }
}
