/*
 * Handles a settings screen: taps on preferences open screens, browser pages, test notifications,
 * a connection test or one-off background work, and changes to preference values toggle
 * notification scheduling, set the host activity's result, or schedule or cancel a daily backup
 * job. Taps arrive in d(), which switches on the preference key. Unless a case throws, d() then
 * hands the preference to super.d. Value changes reach onSharedPreferenceChanged only while this
 * fragment is registered, which l0 does and g0 undoes. The injected fields are shared by both
 * paths, and the connection-test subscription is kept in compositeDisposable until o0 releases it.
 */
package com.fendania.nextepisode.settings;

import android.accounts.Account;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;
import com.fendania.nextepisode.feature.premium.PremiumActivity;
import com.fendania.nextepisode.network.work.CleanUpWorker;
import com.fendania.nextepisode.network.work.SyncShowsAllWorker;
import com.fendania.nextepisode.network.work.SyncShowsWorker;
import com.fendania.nextepisode.util.services.DataBaseBackup;
import com.fendania.nextepisode.util.services.NotificationShowService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import m0.d0.j0;
import m0.d0.k;
import m0.d0.n0.a0.o;
import m0.d0.n0.r;
import m0.d0.t;
import m0.d0.u;
import m0.t.l;

import n0.app.core.data.local.RealmExtensions;
import n0.app.core.data.repository.premium.PremiumRepository;
import n0.app.core.preference.ConnectionTestConsumer;
import n0.app.core.preference.TokenPreferenceDialog;
import n0.app.core.util.RxSchedulers;
import n0.app.core.util.TvMazeUser;
import n0.app.core.util.browser.CustomTabs;
import n0.app.core.util.notification.NotificationScheduler;

import q0.a.n.a;
import q0.b.e0;

import u0.a.a.a.f;

public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read only by the manual sync case, which acts only when isConnected() is true and
     * pref_tvmaze_enable_sync is on.
     */
    public TvMazeUser tvMazeUser;

    /**
     * Its api supplies the followed-shows call that serves as the connection test.
     */
    public PremiumRepository premiumRepo;

    /**
     * Its io scheduler is where the connection-test call is set to run.
     */
    public RxSchedulers rxSchedulers;

    /**
     * Receives the select-content events logged on this screen and is also passed to every
     * CustomTabs.openUrl call.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Schedules and cancels the backup job, always under the same id, so that a cancel matches the
     * job that was scheduled.
     */
    public JobScheduler jobScheduler;

    /**
     * Holds the connection-test subscription so that o0 can release it with d().
     */
    public final a compositeDisposable = new a();

    /**
     * Static entry point that only forwards to openPremium, for callers that hold the fragment but
     * not a method reference.
     */
    public static final void startPremium(SettingsFragment fragment) {
        fragment.openPremium();
    }

    /**
     * Logs the premium selection before starting PremiumActivity. Both this static entry and the
     * pref_premium tap lead here.
     */
    public final void openPremium() {
        Bundle premiumParams = new Bundle();
        premiumParams.putString("item_id", "Premium");
        premiumParams.putString("content_type", "premium");
        firebaseAnalytics.a(FirebaseAnalytics.Event.SELECT_CONTENT, premiumParams);
        I0(new Intent(n(), PremiumActivity.class));
    }

    @Override
    public void R(Bundle savedInstanceState) {
        n0.e.a.a.e.s.d.J(this);
        super.R(savedInstanceState);
    }

    @Override
    public View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.V(inflater, container, savedInstanceState);
        // The view built by super gets colorPrimary as its background, with the color resolved
        // against the context from y0().
        view.setBackgroundColor(m0.i.d.b.c(y0(), R.color.colorPrimary));
        return view;
    }

    @Override
    public void p0(View view, Bundle savedInstanceState) {
        super.p0(view, savedInstanceState);
        N0(null);
    }

    @Override
    public boolean d(Preference preference) {
        // A preference with no key skips the switch and goes straight to super.d.
        String key = preference.p_2;
        if (key != null) {
            switch (key) {
                case "pref_backup_restore":
                    // The analytics event is logged before ShowBackupActivity starts, so the tap
                    // is counted even if the launch fails.
                    Activity activity = x0();
                    Bundle backupParams = new Bundle();
                    backupParams.putString("item_id", "Settings");
                    backupParams.putString("content_type", "backup and restore");
                    SettingsFragment.this.firebaseAnalytics.a(
                            FirebaseAnalytics.Event.SELECT_CONTENT,
                            backupParams
                    );
                    activity.startActivity(new Intent(activity, ShowBackupActivity.class));
                    break;
                case "pref_tvmaze_token":
                    // Both token keys use the same dialog, which gets the tapped preference and
                    // the activity.
                    TokenPreferenceDialog.show(preference, x0());
                    break;
                case "pref_fanarttv_client_key":
                    TokenPreferenceDialog.show(preference, x0());
                    break;
                case "pref_fanarttv_open_url":
                    // The fanart page opens with the TvMaze green color, and then the same
                    // pref_tvmaze_token_copy message used for the TvMaze dashboard is shown.
                    CustomTabs.openUrl(y0(),
                            SettingsFragment.this.firebaseAnalytics,
                            x0().getPackageManager(),
                            "https://fanart.tv/get-an-api-key",
                            m0.i.d.b.c(y0(), R.color.colorTvMazeGreen));
                    f.a(q(), C(R.string.pref_tvmaze_token_copy), 1).a.show();
                    break;
                case "pref_tvmaze_open_url":
                    CustomTabs.openUrl(y0(),
                            SettingsFragment.this.firebaseAnalytics,
                            x0().getPackageManager(),
                            "https://www.tvmaze.com/dashboard",
                            m0.i.d.b.c(y0(), R.color.colorTvMazeGreen));
                    f.a(q(), C(R.string.pref_tvmaze_token_copy), 1).a.show();
                    break;
                case "pref_tvmaze_test_connection":
                    // The followed-shows call is set to run on the io scheduler, its results go to
                    // a ConnectionTestConsumer and its errors go to q0.a.q.b.j.d. The returned
                    // subscription is added to compositeDisposable, and nothing else happens here
                    // until the call finishes.
                    q0.a.r.a.d(
                            this.premiumRepo.api.getFollowedShows()
                            .d(this.rxSchedulers.io)
                            .e(new ConnectionTestConsumer<>(y0()),
                                    q0.a.q.b.j.d),
                            this.compositeDisposable);
                    break;

                case "pref_tvmaze_run_sync":
                    TvMazeUser tvMazeUser = this.tvMazeUser;
                    // Nothing happens unless the account is connected and sync is enabled. When
                    // either check fails, the tap only reaches super.d.
                    if (tvMazeUser.isConnected()) {
                        if (tvMazeUser.preferences.getBoolean("pref_tvmaze_enable_sync", false)) {
                            Context context5 = y0();
                            Bundle syncParams = new Bundle();
                            syncParams.putString("item_id", "Settings");
                            syncParams.putString("content_type", "tvmaze manual sync");
                            SettingsFragment.this.firebaseAnalytics.a(FirebaseAnalytics.Event.SELECT_CONTENT, syncParams);
                            if (tvMazeUser.isConnected()) {
                                // The break inside this block leaves the switch, so the message
                                // below appears only when this second isConnected() call returns
                                // false.
                                String uuidString5 = "worker_syncshows_manual";
                                r workManager5 = r.f(context5);
                                // The lookup runnable runs on workManager5's executor, and get()
                                // blocks the calling thread until it yields a collection for this
                                // name. An interrupt or a failed lookup comes out as
                                // IllegalStateException.
                                o statusRunnable5 = new o(workManager5, uuidString5);
                                workManager5.d.a.execute(statusRunnable5);
                                Object uniqueWork5;
                                try {
                                    uniqueWork5 = statusRunnable5.e.get();
                                } catch (InterruptedException | ExecutionException e) {
                                    throw new IllegalStateException(e);
                                }
                                // A non-empty collection means something is already registered
                                // under the name, so a(name) is called on it before the new
                                // request is enqueued.
                                boolean isNotEmpty5 = !((Collection) uniqueWork5).isEmpty();

                                if (isNotEmpty5) {
                                    r.f(context5).a(uuidString5);
                                }

                                // The unique name is also added to the request builder's d set.
                                // The request is then built and enqueued under the same name with
                                // KEEP, whereas the refresh and clean cases below use REPLACE.
                                j0 syncShowsRequest = new t(SyncShowsWorker.class);
                                syncShowsRequest.d.add(uuidString5);
                                u syncShowsWork = (u) syncShowsRequest.a();
                                r.f(context5).c(uuidString5, k.KEEP, syncShowsWork);
                                break;
                            }
                            f.a(context5, context5.getString(R.string.pref_tvmaze_run_manual_sync), 1).a.show();
                        }
                    }
                    break;

                case "pref_test_after_notification":
                    // Asks NotificationShowService for a sample after-episode notification.
                    // NOTIFICATION_TYPE true selects this kind, the title is the localized
                    // question plus a fixed show name, and the show id string is fixed.
                    Intent intentAfter = new Intent(x0(), NotificationShowService.class)
                            .putExtra("NOTIFICATION_TYPE", true)
                            .putExtra("NOTIFICATION_TITLE",
                                    new StringBuilder()
                                            .append(x0().getString(R.string.notification_did_you_watch))
                                            .append(" Avenue 5?")
                                            .toString())
                            .putExtra("NOTIFICATION_BUNDLE_SHOWID", "32263");
                    Activity activityTest = x0();
                    activityTest.startService(intentAfter);
                    break;

                case "pref_test_before_notification":
                    // Same service and show id as the case above, but NOTIFICATION_TYPE is false
                    // and the title is a fixed English reminder text.
                    Intent intentBefore = new Intent(x0(), NotificationShowService.class)
                            .putExtra("NOTIFICATION_TYPE", false)
                            .putExtra("NOTIFICATION_TITLE", "Episode Reminder")
                            .putExtra("NOTIFICATION_BUNDLE_SHOWID", "32263");
                    Activity activityTestB = x0();
                    activityTestB.startService(intentBefore);
                    break;

                case "pref_test_refresh_db":
                    Context context4 = y0();
                    // Follows the same look-up, cancel and enqueue order as the manual sync, but
                    // runs SyncShowsAllWorker under its own unique name with REPLACE and without
                    // the connection or analytics checks.
                    String uuidString4 = "worker_syncshows_all_manual";
                    r workManager4 = r.f(context4);
                    // Look up existing work under this unique name and cancel it before enqueueing again
                    o statusRunnable4 = new o(workManager4, uuidString4);
                    workManager4.d.a.execute(statusRunnable4);
                    Object uniqueWork4;
                    try {
                        uniqueWork4 = statusRunnable4.e.get();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new IllegalStateException(e);
                    }
                    boolean isNotEmpty4 = !((Collection) uniqueWork4).isEmpty();

                    if (isNotEmpty4) {
                        r.f(context4).a(uuidString4);
                    }

                    j0 syncShowsRequestAll = new t(SyncShowsAllWorker.class);
                    syncShowsRequestAll.d.add(uuidString4);
                    u syncShowsWorkAll = (u) syncShowsRequestAll.a();
                    r.f(context4).c(uuidString4, k.REPLACE, syncShowsWorkAll);
                    break;

                case "pref_test_clean_db":
                    Context context3 = y0();
                    // Same pattern again for CleanUpWorker under its own unique name. Because each
                    // case has a separate name, a refresh and a cleanup can be queued at the same
                    // time.
                    String uuidString3 = "worker_cleanup_db_manual";
                    r workManager3 = r.f(context3);
                    o statusRunnable3 = new o(workManager3, uuidString3);
                    workManager3.d.a.execute(statusRunnable3);
                    Object uniqueWork3;
                    try {
                        uniqueWork3 = statusRunnable3.e.get();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new IllegalStateException(e);
                    }
                    boolean isNotEmpty3 = !((Collection) uniqueWork3).isEmpty();

                    if (isNotEmpty3) {
                        r.f(context3).a(uuidString3);
                    }

                    j0 cleanUpShowsRequestAll = new t(CleanUpWorker.class);
                    cleanUpShowsRequestAll.d.add(uuidString3);
                    u cleanUpWorkAll = (u) cleanUpShowsRequestAll.a();
                    r.f(context3).c(uuidString3, k.REPLACE, cleanUpWorkAll);
                    break;

                case "pref_translate":
                    // Opens the translation project page with colorWhite instead of the green
                    // color the TvMaze and fanart links use.
                    CustomTabs.openUrl(y0(),
                            SettingsFragment.this.firebaseAnalytics,
                            x0().getPackageManager(),
                            "https://translate.example/project",
                            m0.i.d.b.c(y0(), R.color.colorWhite));
                    break;
                case "pref_bug_report":
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    List<Integer> showIds2;
                    // The show ids are read from the instance returned by e0.A(). q(realm, …) runs
                    // on both paths, with the throwable on failure and with null on success, and
                    // on failure the throwable is rethrown.
                    e0 realm = e0.A();

                    try {
                        showIds2 = RealmExtensions.getShowIds(realm);
                    } catch (Throwable cause) {
                        q0.a.r.a.q(realm, cause);
                        throw cause;
                    }
                    q0.a.r.a.q(realm, null);

                    // s0.m.g.h turns the id list into a single string for the mail body.
                    String showIds = s0.m.g.h(showIds2, null, null, null, 0, null, null, 63);

                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Episode Guide Bug Report");
                    // The body leaves blank lines for the user to describe the problem, followed
                    // by the ids of the stored shows.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Description of the problem: \n\n\n" + "Show Ids: \n" + showIds);

                    // When no app can handle mailto, the tap ends silently and no mail screen
                    // appears.
                    Activity activityMail = x0();
                    //need this to prevents Activity Not Found crash
                    if (emailIntent.resolveActivity(activityMail
                            .getPackageManager()) != null) {
                        I0(emailIntent);
                    }
                    break;

                case "pref_privacy_policy":

                    Activity activity5 = x0();
                    FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
                    // The view intent gets custom-tab extras by hand: a session entry with a null
                    // binder and the instant-apps flag. A freshly built intent has no extras, so
                    // the hasExtra check always passes and the session entry is always added.
                    Intent customIntent = new Intent(Intent.ACTION_VIEW);
                    if (!customIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle extras = new Bundle();
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        customIntent.putExtras(extras);
                    }
                    customIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    Bundle menuBundle = new Bundle();
                    // The bundle is empty, so this putExtras adds nothing.
                    customIntent.putExtras(menuBundle);
                    customIntent.setData(Uri.parse("https://policy.example/privacy_policy.html"));
                    PackageManager packageManager = activity5.getPackageManager();
                    // The policy page opens only when some activity can handle the intent with its
                    // address; the analytics event below is logged either way.
                    if (packageManager.queryIntentActivities(customIntent, 0).size() > 0) {
                        m0.i.d.b.m(activity5, customIntent, null);
                    }

                    Bundle privacyParams = new Bundle();
                    privacyParams.putString("item_id", "Settings");
                    privacyParams.putString("content_type", "privacy policy");
                    firebaseAnalytics.a(FirebaseAnalytics.Event.SELECT_CONTENT, privacyParams);
                    break;

                // Same path as the static startPremium entry, including its analytics event.
                case "pref_premium":
                    openPremium();
                    break;
            }
        }
        // Every handled case breaks to here, so super.d still sees the preference after the custom
        // action has run.
        return super.d(preference);
    }

    @Override
    public void g0() {
        I = true;
        // Undoes the registration made in l0, so no change callbacks arrive after this runs.
        c0.i.i().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void l0() {
        I = true;
        // Registers this fragment for value changes. The switch in onSharedPreferenceChanged only
        // runs between this call and g0.
        c0.i.i().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void o0() {
        // The connection-test subscription is released first, before j and k on the preference
        // manager are set to null.
        this.compositeDisposable.d();
        I = true;
        l preferenceManager = this.c0;
        preferenceManager.j = null;
        preferenceManager.k = null;
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // Each case reacts only to its own key, and keys not listed are ignored.
        switch (key) {
            case "pref_fanarttv_enable":
                Activity activityFanart = x0();
                // Only the activity result is changed here, so whoever started the host activity
                // for a result gets RESULT_OK. The same holds for the hide-unwatched and
                // localization keys below.
                activityFanart.setResult(Activity.RESULT_OK);
                break;
            case "pref_hide_unwatched_shows_from_watchlist":
               Activity activityHide = x0();
               activityHide.setResult(Activity.RESULT_OK);
               break;
            case "pref_enabled_notifications_after":
                Activity activityNotAfter = x0();
                Context contextNotAfter = activityNotAfter.getApplicationContext();
                // The new boolean value is read back from the store, with false when the key is
                // missing, and passed to NotificationScheduler together with the application
                // context rather than the activity.
                NotificationScheduler.setEnabled(contextNotAfter, sharedPreferences.getBoolean("pref_enabled_notifications_after", false));
                break;
            case "pref_enabled_notifications":

                Activity activityNot = x0();
                Context contextNot = activityNot.getApplicationContext();
                NotificationScheduler.setEnabled(contextNot, sharedPreferences.getBoolean("pref_enabled_notifications", false));
                break;
            case "pref_enabled_localization_times":
                Activity activityA = x0();
                activityA.setResult(Activity.RESULT_OK);
                break;
            case "pref_enable_automatic_backups":
                // The backup toggle has an effect only when prem_premium_purchased is true.
                // Without it, switching backups on or off neither schedules nor cancels anything.
                if (sharedPreferences.getBoolean("prem_premium_purchased", false)) {
                    Activity activityPrem = x0();
                    // The same id is used by schedule() and cancel() below. A job scheduled with
                    // an id replaces any earlier job that has that id, so turning the toggle on
                    // again does not add a second job.
                    int autoBackupTaskId = 435547;

                    if (sharedPreferences.getBoolean("pref_enable_automatic_backups", false)) {
                        // The two scopes the stored account has to hold. The account is read from
                        // googleAccountPref while its lock is held.
                        HashSet<Scope> scopesList = new HashSet<Scope>(2);
                        scopesList.add(n0.e.a.a.f.d.e);
                        scopesList.add(n0.e.a.a.f.d.f);
                        n0.e.a.a.b.a.e.d.k googleAccountPref = n0.e.a.a.b.a.e.d.k.b(activityPrem);
                        GoogleSignInAccount signedInAccount;
                        synchronized (googleAccountPref) {
                            signedInAccount = googleAccountPref.b_3;
                        }
                        // Ask for sign-in again unless the stored account already holds both backup scopes
                        if (signedInAccount == null || !new HashSet<>(
                                signedInAccount.n).containsAll(scopesList)) {
                            // Default sign-in options with both backup scopes added
                            GoogleSignInOptions defaultOptions = GoogleSignInOptions.r;
                            new HashSet<>();
                            new HashMap<>();
                            m0.b.k.e0.u(defaultOptions);
                            // The starting point is a copy of the default options' scopes, account
                            // and extensions, and the two backup scopes are added to it. Adding
                            // the empty arrays changes nothing.
                            HashSet<Scope> requestedScopes = new HashSet<>(defaultOptions.f);
                            Account account = defaultOptions.g;
                            Map<Integer, n0.e.a.a.b.a.e.d.a> extensions = GoogleSignInOptions.P(defaultOptions.m);
                            requestedScopes.add(n0.e.a.a.f.d.e);
                            requestedScopes.addAll(Arrays.asList(new Scope[0]));
                            requestedScopes.add(n0.e.a.a.f.d.f);
                            requestedScopes.addAll(Arrays.asList(new Scope[0]));
                            // When both q and p are present, p is dropped, so the built options
                            // never contain both.
                            if (requestedScopes.contains(GoogleSignInOptions.q)
                                    && requestedScopes.contains(GoogleSignInOptions.p)) {
                                requestedScopes.remove(GoogleSignInOptions.p);
                            }
                            // When the default options' h flag is set, o is added, unless the
                            // account is non-null and the scope set is empty.
                            if (defaultOptions.h && (account == null || !requestedScopes.isEmpty())) {
                                requestedScopes.add(GoogleSignInOptions.o);
                            }
                            // The new options copy every other field from the defaults and use
                            // only the widened scope set and the extensions map.
                            GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(requestedScopes),
                                    account, defaultOptions.h, defaultOptions.i, defaultOptions.j,
                                    defaultOptions.k, defaultOptions.l, extensions);
                            m0.b.k.e0.u(gso);
                            // Build a GoogleSignInClient with the options specified by gso.
                            n0.e.a.a.b.a.e.b mGoogleSignInClient = new n0.e.a.a.b.a.e.b(activityPrem, gso);
                            Intent signInIntent = mGoogleSignInClient.f();
                            // The sign-in activity is started with request code 0. This method
                            // does not wait for its result and goes straight on to schedule the
                            // job.
                            activityPrem.startActivityForResult(signInIntent, 0);
                        }

                        ComponentName backupJobComponentName = new ComponentName(activityPrem, DataBaseBackup.class);
                        // The job repeats once a day (TimeUnit.DAYS.toMillis(1) is 86,400,000 ms),
                        // runs only on an unmetered network and is persisted, so JobScheduler
                        // keeps it across device reboots.
                        JobInfo backupJob = new JobInfo.Builder(autoBackupTaskId, backupJobComponentName)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                                .setPersisted(true)
                                .build();
                        jobScheduler.schedule(backupJob);
                    } else {
                        // Turning the toggle off cancels by the shared id. If no job with that id
                        // exists, the cancel has no effect.
                        jobScheduler.cancel(autoBackupTaskId);
                    }
                }
        }
    }



}
