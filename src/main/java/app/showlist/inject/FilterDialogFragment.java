/*
 * Shows six filter chips in a bottom sheet and keeps each chip's checked state in
 * SharedPreferences. When the view is created, every chip is first restored from its preference
 * key, then given a FilterCheckedListener built with an index from 0 to 5 and this fragment.
 * setFilterFlag stores one boolean and then asks the lazily created RefreshViewModel to refresh.
 * Chip lookups go through a per-fragment view cache that is emptied when the view is destroyed.
 */
package app.showlist.inject;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.chip.Chip;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;

import java.util.HashMap;

import app.ui.util.FragmentHelper;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import unnamed.FilterCheckedListener;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

public final class FilterDialogFragment extends HiltBottomSheetBase {
    /**
     * setFilterFlag dereferences this directly, so it must be assigned before that method is
     * called.
     */
    public SharedPreferences sharedPreferences;
    public HashMap viewCache;
    /**
     * The view model is built only on the first getValue call, using the store and factory
     * supplied by the two helper objects.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RefreshViewModel.class),
            new ViewModelStoreSupplier(9, this), new ViewModelFactoryProvider(8, this));

    /**
     * commit writes synchronously, so the new flag is already persisted when toggleRefresh runs.
     */
    public static final void setFilterFlag(FilterDialogFragment fragment, String key, boolean checked) {
        SharedPreferences.Editor editor = fragment.sharedPreferences.edit();
        editor.putBoolean(key, checked);
        editor.commit();
        ((RefreshViewModel) fragment.viewModel.getValue()).toggleRefresh();
    }

    // Looks up a view of this fragment once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Keys are boxed view ids. A cached null cannot be told apart from a miss, so an id that
        // is not found is looked up again on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView has returned, or after the view is gone, there is no root, so
            // null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_userlist_filter_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to views of the destroyed hierarchy, so a recreated view is
        // never served stale cached views.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All chips are restored before any listener is set, so checked-state changes made while
        // restoring reach no filter listener.
        SharedPreferences preferences = this.sharedPreferences;

        // Every call passes true as the last argument. Pref keys differ from chip keys, for
        // example chip_status_tbd is paired with pref_filter_to_be_determined.
        FragmentHelper.restoreChipState((Chip) findCachedViewById(R.id.chip_status_ended), "chip_status_ended", preferences, "pref_filter_ended", true);
        FragmentHelper.restoreChipState((Chip) findCachedViewById(R.id.chip_status_running), "chip_status_running", preferences, "pref_filter_running", true);
        FragmentHelper.restoreChipState((Chip) findCachedViewById(R.id.chip_status_in_development), "chip_status_in_development", preferences, "pref_filter_in_development", true);
        FragmentHelper.restoreChipState((Chip) findCachedViewById(R.id.chip_status_tbd), "chip_status_tbd", preferences, "pref_filter_to_be_determined", true);
        FragmentHelper.restoreChipState((Chip) findCachedViewById(R.id.chip_user_watched), "chip_user_watched", preferences, "pref_filter_watched", true);
        FragmentHelper.restoreChipState((Chip) findCachedViewById(R.id.chip_status_returning), "chip_status_returning", preferences, "pref_filter_returning", true);

        // Ended
        ((Chip) findCachedViewById(R.id.chip_status_ended)).setOnCheckedChangeListener(new FilterCheckedListener(0, this));

        // Running
        ((Chip) findCachedViewById(R.id.chip_status_running)).setOnCheckedChangeListener(new FilterCheckedListener(1, this));

        // In Development
        ((Chip) findCachedViewById(R.id.chip_status_in_development)).setOnCheckedChangeListener(new FilterCheckedListener(2, this));

        // To be determined
        ((Chip) findCachedViewById(R.id.chip_status_tbd)).setOnCheckedChangeListener(new FilterCheckedListener(3, this));

        // Watched
        ((Chip) findCachedViewById(R.id.chip_user_watched)).setOnCheckedChangeListener(new FilterCheckedListener(4, this));

        // Returning
        ((Chip) findCachedViewById(R.id.chip_status_returning)).setOnCheckedChangeListener(new FilterCheckedListener(5, this));
    }
}
