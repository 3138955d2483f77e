/*
 * Hosts the preference screens: on first creation it puts a root SettingsFragment in the content
 * area and styles the action bar with a light-font title, no elevation and the primary colour.
 * Each nested PreferenceScreen opens as another SettingsFragment rooted at that screen's key,
 * pushed on the back stack with its own title, and going back restores the settings title. It
 * exposes its injected DispatchingAndroidInjector through HasAndroidInjector. It also observes the
 * unique work "worker_syncshows_manual" and shows a toast once a run it saw unfinished succeeds.
 */
package com.fendania.nextepisode.settings;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import me.drakeet.support.toast.ToastCompat;

import n0.e.a.a.e.s.d;

/**
 * Loads the preferences fragment (and any sub fragments)
 * configures the back button
 * configures the toolbar color/title
 * configures support for sync item completion
 */
public final class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, HasAndroidInjector {

    /**
     * Injected field returned as-is by androidInjector.
     */
    @Inject
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    /**
     * Remembers that an unfinished manual sync was observed. For example, ENQUEUED then RUNNING
     * sets it twice, and SUCCEEDED then clears it and shows one toast. If the activity opens after
     * a sync has already succeeded, the first delivery is already finished with the flag false, so
     * no toast appears.
     */
    private boolean manualSyncSeenRunning;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    @Override
    public void onBackPressed() {
        // Back is handled by super first. The root settings title is then set whichever level that
        // returns to, or just before the activity closes.
        super.onBackPressed();
        SpannableString title = new SpannableString(getString(R.string.settings_title));
        // The light font span covers the whole title, from index 0 to its length.
        title.setSpan(new TypefaceSpan(getString(R.string.roboto_light)), 0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d.I(this);
        super.onCreate(savedInstanceState);
        // Reports the screen to Firebase Analytics with SettingsFragment's simple name as both the
        // screen name and the class override.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, SettingsFragment.class.getSimpleName(), SettingsFragment.class.getSimpleName());

        SpannableString title = new SpannableString(getString(R.string.settings_title));
        title.setSpan(new TypefaceSpan(getString(R.string.roboto_light)), 0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getSupportActionBar returns null when the theme has no action bar, so each of the three
        // styling steps checks for null on its own.
        ActionBar titleBar = getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
        ActionBar elevationBar = getSupportActionBar();
        if (elevationBar != null) {
            elevationBar.setElevation(0f);
        }
        ActionBar backgroundBar = getSupportActionBar();
        if (backgroundBar != null) {
            backgroundBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
        }

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragments, and adding another would stack a duplicate root screen.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // android.R.id.content is the window's content frame, so the fragment is placed there
            // directly.
            transaction.replace(android.R.id.content, new SettingsFragment());
            transaction.commit();
        }

        // Tell the user when a manual sync has finished
        WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData("worker_syncshows_manual")
                .observe(this, (List<WorkInfo> workInfo) -> {
                    // The list is empty until a manual sync has been enqueued. Only the first
                    // entry's state is read. LiveData delivers the current list when observation
                    // starts, so the toast is shown only for a sync seen unfinished here that
                    // then succeeded.
                    if (!workInfo.isEmpty()) {
                        WorkInfo.State state = workInfo.get(0).getState();
                        if (!state.isFinished()) {
                            manualSyncSeenRunning = true;
                        } else if (manualSyncSeenRunning) {
                            manualSyncSeenRunning = false;
                            // A failed or cancelled run clears the flag without a toast.
                            if (state != WorkInfo.State.SUCCEEDED) {
                                return;
                            }
                            Activity activity = SettingsActivity.this;
                            ToastCompat.makeText(activity, activity.getString(R.string.syncadapter_sync_complete), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, @NonNull PreferenceScreen pref) {
        // ARG_PREFERENCE_ROOT tells the new fragment to show only the subtree under this screen's
        // key.
        final Bundle bundle = new Bundle();
        bundle.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());

        final Fragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add, not replace, keeps the parent screen underneath. The back-stack entry named by the
        // key lets back pop straight to it.
        transaction.add(android.R.id.content, fragment, pref.getKey());
        transaction.addToBackStack(pref.getKey());
        transaction.commit();

        // The title comes from the selected screen and gets the same light font as the root title.
        SpannableString title = new SpannableString(pref.getTitle());
        title.setSpan(new TypefaceSpan(getString(R.string.roboto_light)), 0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        // Returning true tells the preference library that this screen change has been handled
        // here.
        return true;
    }
}
