/*
 * Shows a bottom sheet of genre filter chips, each backed by one boolean SharedPreferences key.
 * onViewCreated loads every chip's state from its key and only then attaches listeners that set
 * prefsChanged. onDismiss writes every chip back, commits, and calls refresh on the
 * activity-scoped RefreshViewModel, but only when prefsChanged is set. All view lookups go through
 * findCachedViewById, whose map lives as long as one view and is emptied in onDestroyView.
 */
package com.fendania.nextepisode.feature.discover;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.refresh.RefreshViewModel;

import java.util.HashMap;

import javax.inject.Inject;

import n0.e.a.a.e.s.d;

/**
 * Being a BottomSheetDialogFragment, it gets onDismiss whenever its dialog is dismissed, including
 * when cancelled, and that callback is the single point where filters are saved.
 */
public final class DiscoverFilterDialogFragment extends BottomSheetDialogFragment {

    /**
     * Taken from the activity's ViewModelProvider in onActivityCreated, so it is the same instance
     * the host activity and its other fragments get; it is null before that callback runs.
     */
    public RefreshViewModel refreshViewModel;
    /**
     * Starts false and becomes true on the first chip toggle; nothing in this class sets it back
     * to false.
     */
    public boolean prefsChanged;
    /**
     * Read in onViewCreated and written in onDismiss, so it must be set before the view is
     * created.
     */
    @Inject
    public SharedPreferences sharedPreferences;
    /**
     * Maps view ids to views of the current layout; built on the first lookup and emptied when the
     * view is destroyed.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d.J(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to requireActivity rather than to this dialog, so the refresh call in onDismiss
        // reaches a view model that outlives the sheet.
        refreshViewModel = new ViewModelProvider(requireActivity()).get(RefreshViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_discover_filter_dialog, container, false);
    }

    // Looks up a view of the fragment's layout, caching the result
    public View findCachedViewById(int id) {
        // The map is built lazily here, so callers never meet a null cache.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Example: the first lookup of R.id.chip_genre_war misses, searches the root view and
        // stores the chip; every later lookup returns the stored chip without searching again.
        View view = viewCache.get(id);
        // A stored null also lands here, so for an id that is not in the layout the search repeats
        // on each call.
        if (view == null) {
            // getView is the root returned by onCreateView, the inflated
            // fragment_discover_filter_dialog layout.
            View root = getView();
            if (root == null) {
                // With no view present, nothing is cached and null is returned; callers cast and
                // use the result directly, so they must only run while the view exists.
                return null;
            }
            view = root.findViewById(id);
            // findViewById returns null when the id is absent from this layout, and that null is
            // stored as well.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            // Emptied so a recreated view never receives chips of the old, destroyed layout from
            // the cache.
            viewCache.clear();
        }
    }

    /**
     * Every chip gets its saved state before any listener is attached, so these setChecked calls
     * do not set prefsChanged. Each key defaults to true, so with empty preferences all 28 chips,
     * the 27 genres plus no-genre, open checked. Example: if pref_filter_genre_war was saved as
     * false, only the war chip opens unchecked. A listener fires on any toggle, so unchecking a
     * chip and checking it again still counts as a change.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((Chip) findCachedViewById(R.id.chip_genre_action)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_action", true));
        ((Chip) findCachedViewById(R.id.chip_genre_adventure)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_adventure", true));
        ((Chip) findCachedViewById(R.id.chip_genre_anime)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_anime", true));
        ((Chip) findCachedViewById(R.id.chip_genre_children)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_children", true));
        ((Chip) findCachedViewById(R.id.chip_genre_comedy)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_comedy", true));
        ((Chip) findCachedViewById(R.id.chip_genre_crime)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_crime", true));
        ((Chip) findCachedViewById(R.id.chip_genre_diy)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_diy", true));
        ((Chip) findCachedViewById(R.id.chip_genre_drama)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_drama", true));
        ((Chip) findCachedViewById(R.id.chip_genre_espionage)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_espionage", true));
        ((Chip) findCachedViewById(R.id.chip_genre_family)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_family", true));
        ((Chip) findCachedViewById(R.id.chip_genre_fantasy)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_fantasy", true));
        ((Chip) findCachedViewById(R.id.chip_genre_food)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_food", true));
        ((Chip) findCachedViewById(R.id.chip_genre_history)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_history", true));
        ((Chip) findCachedViewById(R.id.chip_genre_horror)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_horror", true));
        ((Chip) findCachedViewById(R.id.chip_genre_legal)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_legal", true));
        ((Chip) findCachedViewById(R.id.chip_genre_medical)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_medical", true));
        ((Chip) findCachedViewById(R.id.chip_genre_music)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_music", true));
        ((Chip) findCachedViewById(R.id.chip_genre_mystery)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_mystery", true));
        ((Chip) findCachedViewById(R.id.chip_genre_nature)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_nature", true));
        ((Chip) findCachedViewById(R.id.chip_genre_romance)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_romance", true));
        ((Chip) findCachedViewById(R.id.chip_genre_science_fiction)).setChecked(
                sharedPreferences.getBoolean("pref_filter_genre_science_fiction", true));
        ((Chip) findCachedViewById(R.id.chip_genre_sports)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_sports", true));
        ((Chip) findCachedViewById(R.id.chip_genre_supernatural)).setChecked(
                sharedPreferences.getBoolean("pref_filter_genre_supernatural", true));
        ((Chip) findCachedViewById(R.id.chip_genre_thriller)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_thriller", true));
        ((Chip) findCachedViewById(R.id.chip_genre_travel)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_travel", true));
        ((Chip) findCachedViewById(R.id.chip_genre_war)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_war", true));
        ((Chip) findCachedViewById(R.id.chip_genre_western)).setChecked(sharedPreferences.getBoolean("pref_filter_genre_western", true));
        ((Chip) findCachedViewById(R.id.chip_no_genre)).setChecked(sharedPreferences.getBoolean("pref_filter_no_genre", true));

        // Remember that a filter was toggled so the changes are saved on dismiss
        ((Chip) findCachedViewById(R.id.chip_genre_action)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_adventure)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_anime)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_children)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_comedy)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_crime)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_diy)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_drama)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_espionage)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_family)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_fantasy)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_food)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_history)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_horror)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_legal)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_medical)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_music)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_mystery)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_nature)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_romance)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_science_fiction)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_sports)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_supernatural)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_thriller)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_travel)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_war)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_genre_western)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
        ((Chip) findCachedViewById(R.id.chip_no_genre)).setOnCheckedChangeListener((button, isChecked) -> prefsChanged = true);
    }

    /**
     * ApplySharedPref is suppressed because the editor below uses commit instead of apply.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    public void onDismiss(DialogInterface dialog) {
        // The base dismiss handling runs first; the chip states are read afterward through the
        // cache.
        super.onDismiss(dialog);

        // Only save and refresh if the prefs changed.
        if (prefsChanged) {
            // Example: if the user unchecks Horror and then checks it again, prefsChanged is
            // already true, so all 28 keys are rewritten with their current values and refresh
            // still runs.
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Save the selected filters to preferences
            editor.putBoolean("pref_filter_genre_action", ((Chip) findCachedViewById(R.id.chip_genre_action)).isChecked());
            // Each key here must match the key read for the same chip in onViewCreated; a
            // mismatched pair would save one chip's state under another chip's key, and the dialog
            // would reopen with different chips checked.
            editor.putBoolean("pref_filter_genre_adventure", ((Chip) findCachedViewById(R.id.chip_genre_adventure)).isChecked());
            editor.putBoolean("pref_filter_genre_anime", ((Chip) findCachedViewById(R.id.chip_genre_anime)).isChecked());
            editor.putBoolean("pref_filter_genre_children", ((Chip) findCachedViewById(R.id.chip_genre_children)).isChecked());
            editor.putBoolean("pref_filter_genre_comedy", ((Chip) findCachedViewById(R.id.chip_genre_comedy)).isChecked());
            editor.putBoolean("pref_filter_genre_crime", ((Chip) findCachedViewById(R.id.chip_genre_crime)).isChecked());
            editor.putBoolean("pref_filter_genre_diy", ((Chip) findCachedViewById(R.id.chip_genre_diy)).isChecked());
            editor.putBoolean("pref_filter_genre_drama", ((Chip) findCachedViewById(R.id.chip_genre_drama)).isChecked());
            editor.putBoolean("pref_filter_genre_espionage", ((Chip) findCachedViewById(R.id.chip_genre_espionage)).isChecked());
            editor.putBoolean("pref_filter_genre_family", ((Chip) findCachedViewById(R.id.chip_genre_family)).isChecked());
            editor.putBoolean("pref_filter_genre_fantasy", ((Chip) findCachedViewById(R.id.chip_genre_fantasy)).isChecked());
            editor.putBoolean("pref_filter_genre_food", ((Chip) findCachedViewById(R.id.chip_genre_food)).isChecked());
            editor.putBoolean("pref_filter_genre_history", ((Chip) findCachedViewById(R.id.chip_genre_history)).isChecked());
            editor.putBoolean("pref_filter_genre_horror", ((Chip) findCachedViewById(R.id.chip_genre_horror)).isChecked());
            editor.putBoolean("pref_filter_genre_legal", ((Chip) findCachedViewById(R.id.chip_genre_legal)).isChecked());
            editor.putBoolean("pref_filter_genre_medical", ((Chip) findCachedViewById(R.id.chip_genre_medical)).isChecked());
            editor.putBoolean("pref_filter_genre_music", ((Chip) findCachedViewById(R.id.chip_genre_music)).isChecked());
            editor.putBoolean("pref_filter_genre_mystery", ((Chip) findCachedViewById(R.id.chip_genre_mystery)).isChecked());
            editor.putBoolean("pref_filter_genre_nature", ((Chip) findCachedViewById(R.id.chip_genre_nature)).isChecked());
            editor.putBoolean("pref_filter_genre_romance", ((Chip) findCachedViewById(R.id.chip_genre_romance)).isChecked());
            editor.putBoolean("pref_filter_genre_science_fiction",
                    ((Chip) findCachedViewById(R.id.chip_genre_science_fiction)).isChecked());
            editor.putBoolean("pref_filter_genre_sports", ((Chip) findCachedViewById(R.id.chip_genre_sports)).isChecked());
            editor.putBoolean("pref_filter_genre_supernatural",
                    ((Chip) findCachedViewById(R.id.chip_genre_supernatural)).isChecked());
            editor.putBoolean("pref_filter_genre_thriller", ((Chip) findCachedViewById(R.id.chip_genre_thriller)).isChecked());
            editor.putBoolean("pref_filter_genre_travel", ((Chip) findCachedViewById(R.id.chip_genre_travel)).isChecked());
            editor.putBoolean("pref_filter_genre_war", ((Chip) findCachedViewById(R.id.chip_genre_war)).isChecked());
            editor.putBoolean("pref_filter_genre_western", ((Chip) findCachedViewById(R.id.chip_genre_western)).isChecked());

            // Chip extends CheckBox in the Material library, so the cast chip can be held as a
            // CheckBox and isChecked gives the same value.
            CheckBox noGenreBox = (Chip) findCachedViewById(R.id.chip_no_genre);
            // The editor holds every put until the commit below; commit writes before it returns,
            // so all 28 values are already stored when refresh is called.
            editor.putBoolean("pref_filter_no_genre", noGenreBox.isChecked());
            // Write the preferences synchronously
            editor.commit();

            // Let the refresh view model know the filters changed
            refreshViewModel.refresh();
        }
    }

}
