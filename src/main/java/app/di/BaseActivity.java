package app.di;

import android.os.Bundle;

import com.fendania.nextepisode.base.MainActivity;

import app.premium.PurchaseProcessor;
import j0.q.e0;

/**
 * Activity base whose component is created lazily, at most once per activity.
 */
public abstract class BaseActivity extends j0.b.k.l implements l0.b.b.b<Object> {
    public final Object lock = new Object();
    public volatile l0.b.a.b.a.a component;

    @Override // l0.b.b.b
    public final Object c() {
        // Double-checked locking: volatile makes a fully built component visible to other threads,
        // and the lock keeps a second one from being created.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new l0.b.a.b.a.a(this);
                }
            }
        }
        return this.component.c();
    }

    @Override
    public e0.a n() {
        // Uses the injected view-model factory when there is one, else the platform default.
        e0.a factory = k0.d.a.b.e.t.d.l0(this);
        if (factory != null) {
            return factory;
        }
        return super.n();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Only MainActivity may extend this; the cast fails otherwise.
        ActivityComponentBase activityComponentBase = (ActivityComponentBase) c();
        MainActivity mainActivity = (MainActivity) this;
        ViewModelComponent viewModelComponent = (ViewModelComponent) activityComponentBase;
        mainActivity.preferencesProvider = l0.c.a.a(SingletonComponent.getSharedPreferencesProvider(viewModelComponent.parentComponent.component));
        mainActivity.purchaseProcessor = new PurchaseProcessor(viewModelComponent.parentComponent.component.getPreferences());
        mainActivity.preferencesStore = viewModelComponent.parentComponent.component.getPreferencesStore();
        // Injection happens first so fragments restored inside super.onCreate see the fields
        // already set.
        super.onCreate(bundle);
    }
}
