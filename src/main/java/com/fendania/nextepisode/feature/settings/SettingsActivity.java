/*
 * Hosts the settings preference screens, styles the action bar, and gives its titles a light
 * typeface span. The top-level SettingsFragment is placed on first creation. A nested
 * PreferenceScreen opens as another SettingsFragment stacked on top with a back-stack entry, and a
 * back press restores the top-level title. The activity also observes the unique manual sync work
 * and shows a toast when a run it saw in progress ends in success.
 */
package com.fendania.nextepisode.feature.settings;

import android.text.Spanned;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.analytics.FirebaseAnalytics;
import app.settings.BaseSettingsActivity;
import app.settings.SettingsFragment;
import com.fendania.nextepisode.R;

import java.util.List;

public final class SettingsActivity extends BaseSettingsActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    /** Set while a manual sync is seen unfinished here, so only that run's end is reported. */
    private boolean manualSyncSeenRunning;

    @Override
    public void onBackPressed() {
        // After the default back handling, the title goes back to the top-level settings title,
        // whichever screen is left.
        super.onBackPressed();
        SpannableString string = new SpannableString(getString(R.string.settings_title));
        // The span covers the whole title.
        string.setSpan(new TypefaceSpan(getString(R.string.roboto_light)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(string);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both the analytics screen name and the class override are the fragment's simple class
        // name.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, SettingsFragment.class.getSimpleName(), SettingsFragment.class.getSimpleName());
        SpannableString string = new SpannableString(getString(R.string.settings_title));
        string.setSpan(new TypefaceSpan(getString(R.string.roboto_light)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar titleBar = getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(string);
        }
        ActionBar elevationBar = getSupportActionBar();
        if (elevationBar != null) {
            // Zero elevation removes the action bar's shadow.
            elevationBar.setElevation(0.0F);
        }
        ActionBar backgroundBar = getSupportActionBar();
        if (backgroundBar != null) {
            backgroundBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
        }
        // This runs only on first creation; after recreation the FragmentManager restores the
        // fragments it held, so no new one is placed.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(android.R.id.content, new SettingsFragment());
            transaction.commit();
        }
        // LiveData hands its current value to a new observer, so a run that ended before this
        // screen opened is not reported again; one seen running here is, if it succeeded.
        WorkManagerImpl.getInstance(this).getWorkInfosForUniqueWorkLiveData("worker_syncshows_manual").observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                // An empty list means no such work exists yet, and only the first entry's state is
                // checked.
                if (!list.isEmpty()) {
                    Object first = list.get(0);
                    WorkInfo.State state = ((WorkInfo) first).getState();
                    if (!state.isFinished()) {
                        manualSyncSeenRunning = true;
                    } else if (manualSyncSeenRunning) {
                        manualSyncSeenRunning = false;
                        // A run that ended failed or cancelled clears the flag with no toast.
                        if (state == WorkInfo.State.SUCCEEDED) {
                            Activity activity = SettingsActivity.this;
                            Toast.makeText(activity, activity.getString(R.string.sync_shows_updated), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen screen) {
        Bundle bundle = new Bundle();
        // PreferenceFragmentCompat reads this argument key to root its hierarchy at the screen
        // with the given key.
        bundle.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", screen.getKey());
        Fragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add, not replace, keeps the parent screen beneath the new one, and the back-stack entry
        // named by the key lets back pop only this screen.
        transaction.add(android.R.id.content, fragment, screen.getKey());
        transaction.addToBackStack(screen.getKey());
        transaction.commit();
        SpannableString string = new SpannableString(screen.getTitle());
        // The span runs from 0 to the title's length, so a four-letter title gets the span over
        // characters 0 to 4.
        string.setSpan(new TypefaceSpan(getString(R.string.roboto_light)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(string);
        }
        // Returning true tells the caller that the screen change was handled here.
        return true;
    }
}
