package app.details;

import android.os.Bundle;

import app.di.ActivityComponentBase;
import app.di.ActivityComponentImpl;
import app.di.DependencyProviderFactory;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import j0.b.k.l;
import j0.q.e0;

public abstract class DetailsActivityBase extends l implements l0.b.b.b<Object> {

    public volatile l0.b.a.b.a.a componentManager;

    public final Object componentLock = new Object();

    public DetailsActivityBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object c() {
        // Double-checked locking on a volatile field, so only one manager is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new l0.b.a.b.a.a(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override
    public e0.a n() {
        // Falls back to the superclass factory only when l0 returns null.
        e0.a z0 = k0.d.a.b.e.t.d.l0(this);
        if (z0 != null) return z0;
        return super.n();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityComponentBase component = (ActivityComponentBase) c();
        DetailsActivity activity = (DetailsActivity) this;
        ActivityComponentImpl componentImpl = (ActivityComponentImpl) component;
        // Both dependencies are set before super.onCreate so they are available during it. The
        // casts fail unless this is a DetailsActivity built by ActivityComponentImpl.
        activity.lazyDependency = l0.c.a.a(DependencyProviderFactory.create(componentImpl.retainedComponent.appComponent));
        activity.injectedDependency = componentImpl.retainedComponent.appComponent.detailsActivityDependency();
        super.onCreate(savedInstanceState);
    }

}
