/*
 * Shows a bottom sheet of 28 chips, 27 genres plus a no-genre chip, whose checked states are kept
 * as boolean preferences. onViewCreated restores each chip from its preference key with true as
 * the default, then attaches a numbered checked listener to it. onDismiss writes all 28 states
 * back under the same keys in one commit and toggles a refresh on a lazily created
 * RefreshViewModel, but only when filterChanged is set. Chips are found through
 * _$_findCachedViewById, whose id-to-view map lasts as long as the current view and is cleared in
 * onDestroyView. The preferences field is filled by HiltBottomSheetFragment when the fragment
 * attaches, so both lifecycle methods rely on attach having run first.
 */
package app.discover.filter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;

import java.util.HashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import app.ui.util.FragmentHelper;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

/**
 * HiltBottomSheetFragment casts itself to this type while injecting, so this class is the one that
 * base class can inject.
 */
public final class FilterDialogFragment extends HiltBottomSheetFragment {
	/**
	 * Maps a view id to the view found under getView(). It is created on first lookup and emptied in onDestroyView.
	 */
	public HashMap cache;

	/**
	 * Filled in by HiltBottomSheetFragment.injectOnce on first attach. onViewCreated and onDismiss
	 * use it with no null check, so both depend on attach having happened first.
	 */
	public SharedPreferences sharedPreferences;

	/**
	 * createViewModelLazy defers creation until getValue(). This class calls that only in
	 * onDismiss after a change, so a sheet closed unchanged never obtains the view model. The two
	 * helper objects are passed as the store producer and the factory producer, in that order.
	 */
	public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RefreshViewModel.class), new ViewModelStoreSupplier(3, this), new ViewModelFactoryProvider(4, this));

	/**
	 * Read only by onDismiss. While it is false, closing the sheet writes nothing and triggers no
	 * refresh, so chip states changed without this flag being set are not saved.
	 */
	public boolean filterChanged;

	/**
	 * Returns the view for id from the cache, searching under getView() only on a miss. Returns null
	 * without caching when getView() is null.
	 */
	public View _$_findCachedViewById(final int id) {
		// Created on first lookup rather than at construction, so an instance that never looks up
		// a view allocates no map.
		if (cache == null) {
			cache = new HashMap();
		}

		final View view;
		// The id is boxed to an Integer key. A stored null counts as a miss, so an id absent from
		// the layout is searched again on every call instead of being answered from the map.
		if ((view = (View) cache.get(id)) == null) {
			final View root = getView();
			if (root == null) {
				return null;
			}

			final View viewById = root.findViewById(id);
			// The result is stored even when null. For example, onViewCreated looks up
			// chip_genre_action twice: the restore call searches the tree and stores the chip, and
			// the listener call then gets it straight from the map. The same holds for each of the
			// 28 ids.
			cache.put(id, viewById);
			return viewById;
		}

		return view;
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. Passing the container still lets the layout's root take its layout
		// parameters from it.
		return layoutInflater.inflate(R.layout.fragment_discover_filter_dialog, viewGroup, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping cached views here means a later lookup searches the current view again instead of
		// returning views from the discarded layout.
		HashMap hashMap = this.cache;
		if (hashMap != null) {
			hashMap.clear();
		}
	}

	@Override
	@SuppressLint("ApplySharedPref")
	public void onDismiss(final DialogInterface dialogInterface) {
		// Runs on every dismissal, changed or not; the flag below decides whether there is
		// anything to do.
		super.onDismiss(dialogInterface);
		// Persist the chip selection only when a filter was changed.
		if (filterChanged) {
			// Every genre pref key must match the one used in onViewCreated, or the saved state will not be
			// restored.
			final SharedPreferences sharedPreferences = this.sharedPreferences;
			// One editor collects all 28 values, so they reach storage together in the single
			// commit at the end rather than in 28 separate writes.
			final SharedPreferences.Editor edit = sharedPreferences.edit();
			// Each call pairs a chip with its own name and pref key. Adding a genre needs a
			// matching line here and in both lists in onViewCreated.
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_action), "chip_genre_action", edit, "pref_filter_genre_action");
			// The chips here are in alphabetical order by genre, the same order as the restore
			// calls in onViewCreated, so a line missing from either list is easy to spot.
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_adventure), "chip_genre_adventure", edit, "pref_filter_genre_adventure");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_anime), "chip_genre_anime", edit, "pref_filter_genre_anime");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_children), "chip_genre_children", edit, "pref_filter_genre_children");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_comedy), "chip_genre_comedy", edit, "pref_filter_genre_comedy");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_crime), "chip_genre_crime", edit, "pref_filter_genre_crime");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_diy), "chip_genre_diy", edit, "pref_filter_genre_diy");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_drama), "chip_genre_drama", edit, "pref_filter_genre_drama");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_espionage), "chip_genre_espionage", edit, "pref_filter_genre_espionage");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_family), "chip_genre_family", edit, "pref_filter_genre_family");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_fantasy), "chip_genre_fantasy", edit, "pref_filter_genre_fantasy");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_food), "chip_genre_food", edit, "pref_filter_genre_food");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_history), "chip_genre_history", edit, "pref_filter_genre_history");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_horror), "chip_genre_horror", edit, "pref_filter_genre_horror");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_legal), "chip_genre_legal", edit, "pref_filter_genre_legal");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_medical), "chip_genre_medical", edit, "pref_filter_genre_medical");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_music), "chip_genre_music", edit, "pref_filter_genre_music");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_mystery), "chip_genre_mystery", edit, "pref_filter_genre_mystery");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_nature), "chip_genre_nature", edit, "pref_filter_genre_nature");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_romance), "chip_genre_romance", edit, "pref_filter_genre_romance");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_science_fiction), "chip_genre_science_fiction", edit, "pref_filter_genre_science_fiction");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_sports), "chip_genre_sports", edit, "pref_filter_genre_sports");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_supernatural), "chip_genre_supernatural", edit, "pref_filter_genre_supernatural");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_thriller), "chip_genre_thriller", edit, "pref_filter_genre_thriller");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_travel), "chip_genre_travel", edit, "pref_filter_genre_travel");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_war), "chip_genre_war", edit, "pref_filter_genre_war");
			FragmentHelper.saveChipState((Chip) _$_findCachedViewById(R.id.chip_genre_western), "chip_genre_western", edit, "pref_filter_genre_western");
			// The no-genre chip is written directly rather than through saveChipState. It must use
			// the same key that onViewCreated restores from.
			final String key = "pref_filter_no_genre";
			// chip_no_genre must be in the inflated layout, because the cast and isChecked() are
			// applied to the lookup result with no null check.
			final boolean checked = ((Chip) _$_findCachedViewById(R.id.chip_no_genre)).isChecked();
			edit.putBoolean(key, checked);
			// commit() writes synchronously on the calling thread and returns whether it
			// succeeded; that result is ignored here. The SuppressLint annotation silences the
			// lint warning that prefers apply(). The refresh is toggled only after this write
			// returns.
			edit.commit();
			((RefreshViewModel) this.viewModel.getValue()).toggleRefresh();
		}
	}

	/**
	 * Every chip is restored before any listener is attached, so any checked-state change the
	 * restore makes happens with no listener in place.
	 */
	@Override
	public void onViewCreated(final View view, final Bundle bundle) {
		final SharedPreferences sharedPreferences = this.sharedPreferences;
		// Passed to all 28 restore calls, so every chip, the no-genre chip included, gets true as
		// its default.
		final boolean defaultChecked = true;
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_action), "chip_genre_action", sharedPreferences, "pref_filter_genre_action", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_adventure), "chip_genre_adventure", sharedPreferences, "pref_filter_genre_adventure", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_anime), "chip_genre_anime", sharedPreferences, "pref_filter_genre_anime", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_children), "chip_genre_children", sharedPreferences, "pref_filter_genre_children", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_comedy), "chip_genre_comedy", sharedPreferences, "pref_filter_genre_comedy", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_crime), "chip_genre_crime", sharedPreferences, "pref_filter_genre_crime", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_diy), "chip_genre_diy", sharedPreferences, "pref_filter_genre_diy", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_drama), "chip_genre_drama", sharedPreferences, "pref_filter_genre_drama", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_espionage), "chip_genre_espionage", sharedPreferences, "pref_filter_genre_espionage", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_family), "chip_genre_family", sharedPreferences, "pref_filter_genre_family", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_fantasy), "chip_genre_fantasy", sharedPreferences, "pref_filter_genre_fantasy", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_food), "chip_genre_food", sharedPreferences, "pref_filter_genre_food", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_history), "chip_genre_history", sharedPreferences, "pref_filter_genre_history", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_horror), "chip_genre_horror", sharedPreferences, "pref_filter_genre_horror", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_legal), "chip_genre_legal", sharedPreferences, "pref_filter_genre_legal", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_medical), "chip_genre_medical", sharedPreferences, "pref_filter_genre_medical", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_music), "chip_genre_music", sharedPreferences, "pref_filter_genre_music", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_mystery), "chip_genre_mystery", sharedPreferences, "pref_filter_genre_mystery", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_nature), "chip_genre_nature", sharedPreferences, "pref_filter_genre_nature", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_romance), "chip_genre_romance", sharedPreferences, "pref_filter_genre_romance", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_science_fiction), "chip_genre_science_fiction", sharedPreferences, "pref_filter_genre_science_fiction", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_sports), "chip_genre_sports", sharedPreferences, "pref_filter_genre_sports", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_supernatural), "chip_genre_supernatural", sharedPreferences, "pref_filter_genre_supernatural", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_thriller), "chip_genre_thriller", sharedPreferences, "pref_filter_genre_thriller", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_travel), "chip_genre_travel", sharedPreferences, "pref_filter_genre_travel", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_war), "chip_genre_war", sharedPreferences, "pref_filter_genre_war", defaultChecked);
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_genre_western), "chip_genre_western", sharedPreferences, "pref_filter_genre_western", defaultChecked);
		// The no-genre chip is restored through the same helper as the genres, under the key that
		// onDismiss writes with putBoolean directly.
		FragmentHelper.restoreChipState((Chip) _$_findCachedViewById(R.id.chip_no_genre), "chip_no_genre", sharedPreferences, "pref_filter_no_genre", defaultChecked);
		// The leading number selects which listener is attached to each chip.
		Chip chip = (Chip) _$_findCachedViewById(R.id.chip_genre_action);
		// The first eight chips, action to drama, get 20 to 27. Espionage to western get 0 to 18,
		// and the no-genre chip gets 19. Each number from 0 to 27 is used exactly once across the
		// 28 chips.
		FragmentHelper.setCheckedListener(20, this, chip);
		Chip chip2 = (Chip) _$_findCachedViewById(R.id.chip_genre_adventure);
		FragmentHelper.setCheckedListener(21, this, chip2);
		Chip chip3 = (Chip) _$_findCachedViewById(R.id.chip_genre_anime);
		FragmentHelper.setCheckedListener(22, this, chip3);
		Chip chip4 = (Chip) _$_findCachedViewById(R.id.chip_genre_children);
		FragmentHelper.setCheckedListener(23, this, chip4);
		Chip chip5 = (Chip) _$_findCachedViewById(R.id.chip_genre_comedy);
		FragmentHelper.setCheckedListener(24, this, chip5);
		Chip chip6 = (Chip) _$_findCachedViewById(R.id.chip_genre_crime);
		FragmentHelper.setCheckedListener(25, this, chip6);
		Chip chip7 = (Chip) _$_findCachedViewById(R.id.chip_genre_diy);
		FragmentHelper.setCheckedListener(26, this, chip7);
		Chip chip8 = (Chip) _$_findCachedViewById(R.id.chip_genre_drama);
		FragmentHelper.setCheckedListener(27, this, chip8);
		Chip chip9 = (Chip) _$_findCachedViewById(R.id.chip_genre_espionage);
		// Numbering restarts at 0 here, not at 28, and runs upward in chip order until it reaches
		// 18 at western.
		FragmentHelper.setCheckedListener(0, this, chip9);
		Chip chip10 = (Chip) _$_findCachedViewById(R.id.chip_genre_family);
		FragmentHelper.setCheckedListener(1, this, chip10);
		Chip chip11 = (Chip) _$_findCachedViewById(R.id.chip_genre_fantasy);
		FragmentHelper.setCheckedListener(2, this, chip11);
		Chip chip12 = (Chip) _$_findCachedViewById(R.id.chip_genre_food);
		FragmentHelper.setCheckedListener(3, this, chip12);
		Chip chip13 = (Chip) _$_findCachedViewById(R.id.chip_genre_history);
		FragmentHelper.setCheckedListener(4, this, chip13);
		Chip chip14 = (Chip) _$_findCachedViewById(R.id.chip_genre_horror);
		FragmentHelper.setCheckedListener(5, this, chip14);
		Chip chip15 = (Chip) _$_findCachedViewById(R.id.chip_genre_legal);
		FragmentHelper.setCheckedListener(6, this, chip15);
		Chip chip16 = (Chip) _$_findCachedViewById(R.id.chip_genre_medical);
		FragmentHelper.setCheckedListener(7, this, chip16);
		Chip chip17 = (Chip) _$_findCachedViewById(R.id.chip_genre_music);
		FragmentHelper.setCheckedListener(8, this, chip17);
		Chip chip18 = (Chip) _$_findCachedViewById(R.id.chip_genre_mystery);
		FragmentHelper.setCheckedListener(9, this, chip18);
		Chip chip19 = (Chip) _$_findCachedViewById(R.id.chip_genre_nature);
		FragmentHelper.setCheckedListener(10, this, chip19);
		Chip chip20 = (Chip) _$_findCachedViewById(R.id.chip_genre_romance);
		FragmentHelper.setCheckedListener(11, this, chip20);
		Chip chip21 = (Chip) _$_findCachedViewById(R.id.chip_genre_science_fiction);
		FragmentHelper.setCheckedListener(12, this, chip21);
		Chip chip22 = (Chip) _$_findCachedViewById(R.id.chip_genre_sports);
		FragmentHelper.setCheckedListener(13, this, chip22);
		Chip chip23 = (Chip) _$_findCachedViewById(R.id.chip_genre_supernatural);
		FragmentHelper.setCheckedListener(14, this, chip23);
		Chip chip24 = (Chip) _$_findCachedViewById(R.id.chip_genre_thriller);
		FragmentHelper.setCheckedListener(15, this, chip24);
		Chip chip25 = (Chip) _$_findCachedViewById(R.id.chip_genre_travel);
		FragmentHelper.setCheckedListener(16, this, chip25);
		Chip chip26 = (Chip) _$_findCachedViewById(R.id.chip_genre_war);
		FragmentHelper.setCheckedListener(17, this, chip26);
		Chip chip27 = (Chip) _$_findCachedViewById(R.id.chip_genre_western);
		FragmentHelper.setCheckedListener(18, this, chip27);
		Chip chip28 = (Chip) _$_findCachedViewById(R.id.chip_no_genre);
		// 19 sits between the two runs and completes the set from 0 to 27.
		FragmentHelper.setCheckedListener(19, this, chip28);
	}
}
