/*
 * Runs the settings screen. onPreferenceTreeClick routes each tap by its preference key to another
 * activity, an external link, a test notification, one-off background work or a connection test,
 * and onSharedPreferenceChanged reacts to stored changes while the screen is resumed. The injected
 * services must be set before any tap or change arrives, since no handler checks them for null.
 * Manual background jobs are queued as unique work under fixed names. The connection test's
 * subscription goes into a shared disposable set that is cleared when the screen stops. Some keys
 * set the host activity's result to OK, while the theme and backup keys take effect here at once.
 */
package app.settings;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.firebase.analytics.FirebaseAnalytics;
import firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;
import com.fendania.nextepisode.feature.premium.PremiumActivity;
import com.fendania.nextepisode.network.work.CleanUpWorker;
import com.fendania.nextepisode.network.work.SyncShowsAllWorker;
import com.fendania.nextepisode.network.work.SyncShowsWorker;
import com.fendania.nextepisode.util.services.DataBaseBackup;
import com.fendania.nextepisode.util.services.NotificationShowService;

import app.data.model.ShowListRealm;
import app.ui.LinkUtils;
import app.util.AppRxSchedulers;
import app.util.EpisodeSyncManager;
import network.tvmaze.TvMazeEpisodes;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class SettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Fixed job id for the daily backup job. Scheduling and cancelling both use it, so scheduling
   * again replaces the earlier job instead of adding a second one.
   */
  private static final int PREMIUM_JOBSERVICE_ID = 435547;

  /**
   * Each name serves as both the unique work name and the tag of one manual job, so at most one
   * job of each kind is pending at a time.
   */
  private static final String WORKER_CLEAN_DB_MANUAL = "worker_cleanup_db_manual";
  private static final String WORKER_SYNCSHOWS_ALL_MANUAL = "worker_syncshows_all_manual";
  private static final String WORKER_SYNCSHOWS_MANUAL = "worker_syncshows_manual";

  private static final String PRIVACY_POLICY_URL = "https://app.example/privacy_policy.html";
  private static final String CUSTOM_TABS_EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

  @Inject public FirebaseAnalytics firebaseAnalytics;
  @Inject public JobScheduler jobScheduler;
  @Inject public EpisodeSyncManager tvMazeUser;
  @Inject public TvMazeEpisodes premiumRepo;
  @Inject public AppRxSchedulers rxSchedulers;
  /**
   * Holds connection-test subscriptions so onStop can drop them together.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  public final void openPremium() {
    // The view event is logged before the launch, so it is recorded even if starting the premium
    // screen throws.
    firebaseAnalytics.logEvent("view_item", itemBundle("Premium", "premium"));
    startActivity(new Intent(getActivity(), PremiumActivity.class));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Colours the root view built by super, which draws behind the whole preference list.
    View result = super.onCreateView(inflater, container, savedInstanceState);

    result.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));

    return result;
  }

  @Override
  public boolean onPreferenceTreeClick(Preference preference) {
    String key = preference.getKey();
    // A preference with no key skips the switch but still reaches super.
    if (key != null) {
      switch (key) {
        case "pref_premium":
          openPremium();
          break;
        case "pref_privacy_policy": {
          Activity activity = requireActivity();
          // Custom Tabs launch intent
          Intent intent = new Intent(Intent.ACTION_VIEW);
          if (!intent.hasExtra(CUSTOM_TABS_EXTRA_SESSION)) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder(CUSTOM_TABS_EXTRA_SESSION, null);
            intent.putExtras(sessionBundle);
          }
          intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
          intent.putExtras(new Bundle());
          intent.setData(Uri.parse(PRIVACY_POLICY_URL));
          // The page opens only if some activity handles the intent with its address. The analytics
          // event is logged either way.
          List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, 0);
          if (handlers.size() > 0) {
            ContextCompat.startActivity(activity, intent, null);
          }
          firebaseAnalytics.logEvent("view_item", itemBundle("Settings", "privacy policy"));
          break;
        }
        case "pref_bug_report": {
          Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
          // The trace times only the show id load. The finally block stops it even when loading
          // throws, and try-with-resources closes the Realm instance first.
          Trace trace = FirebasePerformance.startTrace("ShowListRealmLoadsIdsSlow");
          ArrayList<Integer> showIds;
          try (Realm realm = Realm.getDefaultInstance()) {
            showIds = ShowListRealm.Companion.loadShowIds(realm);
          } finally {
            trace.stop();
          }
          // For example, ids [12, 7] give "12, 7". An empty list gives an empty string, so the
          // body ends right after the "Show Ids:" label.
          String showIdsText = TextUtils.join(", ", showIds);

          // SENDTO with a mailto address and no type reaches email apps only.
          emailIntent.setData(Uri.parse("mailto:"));
          emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Episode Guide Bug Report");

          emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Description of the problem: \n\n\nShow Ids: \n" + showIdsText
          );

          // With no email app installed the tap does nothing visible.
          if (emailIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
          }
          break;
        }
        case "pref_notifications": {
          // Opens the system notification page for this app, named by the package extra. Unlike
          // the email case, nothing checks that an activity can handle it.
          Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().getPackageName());
          startActivity(intent);
          break;
        }
        case "pref_tvmaze_open_url": {
          Context context = requireContext();
          PackageManager packageManager = requireActivity().getPackageManager();
          // Opens the dashboard page first, then a long toast tells the user to copy the token
          // shown there.
          LinkUtils.openExternalLink(
            context,
            firebaseAnalytics,
            packageManager,
            "https://www.tvmaze.com/dashboard",
            ContextCompat.getColor(requireContext(), R.color.colorTvMazeGreen)
          );

          Toast.makeText(
            getContext(),
            getString(R.string.pref_tvmaze_token_copy),
            Toast.LENGTH_LONG
          ).show();
          break;
        }
        case "pref_backup_restore": {
          Activity activity = requireActivity();
          firebaseAnalytics.logEvent("view_item", itemBundle("Settings", "backup and restore"));
          activity.startActivity(new Intent(activity, ShowBackupActivity.class));
          break;
        }
        case "pref_test_after_notification": {
          Activity activity = requireActivity();
          // Starts the notification service directly with a fixed show id. NOTIFICATION_TYPE is
          // true here with a did-you-watch title, and false in the before-episode case.
          Activity serviceContext = requireActivity();
          Intent intent = new Intent(serviceContext, NotificationShowService.class)
            .putExtra("NOTIFICATION_TYPE", true)
            .putExtra(
              "NOTIFICATION_TITLE",
              serviceContext.getString(R.string.notification_did_you_watch) + " Avenue 5?"
            ).putExtra("NOTIFICATION_BUNDLE_SHOWID", 32263);
          activity.startService(intent);
          break;
        }
        case "pref_test_refresh_db": {
          Context context = requireContext();
          // Any earlier run under this name is cancelled by tag, and REPLACE then swaps in the new
          // request under the same unique name.
          List<WorkInfo> status = getUniqueWorkInfos(context, WORKER_SYNCSHOWS_ALL_MANUAL);

          if (!status.isEmpty()) {
            WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_SYNCSHOWS_ALL_MANUAL);
          }

          OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncShowsAllWorker.class)
            .addTag(WORKER_SYNCSHOWS_ALL_MANUAL)
            .build();

          WorkManager.getInstance(context)
            .enqueueUniqueWork(WORKER_SYNCSHOWS_ALL_MANUAL, ExistingWorkPolicy.REPLACE, request);
          break;
        }
        case "pref_tvmaze_token":
          // Fills the preference from the clipboard instead of opening an editor for typing.
          ClipboardHelper.INSTANCE.pasteClipboardIntoPreference(preference, requireActivity());
          break;
        case "pref_tvmaze_test_connection": {
          Context context = requireContext();
          // Toasts need the main thread, so results are observed on the main scheduler. A list or
          // null goes to the success handler, which toasts success for a list and failure for
          // null. Any error goes to the failure handler.
          Disposable disposable = premiumRepo.tvMazeService.getFollowedShows()
            .observeOn(rxSchedulers.main)
            .subscribe(
              new ConnectionSuccessHandler<>(context),
              new ConnectionFailureHandler<>(context)
            );
          disposables.add(disposable);
          break;
        }
        case "pref_tvmaze_run_sync": {
          // Runs only with sync enabled; otherwise the tap falls through to super. Not logged in,
          // it toasts that a login is needed.
          if (tvMazeUser.preferences.getBoolean("pref_tvmaze_enable_sync", false)) {
            EpisodeSyncManager loggedInUser = tvMazeUser;
            Context context = requireContext();
            firebaseAnalytics.logEvent("view_item", itemBundle("Settings", "tvmaze manual sync"));

            if (loggedInUser.isLoggedIn()) {
              List<WorkInfo> statuses = getUniqueWorkInfos(context, WORKER_SYNCSHOWS_MANUAL);

              if (!statuses.isEmpty()) {
                WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_SYNCSHOWS_MANUAL);
              }

              OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncShowsWorker.class)
                .addTag(WORKER_SYNCSHOWS_MANUAL)
                .build();

              // Unlike the other manual jobs this one enqueues with KEEP, after cancelling by tag.
              WorkManager.getInstance(context).enqueueUniqueWork(
                WORKER_SYNCSHOWS_MANUAL,
                ExistingWorkPolicy.KEEP, request
              );
            } else {
              Toast.makeText(
                context,
                context.getString(R.string.pref_tvmaze_run_manual_sync),
                Toast.LENGTH_LONG
              ).show();
            }
          }
          break;
        }
        case "pref_fanarttv_open_url": {
          Context context = requireContext();
          PackageManager packageManager = requireActivity().getPackageManager();
          // Same flow as the token link: open the key page, then toast the copy hint.
          LinkUtils.openExternalLink(
            context,
            firebaseAnalytics,
            packageManager,
            "https://fanart.tv/get-an-api-key",
            ContextCompat.getColor(requireContext(), R.color.colorTvMazeGreen)
          );

          Toast.makeText(
            getContext(),
            getString(R.string.pref_tvmaze_token_copy),
            Toast.LENGTH_LONG
          ).show();
          break;
        }
        case "pref_test_before_notification": {
          Activity activity = requireActivity();
          Activity serviceContext = requireActivity();
          Intent intent = new Intent(serviceContext, NotificationShowService.class)
            .putExtra("NOTIFICATION_TYPE", false)
            .putExtra(
              "NOTIFICATION_TITLE",
              "Episode Reminder"
            ).putExtra("NOTIFICATION_BUNDLE_SHOWID", 32263);
          activity.startService(intent);
          break;
        }
        case "pref_translate": {
          Context context = requireContext();
          PackageManager packageManager = requireActivity().getPackageManager();
          // Only opens the translation page, with no toast.
          LinkUtils.openExternalLink(
            context,
            firebaseAnalytics,
            packageManager,
            "https://crwd.in/episode-guide",
            ContextCompat.getColor(requireContext(), R.color.colorOnPrimary)
          );
          break;
        }
        case "pref_fanarttv_client_key":
          ClipboardHelper.INSTANCE.pasteClipboardIntoPreference(preference, requireActivity());
          break;
        case "pref_test_clean_db": {
          Context context = requireContext();
          List<WorkInfo> status = getUniqueWorkInfos(context, WORKER_CLEAN_DB_MANUAL);

          if (!status.isEmpty()) {
            WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_CLEAN_DB_MANUAL);
          }

          // Same cancel-then-REPLACE sequence as the refresh job, for the cleanup worker.
          OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CleanUpWorker.class)
            .addTag(WORKER_CLEAN_DB_MANUAL)
            .build();

          WorkManager.getInstance(context)
            .enqueueUniqueWork(WORKER_CLEAN_DB_MANUAL, ExistingWorkPolicy.REPLACE, request);
          break;
        }
        default:
          break;
      }
    }
    // Every path, including the handled keys, returns super's result, so the base class still sees
    // each tap.
    return super.onPreferenceTreeClick(preference);
  }

  private static List<WorkInfo> getUniqueWorkInfos(Context context, String uniqueWorkName) {
    try {
      // Waits on the calling thread until the future completes. The list is empty when no work
      // under that name is known. Checked failures are rethrown unchecked, so a failed lookup ends
      // the tap with an exception.
      return WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueWorkName).get();
    } catch (ExecutionException | InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Bundle itemBundle(String itemId, String itemCategory) {
    // Capacity 2 matches the two keys. Every view_item event in this class uses these keys.
    Bundle bundle = new Bundle(2);
    bundle.putString("item_id", itemId);
    bundle.putString("item_category", itemCategory);
    return bundle;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The listener exists only while resumed, so changes made while paused are never handled here.
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-registers on each resume, which pairs with the unregister in onPause.
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    switch (key) {
      case "pref_fanarttv_enable":
        // Setting RESULT_OK tells whatever started the activity that a setting affecting its
        // display changed. Three keys share this handling.
        requireActivity().setResult(Activity.RESULT_OK);
        break;
      case "pref_hide_unwatched_shows_from_watchlist":
        requireActivity().setResult(Activity.RESULT_OK);
        break;
      case "pref_enable_automatic_backups":
        // Backup toggles do nothing unless the premium flag is stored as true. With it set,
        // enabling schedules the job and disabling cancels it.
        if (sharedPreferences.getBoolean("prem_premium_purchased", false)) {
          Activity activity = requireActivity();

          if (sharedPreferences.getBoolean("pref_enable_automatic_backups", false)) {
            HashSet<Scope> requiredScopes = new HashSet<>(2);
            requiredScopes.add(Drive.SCOPE_FILE);
            requiredScopes.add(Drive.SCOPE_APPFOLDER);
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            // Sign-in is requested when there is no account or the account lacks either Drive
            // scope. The job below is scheduled right after, whatever the sign-in outcome.
            if (signInAccount == null || !signInAccount.getGrantedScopes().containsAll(requiredScopes)) {
              GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                  .requestScopes(Drive.SCOPE_FILE)
                  .requestScopes(Drive.SCOPE_APPFOLDER)
                  .build();
              GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
              activity.startActivityForResult(client.getSignInIntent(), 0);
            }

            ComponentName serviceComponent = new ComponentName(activity, DataBaseBackup.class);
            // Runs once a day on an unmetered network, and setPersisted keeps it scheduled across
            // reboots.
            JobInfo.Builder builder = new JobInfo.Builder(PREMIUM_JOBSERVICE_ID, serviceComponent)
              .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
              .setPeriodic(TimeUnit.DAYS.toMillis(1L))
              .setPersisted(true);
            jobScheduler.schedule(builder.build());
          } else {
            jobScheduler.cancel(PREMIUM_JOBSERVICE_ID);
          }
        }
        break;
      case "pref_dark_theme": {
        // Maps stored values to night modes: "2" is always dark, "-1" follows the system, and "1"
        // (the default) or any other value is always light. For example, "-1" gives
        // MODE_NIGHT_FOLLOW_SYSTEM.
        String theme = sharedPreferences.getString("pref_dark_theme", "1");
        int nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        if ("2".equals(theme)) {
          nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if ("-1".equals(theme)) {
          nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        // setDefaultNightMode applies app-wide, so open activities pick up the new mode without
        // further calls.
        AppCompatDelegate.setDefaultNightMode(nightMode);
        break;
      }
      case "pref_enabled_localization_times":
        requireActivity().setResult(Activity.RESULT_OK);
        break;
      default:
        break;
    }
  }

  @Override
  public void onStop() {
    // Clears any pending connection test so its toasts do not fire after the screen stops. clear()
    // keeps the set usable, so a test started after the screen is shown again still runs.
    disposables.clear();
    // super runs after the clear, so the subscriptions are already gone when the base class stops.
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Passing null to setDivider, after super has set up the view, removes the lines drawn between
    // preference rows.
    setDivider(null);
  }
}
