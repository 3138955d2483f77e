/*
 * Shows eight filter chips (show status and user state) in a bottom sheet, each checked from a
 * SharedPreferences boolean that defaults to true when the key is absent. Toggling any chip sets a
 * flag. On dismiss, if the flag is set, all eight chip states are written back synchronously, and
 * a MainActivity host has its filter listener notified. Chip lookups go through a per-id view
 * cache that is filled from the root view on demand and cleared when the view is destroyed.
 */
package com.fendania.nextepisode.feature.userlist;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.base.MainActivity;

import java.util.HashMap;

import javax.inject.Inject;

import n0.e.a.a.e.s.d;

/**
 * Bottom-sheet dialog whose chip states map one to one onto eight pref_filter_* keys, which are
 * read in onViewCreated and written in onDismiss.
 */
public final class UserFilterDialogFragment extends BottomSheetDialogFragment {

    /**
     * Starts false and is only ever set to true, by any chip toggle. Turning a chip off and then
     * on again still counts, so the unchanged values are rewritten on dismiss.
     */
    public boolean filtersChanged;

    /**
     * Must be non-null before onViewCreated and onDismiss run, since both dereference it without a
     * check.
     */
    @Inject
    public SharedPreferences sharedPreferences;

    /**
     * Keyed by view id and null until the first lookup. It only holds views from the current view
     * hierarchy because onDestroyView empties it.
     */
    public HashMap<Integer, View> cachedViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d.J(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the cached view for the id, or else searches the fragment's root view and caches the
     * result. If there is no root view yet, or any more, it returns null without caching anything.
     */
    public View findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = cachedViews.get(id);
        if (view == null) {
            View root = getView();
            // Nothing is cached here, so a later call after the view exists will search again
            // instead of sticking with null.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored but still reads back as null, so the next
            // call for that id searches again.
            cachedViews.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_userlist_filter_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Chips are checked from preferences before any listener is attached, so loading the saved
        // values does not set filtersChanged.
        super.onViewCreated(view, savedInstanceState);

        // Every filter is enabled unless the user turned it off
        ((Chip) findCachedViewById(R.id.chip_status_ended)).setChecked(sharedPreferences.getBoolean("pref_filter_ended", true));
        ((Chip) findCachedViewById(R.id.chip_status_running)).setChecked(sharedPreferences.getBoolean("pref_filter_running", true));
        ((Chip) findCachedViewById(R.id.chip_status_in_development)).setChecked(sharedPreferences.getBoolean("pref_filter_in_development", true));
        ((Chip) findCachedViewById(R.id.chip_status_tbd)).setChecked(sharedPreferences.getBoolean("pref_filter_to_be_determined", true));
        ((Chip) findCachedViewById(R.id.chip_user_pinned)).setChecked(sharedPreferences.getBoolean("pref_filter_pinned", true));
        ((Chip) findCachedViewById(R.id.chip_user_watched)).setChecked(sharedPreferences.getBoolean("pref_filter_watched", true));
        ((Chip) findCachedViewById(R.id.chip_status_returning)).setChecked(sharedPreferences.getBoolean("pref_filter_returning", true));
        ((Chip) findCachedViewById(R.id.chip_user_in_progress)).setChecked(sharedPreferences.getBoolean("pref_filter_in_progress", true));

        // Any change marks the filters to be saved when the dialog is dismissed
        ((Chip) findCachedViewById(R.id.chip_status_ended)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_status_running)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_status_in_development)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_status_tbd)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_user_pinned)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_user_watched)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_user_in_progress)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
        ((Chip) findCachedViewById(R.id.chip_status_returning)).setOnCheckedChangeListener((button, checked) -> filtersChanged = true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache means a recreated view hierarchy is searched afresh instead of
        // returning chips from the destroyed one.
        HashMap<Integer, View> cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When nothing was toggled, the preferences are not touched and the listener is not
        // called.
        if (filtersChanged) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_filter_ended", ((Chip) findCachedViewById(R.id.chip_status_ended)).isChecked());
            editor.putBoolean("pref_filter_running", ((Chip) findCachedViewById(R.id.chip_status_running)).isChecked());
            editor.putBoolean("pref_filter_in_development", ((Chip) findCachedViewById(R.id.chip_status_in_development)).isChecked());
            editor.putBoolean("pref_filter_to_be_determined", ((Chip) findCachedViewById(R.id.chip_status_tbd)).isChecked());
            editor.putBoolean("pref_filter_pinned", ((Chip) findCachedViewById(R.id.chip_user_pinned)).isChecked());
            editor.putBoolean("pref_filter_watched", ((Chip) findCachedViewById(R.id.chip_user_watched)).isChecked());
            editor.putBoolean("pref_filter_in_progress", ((Chip) findCachedViewById(R.id.chip_user_in_progress)).isChecked());
            editor.putBoolean("pref_filter_returning", ((Chip) findCachedViewById(R.id.chip_status_returning)).isChecked());
            // commit writes to storage before returning. The SuppressLint annotation above
            // silences the lint hint that prefers apply.
            editor.commit();

            // Only a MainActivity host is told to re-filter. requireActivity throws if the
            // fragment is no longer attached.
            if (requireActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).getFilterListener().onFiltersChanged();
            }
        }
    }
}
