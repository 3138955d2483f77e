package app.premium;

import android.os.Bundle;

import com.fendania.nextepisode.feature.premium.PremiumActivity;

import j0.b.k.l;
import j0.q.e0;

import k0.d.a.b.e.t.d;
import app.di.ActivityComponentBase;
import app.di.ViewModelComponent;

abstract public class PremiumBaseActivity extends l implements l0.b.b.b<Object> {

    public volatile l0.b.a.b.a.a componentManager;

    public final Object lock = new Object();

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new l0.b.a.b.a.a(this);
                }
            }
        }
        return this.componentManager.c();
    }

    public PremiumBaseActivity(int i) {
        super(i);
    }

    @Override
    public e0.a n() {
        e0.a viewModelProvider = d.l0(this);
        return viewModelProvider != null ? viewModelProvider : super.n();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityComponentBase component = (ActivityComponentBase) c();
        PremiumActivity activity = (PremiumActivity) this;
        ViewModelComponent viewModelComponent = (ViewModelComponent) component;
        activity.purchaseUtils = new PurchaseProcessor(
                viewModelComponent.retainedComponent.singletonComponent.sharedPreferences());
        super.onCreate(bundle);
    }
}
