/*
 * Base for list screens that share an options menu, one Realm instance per view, sync controls and
 * refresh handling. The constructor creates a lazy RefreshViewModel, three activity-result
 * launchers and a lazy FirebaseAnalytics. onCreateView opens the default Realm and onDestroyView
 * closes it and then calls setupContent, so getRealm works only between those two calls.
 * onViewCreated attaches the refresh and manual-sync observers and the shared floating button. The
 * menu methods show, hide and handle items according to the concrete subclass.
 */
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.work.WorkManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;
import com.fendania.nextepisode.feature.settings.SettingsActivity;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;
import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

import app.showlist.inject.FilterDialogFragment;
import app.util.ViewInsets;
import dagger.Lazy;
import io.realm.Realm;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.InsetsApplier;
import unnamed.MultiClickListener;
import unnamed.ResultConsumer;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

public abstract class BaseListFragment extends Fragment implements Refreshable {
    public Lazy<SharedPreferences> sharedPreferences;
    public Realm realm;
    public final kotlin.Lazy viewModel$delegate;
    public final ActivityResultLauncher<Intent> editLauncher;
    public final ActivityResultLauncher<Intent> filterLauncher;
    public final ActivityResultLauncher<Intent> discoverLauncher;
    public final kotlin.Lazy analytics$delegate;

    /**
     * Any result code other than -1, for example 0 for a cancelled activity, leaves the list as it
     * is.
     */
    public static final void handleActivityResult(BaseListFragment baseListFragment, int i) {
        // -1 is the OK result code.
        if (i == -1) {
            baseListFragment.refresh();
        }
    }

    /**
     * i is the content layout id passed to Fragment, which super.onCreateView inflates.
     */
    public BaseListFragment(int i) {
        super(i);
        // The view model is created on the first getValue call, using the store and factory that
        // the two supplier objects return.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RefreshViewModel.class), new ViewModelStoreSupplier(0, this), new ViewModelFactoryProvider(1, this));
        // The launchers are registered in the constructor because registerForActivityResult must
        // be called before the fragment is created; registering later throws
        // IllegalStateException.
        ActivityResultLauncher<Intent> editRegistration = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultConsumer<>(2, this));
        Intrinsics.checkExpressionValueIsNotNull(editRegistration, "registerForActivityResul…ult.resultCode)\n        }");
        this.editLauncher = editRegistration;
        ActivityResultLauncher<Intent> resultRegistration = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultConsumer<>(1, this));
        Intrinsics.checkExpressionValueIsNotNull(resultRegistration, "registerForActivityResul…ult.resultCode)\n        }");
        this.filterLauncher = resultRegistration;
        ActivityResultLauncher<Intent> discoverRegistration = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultConsumer<>(0, this));
        Intrinsics.checkExpressionValueIsNotNull(discoverRegistration, "registerForActivityResul…ult.resultCode)\n        }");
        this.discoverLauncher = discoverRegistration;
        FirebaseAnalyticsProvider analyticsProvider = new FirebaseAnalyticsProvider(this);
        // Analytics is fetched lazily because FirebaseAnalyticsProvider needs an attached
        // activity, which does not exist yet while the constructor runs.
        this.analytics$delegate = LazyKt.lazy(analyticsProvider);
    }

    /**
     * Throws if read before onCreateView has opened the Realm.
     */
    public final Realm getRealm() {
        Realm realm = this.realm;
        if (realm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("realm");
            throw null;
        }
        return realm;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enables this fragment's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (menu == null) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            throw null;
        }
        if (menuInflater == null) {
            Intrinsics.checkNotNullParameter(menuInflater, "inflater");
            throw null;
        }
        menuInflater.inflate(R.menu.showlist_menu, menu);
        MenuItem findItem = menu.findItem(R.id.show_list_filter);
        Intrinsics.checkExpressionValueIsNotNull(findItem, "menu.findItem(R.id.show_list_filter)");
        MenuItem findItem2 = menu.findItem(R.id.sync_shows);
        Intrinsics.checkExpressionValueIsNotNull(findItem2, "menu.findItem(R.id.sync_shows)");
        // getActionView returns null when the sync item has no action view, so the menu layout
        // must give it one that contains show_list_sync_button.
        View findViewById = findItem2.getActionView().findViewById(R.id.show_list_sync_button);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "menu.findItem(R.id.sync_…id.show_list_sync_button)");
        ImageView imageView = (ImageView) findViewById;
        // ShowListFragment shows both the filter item and the sync button, ShowDiscoverFragment
        // shows the filter and sets the button to GONE, and WatchListFragment hides the filter and
        // shows the button; any other subclass keeps both as inflated.
        if (this instanceof ShowListFragment) {
            findItem.setVisible(true);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new SyncClickListener(this));
        }
        if (this instanceof ShowDiscoverFragment) {
            findItem.setVisible(true);
            imageView.setVisibility(View.GONE);
        }
        if (this instanceof WatchListFragment) {
            findItem.setVisible(false);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new SyncClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // A new Realm is opened each time a view is created and closed in onDestroyView, so the two calls
            // must stay paired.
            Realm defaultRealm = Realm.getDefaultInstance();
            Intrinsics.checkExpressionValueIsNotNull(defaultRealm, "Realm.getDefaultInstance()");
            this.realm = defaultRealm;
            // The content layout given to the constructor is inflated; layout 0 yields no view.
            return super.onCreateView(layoutInflater, viewGroup, bundle);
        }
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Realm realm = this.realm;
        if (realm != null) {
            if (realm != null) {
                realm.removeAllChangeListeners();
                // Change listeners are removed before close, so no callback stays registered on
                // the Realm this view used.
                realm.close();
            }
            setupContent();
            return;
        }
        // Throws if onDestroyView runs without an earlier onCreateView.
        Intrinsics.throwUninitializedPropertyAccessException("realm");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            // Returning true marks the item as handled; false lets other handlers receive it.
            switch (menuItem.getItemId()) {
                case R.id.menu_settings:
                    // Settings is opened through editLauncher, so its result goes to that
                    // launcher's callback.
                    this.editLauncher.launch(new Intent(getContext(), SettingsActivity.class), null);
                    return true;
                // For ShowListFragment, an analytics event is logged and the user-list filter
                // dialog opens, then the next check returns true. For ShowDiscoverFragment, only
                // the discover filter dialog opens. Any other subclass simply returns true.
                case R.id.show_list_filter:
                    if (this instanceof ShowListFragment) {
                        FirebaseAnalytics analytics = getAnalytics();
                        Intrinsics.checkExpressionValueIsNotNull(analytics, "firebaseAnalytics");
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "Show List");
                        bundle.putString("item_category", "Show List Filters");
                        analytics.logEvent("view_item", bundle);
                        DialogFragment filterDialog = new FilterDialogFragment();
                        FragmentActivity activity = requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                        filterDialog.show(activity.getSupportFragmentManager(), "userlistfilter");
                    }
                    if (!(this instanceof ShowDiscoverFragment)) {
                        return true;
                    }
                    DialogFragment discoverFilterDialog = new app.discover.filter.FilterDialogFragment();
                    FragmentActivity activity2 = requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity2, "requireActivity()");
                    discoverFilterDialog.show(activity2.getSupportFragmentManager(), "discoverfilter");
                    return true;
                default:
                    return false;
            }
        } else {
            Intrinsics.checkNotNullParameter(menuItem, "item");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the concrete subclass's simple class name is reported as the current
        // analytics screen.
        getAnalytics().setCurrentScreen(requireActivity(), getClass().getSimpleName(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            // The refresh observer is attached only when getActivity() is not null.
            if (getActivity() != null) {
                ((RefreshViewModel) this.viewModel$delegate.getValue()).refreshing.observe(getViewLifecycleOwner(), new RefreshObserver<>(this));
            }
            // Both observers are bound to the view lifecycle owner, so they stop when the view is
            // destroyed and are added again for each new view.
            WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkLiveData("worker_syncshows_manual").observe(getViewLifecycleOwner(), new SyncObserver<>(this));
            // findLocalView must return the progress bar for R.id.progressBar; a null result fails
            // this check with an exception.
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) findLocalView(R.id.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(contentLoadingProgressBar, "progressBar");
            ViewInsets.doOnApplyWindowInsets(contentLoadingProgressBar, InsetsApplier.Companion.getMARGIN());
            // isAdded guards requireActivity, which throws when the fragment is detached; setting
            // the listener on show_fab replaces whatever listener another screen set earlier.
            if (isAdded()) {
                ((FloatingActionButton) requireActivity().findViewById(R.id.show_fab)).setOnClickListener(new MultiClickListener(0, this));
            }
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    /**
     * Subclasses return the view with the given id from their own layout, or null if there is
     * none.
     */
    public abstract View findLocalView(int i);

    /**
     * Called from onDestroyView after the Realm is closed.
     */
    public abstract void setupContent();

    /**
     * The first call creates the instance through FirebaseAnalyticsProvider, so it needs an
     * attached activity; later calls return the cached value.
     */
    public final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analytics$delegate.getValue();
    }
}
