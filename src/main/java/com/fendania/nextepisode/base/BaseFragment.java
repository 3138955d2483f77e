/*
 * Base fragment for screens built from a layout resource. It keeps one Realm open for the life of
 * each fragment view, reports the screen's class name to Firebase Analytics on each resume, points
 * the activity's show_fab button at this fragment, and opens SettingsActivity from the settings
 * menu item. Subclasses use the final getters and can release their own resources in onCleanup.
 */
package com.fendania.nextepisode.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.settings.SettingsActivity;

import javax.inject.Inject;

import dagger.Lazy;
import io.realm.Realm;
import kotlin.LazyKt;

import n0.e.a.a.e.s.d;

public class BaseFragment extends Fragment {

    /*
     * ----- Vars -----
     */

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public Lazy<SharedPreferences> sharedPreferences;

    public Realm realm;

    /**
     * Built on the first getValue call, so requireActivity runs only then, once the fragment is
     * attached; later calls reuse the same instance.
     */
    public final kotlin.Lazy<FirebaseAnalytics> firebaseAnalytics =
            LazyKt.lazy(() -> FirebaseAnalytics.getInstance(requireActivity()));

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /*
     * ----- Fragment callbacks -----
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d.J(this);
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected below would not receive menu item clicks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new default Realm is opened for each view and closed in onDestroyView, so the two
        // calls stay paired when the view is recreated.
        realm = Realm.getDefaultInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setOnClickListener replaces any listener already on the shared button, so the fragment
        // whose activity is created last owns it.
        if (isAdded()) {
            ((FloatingActionButton) requireActivity().findViewById(R.id.show_fab))
                    .setOnClickListener(new ShowFabClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getFirebaseAnalytics().setCurrentScreen(requireActivity(), getClass().getSimpleName(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Realm realm = getRealm();
        if (realm != null) {
            realm.H();
            realm.close();
        }
        onCleanup();
    }

    /*
     * ----- Public methods -----
     */

    public final Realm getRealm() {
        return realm;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics.getValue();
    }

    // Hook for subclasses, called after the realm has been closed in onDestroyView
    public void onCleanup() {

    }

    /**
     * Called when an options menu item is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            // Request code 1 tags the settings result; returning true marks the item handled,
            // while false leaves it to other handlers.
            startActivityForResult(new Intent(requireContext(), SettingsActivity.class), 1, null);
            return true;
        }
        return false;
    }
}
