package app.di;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;
import com.fendania.nextepisode.feature.settings.SettingsActivity;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;
import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

import app.ViewIds;
import app.feature.discover.DiscoverFilterDialogFragment;
import app.feature.userlist.FilterDialogFragment;
import unnamed.InsetsApplier;
import unnamed.MultiClickListener;
import unnamed.ResultConsumer;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

/**
 * Base for list screens. It holds a Realm opened per view, the options menu, the result launchers
 * and screen analytics. Subclasses supply views and content.
 */
public abstract class BaseListFragment extends Fragment implements Refreshable {
    public l0.a<SharedPreferences> sharedPreferences;
    public n0.b.d0 realm;
    public final p0.c viewModel$delegate;
    public final j0.a.j.d<Intent> editLauncher;
    public final j0.a.j.d<Intent> resultLauncher;
    public final j0.a.j.d<Intent> secondResultLauncher;
    public final p0.c analytics$delegate;

    /**
     * Any result other than OK leaves the list unchanged.
     */
    public static final void onSyncResult(BaseListFragment baseListFragment, int i) {
        // -1 is the OK result code.
        if (i == -1) {
            baseListFragment.refresh();
        }
    }

    /**
     * i is the layout resource; 0 means no view is inflated.
     */
    public BaseListFragment(int i) {
        this.Z = i;
        this.viewModel$delegate = j0.b.k.e0.P(this, p0.q.b.m.a(RefreshViewModel.class), new ViewModelStoreSupplier(0, this), new ViewModelFactoryProvider(1, this));
        // Launchers are registered in the constructor, since the Activity Result API rejects
        // registration once the fragment is started.
        j0.a.j.d<Intent> editRegistration = E0(new j0.a.j.k.d(), new ResultConsumer<>(2, this));
        p0.q.b.g.b(editRegistration, "registerForActivityResul…ult.resultCode)\n        }");
        this.editLauncher = editRegistration;
        j0.a.j.d<Intent> resultRegistration = E0(new j0.a.j.k.d(), new ResultConsumer<>(1, this));
        p0.q.b.g.b(resultRegistration, "registerForActivityResul…ult.resultCode)\n        }");
        this.resultLauncher = resultRegistration;
        j0.a.j.d<Intent> secondResultRegistration = E0(new j0.a.j.k.d(), new ResultConsumer<>(0, this));
        p0.q.b.g.b(secondResultRegistration, "registerForActivityResul…ult.resultCode)\n        }");
        this.secondResultLauncher = secondResultRegistration;
        FirebaseAnalyticsProvider analyticsProvider = new FirebaseAnalyticsProvider(this);
        this.analytics$delegate = new p0.h<>(analyticsProvider, null, 2);
    }

    /**
     * Throws if read before a0 has opened the Realm.
     */
    public final n0.b.d0 getRealm() {
        n0.b.d0 realm = this.realm;
        if (realm == null) {
            p0.q.b.g.h("realm");
            throw null;
        }
        return realm;
    }

    @Override
    public void W(Bundle bundle) {
        super.W(bundle);
        // Enables this fragment's options menu.
        if (!this.G) {
            this.G = true;
            if (L() && !this.C) {
                this.w_2.i.s();
            }
        }
    }

    @Override
    public void Z(Menu menu, MenuInflater menuInflater) {
        // Null arguments are rejected with the parameter name.
        if (menu == null) {
            p0.q.b.g.g("menu");
            throw null;
        }
        if (menuInflater == null) {
            p0.q.b.g.g("inflater");
            throw null;
        }
        menuInflater.inflate(R.menu.showlist_menu, menu);
        MenuItem findItem = menu.findItem(R.id.show_list_filter);
        p0.q.b.g.b(findItem, "menu.findItem(R.id.show_list_filter)");
        MenuItem findItem2 = menu.findItem(R.id.sync_shows);
        p0.q.b.g.b(findItem2, "menu.findItem(R.id.sync_shows)");
        View findViewById = findItem2.getActionView().findViewById(R.id.show_list_sync_button);
        p0.q.b.g.b(findViewById, "menu.findItem(R.id.sync_…id.show_list_sync_button)");
        ImageView imageView = (ImageView) findViewById;
        // Show list and watch list get the sync button; discover hides it (8 is GONE, 0 VISIBLE).
        // The filter item is hidden only on the watch list. Other subclasses keep the inflated
        // defaults.
        if (this instanceof ShowListFragment) {
            findItem.setVisible(true);
            imageView.setVisibility(0);
            imageView.setOnClickListener(new SyncClickListener(this));
        }
        if (this instanceof ShowDiscoverFragment) {
            findItem.setVisible(true);
            imageView.setVisibility(8);
        }
        if (this instanceof WatchListFragment) {
            findItem.setVisible(false);
            imageView.setVisibility(0);
            imageView.setOnClickListener(new SyncClickListener(this));
        }
    }

    @Override
    public View a0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // A new Realm is opened each time a view is created and closed in c0, so the two calls
            // must stay paired.
            n0.b.d0 defaultRealm = n0.b.d0.B();
            p0.q.b.g.b(defaultRealm, "Realm.getDefaultInstance()");
            this.realm = defaultRealm;
            int i = this.Z;
            // Layout 0 yields no view.
            if (i != 0) {
                return layoutInflater.inflate(i, viewGroup, false);
            }
            return null;
        }
        p0.q.b.g.g("inflater");
        throw null;
    }

    @Override
    public void c0() {
        this.I = true;
        n0.b.d0 realm = this.realm;
        if (realm != null) {
            if (realm != null) {
                // The Realm is closed before setupContent runs, so setupContent must not use this
                // instance.
                realm.H();
                realm.close();
            }
            setupContent();
            return;
        }
        // Throws if c0 runs without an earlier a0.
        p0.q.b.g.h("realm");
        throw null;
    }

    @Override
    public boolean j0(MenuItem menuItem) {
        if (menuItem != null) {
            switch (menuItem.getItemId()) {
                case R.id.menu_settings:
                    this.editLauncher.a(new Intent(q(), SettingsActivity.class), null);
                    return true;
                case R.id.show_list_filter:
                    // Only the show list logs the analytics event and opens its filter dialog.
                    if (this instanceof ShowListFragment) {
                        FirebaseAnalytics analytics = getAnalytics();
                        p0.q.b.g.b(analytics, "firebaseAnalytics");
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "Show List");
                        bundle.putString("item_category", "Show List Filters");
                        analytics.a("view_item", bundle);
                        j0.m.d.e filterDialog = new FilterDialogFragment();
                        j0.m.d.m activity = F0();
                        p0.q.b.g.b(activity, "requireActivity()");
                        filterDialog.X0(activity.p(), "userlistfilter");
                    }
                    // Screens other than discover return here, so a show list never also opens the
                    // discover dialog.
                    if (!(this instanceof ShowDiscoverFragment)) {
                        return true;
                    }
                    j0.m.d.e discoverFilterDialog = new DiscoverFilterDialogFragment();
                    j0.m.d.m activity2 = F0();
                    p0.q.b.g.b(activity2, "requireActivity()");
                    discoverFilterDialog.X0(activity2.p(), "discoverfilter");
                    return true;
                default:
                    // Items not handled here return false so other handlers can take them.
                    return false;
            }
        } else {
            p0.q.b.g.g("item");
            throw null;
        }
    }

    @Override
    public void q0() {
        this.I = true;
        // The screen name is the runtime subclass's simple name, so renaming a subclass changes
        // what analytics reports.
        getAnalytics().setCurrentScreen(F0(), getClass().getSimpleName(), null);
    }

    @Override
    public void u0(View view, Bundle bundle) {
        if (view != null) {
            // The refresh observer is attached only when n() is not null.
            if (n() != null) {
                ((RefreshViewModel) this.viewModel$delegate.getValue()).refreshing.f(I(), new RefreshObserver<>(this));
            }
            // "worker_syncshows_manual" is a different work name from the full sync started by the
            // sync button.
            j0.c0.m0.s.e(G0()).d("worker_syncshows_manual").f(I(), new SyncObserver<>(this));
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) findLocalView(ViewIds.progressBar);
            p0.q.b.g.b(contentLoadingProgressBar, "progressBar");
            k0.d.a.b.e.t.d.e0(contentLoadingProgressBar, InsetsApplier.MARGIN);
            if (L()) {
                ((FloatingActionButton) F0().findViewById(R.id.show_fab)).setOnClickListener(new MultiClickListener(0, this));
            }
            return;
        }
        p0.q.b.g.g("view");
        throw null;
    }

    /**
     * Returns the subclass's view with the given id.
     */
    public abstract View findLocalView(int i);

    /**
     * Called from c0 after the Realm is closed.
     */
    public abstract void setupContent();

    public final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analytics$delegate.getValue();
    }
}
