package app.search;

import android.os.Bundle;

import com.fendania.nextepisode.feature.search.SearchActivity;

import j0.b.k.l;
import j0.q.e0;

import app.di.ActivityComponentBase;
import app.di.ViewModelComponent;

abstract public class SearchBaseActivity extends l implements l0.b.b.b<Object> {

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

    public SearchBaseActivity(int i) {
        super(i);
    }

    @Override
    public e0.a n() {
        e0.a viewModelProvider = k0.d.a.b.e.t.d.l0(this);
        return viewModelProvider != null ? viewModelProvider : super.n();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityComponentBase component = (ActivityComponentBase) c();
        SearchActivity activity = (SearchActivity) this;
        activity.tvMazeUser = ((ViewModelComponent) component).retainedComponent.singletonComponent.tvMazeUser();
        super.onCreate(bundle);
    }
}
