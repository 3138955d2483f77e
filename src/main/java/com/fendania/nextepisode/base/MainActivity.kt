/*
 * Hosts the app's navigation graph and ties several services to the activity lifecycle. On create
 * it sets up edge-to-edge drawing, picks the start screen from a preference on a fresh launch,
 * wires the bottom bar, toolbar and insets, builds the billing client and update manager, and
 * schedules four periodic background jobs. The billing connection opens on every onResume and
 * closes in onPause and onStop, and purchases from both billing callbacks go to the injected
 * PurchaseProcessor. onStart may show a premium prompt, and a downloaded update raises a snackbar
 * whose action finishes the install.
 */
package com.fendania.nextepisode.base

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.analytics.FirebaseAnalytics
import firebase.perf.FirebasePerformance
import app.di.BaseActivity
import app.di.ResolutionSuccessListener
import app.di.UpdateResultListener
import app.premium.PurchaseProcessor
import app.util.EpisodeSyncManager
import app.util.SettingsStore
import unnamed.ActionClickListener
import com.fendania.nextepisode.R
import com.fendania.nextepisode.network.work.AlarmJobWorker
import com.fendania.nextepisode.network.work.CleanUpWorker
import com.fendania.nextepisode.network.work.SyncShowsAllWorker
import com.fendania.nextepisode.network.work.SyncShowsWorker
import dev.chrisbanes.insetter.applyInsetter
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

class MainActivity : BaseActivity(), BillingClientStateListener, PurchasesUpdatedListener, InstallStateUpdatedListener {
    /**
     * Assigned in onCreate and later handed to the premium snackbar's action listener in onStart;
     * reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var sharedPreferencesProvider: Provider<SharedPreferences>

    @Inject
    lateinit var purchaseUtils: PurchaseProcessor

    @Inject
    lateinit var tvMazeUser: EpisodeSyncManager

    /**
     * Built once in onCreate, then connected and disconnected many times by onResume, onPause and
     * onStop.
     */
    private lateinit var billingClient : BillingClient

    /**
     * Created in onCreate and used again by onResume, the update snackbar and onStop, so none of
     * those may run before onCreate has assigned it.
     */
    lateinit var appUpdateManager: AppUpdateManager

    fun showUpdateSnackbar(){
        // The snackbar stays up until dismissed or acted on, and the !! makes a layout without
        // R.id.root_layout fail here with a NullPointerException.
        val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.root_layout)!!, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorSecondary))
        snackbar.setAction("RESTART") {
            // completeUpdate asks Play Core to install the update it has already downloaded, which
            // restarts the app.
            appUpdateManager.completeUpdate()
        }
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(getColor(R.color.colorOnPrimary))
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(getColor(R.color.colorOnPrimary))
        snackbar.show()
    }

    override fun onStateUpdate(installState: InstallState) {
        // Other install states such as downloading or installed are ignored; only a finished
        // download prompts the user.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
       // Every result reaches the processor, including errors and cancellations, where purchases
       // may be null.
       purchaseUtils.processPurchases(billingClient, billingResult, purchases);
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On any non-OK setup result nothing is queried, so purchases made elsewhere wait until a
        // later connection succeeds.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Only in-app products are queried here; subscription purchases are not fetched by
            // this path.
            val purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            purchaseUtils.processPurchases(billingClient, billingResult, purchases.purchasesList);
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace spans all of onCreate, WorkManager scheduling included, and ends with
        // main.stop() on the last line.
        val main = FirebasePerformance.startTrace("MainActivityOnCreate")

        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppTheme)

        // Draw edge to edge behind the system bars
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            // With decor fitting off, the system bars overlap the content, which is why the
            // toolbar, FAB and bottom bar get inset handling below.
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }

        // The shared-element callback and overlay flag are set before the content view exists, so
        // they are in place for transitions that leave this activity.
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback());
        window.sharedElementsUseOverlay = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        PreferenceManager.setDefaultValues(this, R.xml.preferences, true);

        // Only on a fresh launch; after recreation the restored back stack is kept instead of
        // pushing the start screen again.
        if (savedInstanceState == null) {
            // The default "0" and any unknown value fall to the else branch, so "0", "3" and
            // unexpected strings all open showListFragment.
            when (sharedPreferencesProvider.get().getString("pref_ui_start_screen", "0")) {
                "2" -> {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.watchListFragment)
                }
                "3" -> {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.showListFragment)
                }
                "4" -> {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.showDiscoverFragment)
                }
                else -> {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.showListFragment)
                }
            }
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // Bottom bar selection and the controller's current destination stay in sync both ways
        // once this is called.
        NavigationUI.setupWithNavController(bottomNav, navController)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.applyInsetter {
            // Top padding equal to the status bar height keeps the toolbar's content below the
            // status bar.
            type(statusBars = true) {
                padding(top = true)
            }
        }

        val fab = findViewById<FloatingActionButton>(R.id.show_fab)!!
        fab.applyInsetter {
            type(navigationBars = true) {
                // Margin rather than padding moves the whole button clear of the navigation bar.
                margin()
            }
        }

        bottomNav.applyInsetter {
            type(navigationBars = true) {
                padding(bottom = true)
            }
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        billingClient = BillingClient
            .newBuilder(applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // The listener is built with this activity and runs only when the update-info request
        // succeeds; a failure is not handled here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(UpdateResultListener(this))

        // KEEP leaves an already scheduled job with the same unique name untouched, so running
        // onCreate on each launch does not restart the timers.
        val policy = ExistingPeriodicWorkPolicy.KEEP
        // Unmetered is shared by all four jobs, so none of them runs on a mobile data connection.
        val networkType = NetworkType.UNMETERED

        val syncAllConstraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .setRequiresBatteryNotLow(true)
            .setRequiresStorageNotLow(true)
            .build()
        // The flex interval equals the repeat interval, so each 6-hour period is one flex window
        // and the run may fall anywhere inside it once constraints hold.
        val syncAllRequest = PeriodicWorkRequest.Builder(SyncShowsAllWorker::class.java, 6L, TimeUnit.HOURS, 6L, TimeUnit.HOURS)
            .setConstraints(syncAllConstraints)
            .addTag("worker_syncshows_all_auto")
            .build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("worker_syncshows_all_auto", policy, syncAllRequest)

        // Both login and the pref_tvmaze_enable_sync switch are needed; if either is off, the
        // periodic sync is cancelled rather than left running.
        if(tvMazeUser.isLoggedIn() && tvMazeUser.preferences.getBoolean("pref_tvmaze_enable_sync", false)) {
            val syncConstraints = Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build()
            val syncRequest = PeriodicWorkRequest.Builder(SyncShowsWorker::class.java, 6L, TimeUnit.HOURS, 6L, TimeUnit.HOURS)
                .setConstraints(syncConstraints)
                .addTag("worker_syncshows_auto")
                .build()
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("worker_syncshows_auto", policy, syncRequest)
        }
        else
        {
            WorkManager.getInstance(this).cancelUniqueWork("worker_syncshows_auto")
        }

        val cleanupConstraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .setRequiresBatteryNotLow(true)
            .setRequiresStorageNotLow(true)
            .build()
        // Runs at most once per 7-day period, under the same unmetered, battery and storage
        // constraints as the sync jobs.
        val cleanupRequest = PeriodicWorkRequest.Builder(CleanUpWorker::class.java, 7L, TimeUnit.DAYS, 7L, TimeUnit.DAYS)
            .setConstraints(cleanupConstraints)
            .addTag("worker_cleanup_db")
            .build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("worker_cleanup_db", policy, cleanupRequest)

        val alarmConstraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .setRequiresBatteryNotLow(true)
            .setRequiresStorageNotLow(true)
            .build()
        // A daily period with a full-day flex window, so the run time within each day is not
        // fixed.
        val alarmRequest = PeriodicWorkRequest.Builder(AlarmJobWorker::class.java, 1L, TimeUnit.DAYS, 1L, TimeUnit.DAYS)
            .setConstraints(alarmConstraints)
            .addTag("worker_alarm")
            .build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("worker_alarm", policy, alarmRequest)

        main.stop()
    }

    override fun onPause() {
        super.onPause()
        // The connection is closed on pause and reopened on resume, so billing callbacks only
        // arrive while the activity is in the foreground.
        billingClient.endConnection()
    }

    override fun onResume() {
        super.onResume()
        billingClient.startConnection(this)
        // A new listener is added on every resume, so the update info is checked again each time
        // the user returns.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(ResolutionSuccessListener(this))
    }

    override fun onStart() {
        super.onStart()

        val sharedPreferences = sharedPreferencesProvider.get()

        // The prompt appears on every start until either the purchased flag or the remind flag is
        // true.
        if (!sharedPreferences.getBoolean("prem_premium_purchased", false) && !sharedPreferences.getBoolean("prem_premium_remind", false)) {
            val anchorView = findViewById<View>(R.id.root_layout)!!

            val snackbar = Snackbar.make(anchorView, getString(R.string.premium_activity_desc), Snackbar.LENGTH_INDEFINITE)

            val actionColor = ContextCompat.getColor(this, R.color.colorOnSecondary)
            snackbar.setActionTextColor(actionColor)

            snackbar.view.setBackground(getDrawable(R.drawable.snackbar_background))

            val text = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView

            text.setTextColor(getColor(R.color.colorOnSecondary))

            // The callback gets the same preferences instance read above.
            snackbar.addCallback(SettingsStore(sharedPreferences))

            // The action listener gets the analytics instance and this activity; its first
            // argument, 10, is passed as is.
            snackbar.setAction(getString(R.string.premium_remind_action), ActionClickListener(10, firebaseAnalytics, this))
            snackbar.show()
        }
    }

    override fun onStop() {
        super.onStop()
        billingClient.endConnection()
        // Removes this activity as an install-state listener when it is no longer visible.
        appUpdateManager.unregisterListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes to the nav controller, which returns false when there is nothing to
        // go back to.
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigateUp()
    }
}
