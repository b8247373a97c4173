/*
 * Hosts the main screen, which is a four-page ViewPager2 switched only through the bottom
 * navigation, and runs startup work for the install referrer, Remote Config, in-app updates and a
 * notification prompt. onCreate builds the pages and maps each menu item to a page by its index,
 * while MainViewModel LiveData changes the second tab's icon. Preference strings gate the second
 * tab and the update check. A flexible update found at startup is started through
 * requestAppUpdate, and onResume shows a restart snackbar once the download is done. The network
 * receiver is registered in onStart and removed in onStop; the OneSignal and update listeners are
 * removed in onDestroy.
 */
package com.zennoto.rentalcars.ui.main

import android.Manifest
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import databinding.ActivityMainBinding
import app.dispatch.BaseActivity
import app.flight.FlightFragment
import app.home.ads.SearchFragment
import app.hotels.coroutines.HotelSearchFragment
import app.logging.AppLogger
import app.main.listeners.InstallStateListener
import app.main.listeners.InstallReferrerListener
import app.main.listeners.NetworkViewModel
import app.main.listeners.PagerAdapterHolder
import app.more.FragmentPlaceholder
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import app.ui.bindings.CalendarDayBinder
import com.android.installreferrer.api.InstallReferrerClient
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.util.NetworkChangeReceiver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal

class MainActivity4 : BaseActivity(11), OSSubscriptionObserver {

    private val networkViewModel: NetworkViewModel by viewModels()

    private val viewModel: MainViewModel by viewModels()

    /**
     * The update flow is started with this launcher, but its result is not used. Progress is
     * followed through updateListener and through the install status checked in onResume.
     */
    private val updateLauncher  = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {

    }

    private val updateListener = InstallStateListener(this)
    private var activeFragmentTag: String? = null

    private lateinit var pagerAdapterFragment: PagerAdapterHolder
    private lateinit var binding: ActivityMainBinding


    var installReferrerClient: InstallReferrerClient? = null
    override lateinit var preferences: PreferenceStore

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Holds the AppUpdateType of the last flow started by requestAppUpdate, which is FLEXIBLE in
     * the one call shown.
     */
    private var pendingUpdateType = 0
    var isActivityPaused = false
    private lateinit var networkChangeReceiver: NetworkChangeReceiver
    private lateinit var intentFilter: IntentFilter
    /**
     * The snackbar is indefinite, so it stays until the user acts. RESTART calls completeUpdate,
     * which installs the downloaded flexible update and restarts the app.
     */
    fun showUpdateSnackbar() {
        Snackbar
            .make(
                binding.root,
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
            .setAction("RESTART") { appUpdateManager?.completeUpdate() }
            .setActionTextColor(Color.WHITE)
            .show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dark_blue));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // data binding
        getMainViewModel()
        binding.lifecycleOwner = this
        Firebase.auth
        // fragments
        val fragments: MutableList<Fragment> = mutableListOf(
            SearchFragment(),
            FlightFragment(),
            HotelSearchFragment(),
            FragmentPlaceholder(),

            )
        pagerAdapterFragment = PagerAdapterHolder(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = pagerAdapterFragment
        // Swipes are turned off, so pages change only through setCurrentItem, called from the
        // bottom navigation or from back handling.
        binding.viewPager.isUserInputEnabled = false
        // Keeps up to two pages on each side of the current one created, instead of destroying
        // them when they leave the screen.
        binding.viewPager.offscreenPageLimit = 2
        pagerAdapterFragment.fragments = fragments
        pagerAdapterFragment.notifyDataSetChanged() // Refresh fragments
        binding.bottomNavigation.itemIconTintList = null;

        // bottom navigation
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val menu = binding.bottomNavigation.getMenu()
            // The selected item's position in the menu is used as the page index, so the menu
            // order must match the fragments list. For example, the third item opens index 2,
            // which is HotelSearchFragment.
            for (index in 0 until menu.size()) {
                if (menu.getItem(index).itemId == item.itemId) {
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
            // Returning true lets the navigation show the item as selected.
            true
        }

        // update pendingStatus
        getMainViewModel().pendingStatus.observe(this) {
            // Both observers here set the icon of menu item 1, so whichever LiveData emitted last
            // decides it. page_5_icon is shown when the flag is false.
            binding.bottomNavigation.getMenu().getItem(0).setIcon(R.drawable.page_1_icon)
            binding.bottomNavigation.getMenu().getItem(1).setIcon(if (it) R.drawable.page_5_pending else R.drawable.page_5_icon)
        }

        // update stateView
        getMainViewModel().stateView.observe(this) {
            binding.bottomNavigation.getMenu().getItem(1).setIcon(if (it) R.drawable.page_5_stateview else R.drawable.page_5_icon)
        }

        OneSignal.addSubscriptionObserver(this)

        networkChangeReceiver = NetworkChangeReceiver()
        networkChangeReceiver.listener = CalendarDayBinder(this, 1)

        intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")


        // The flag is stored as a string. A missing or null value counts as "true", so the tab is
        // hidden only when some other value, such as "false", is stored.
        if (((getAppPreferences() as PreferencesStore).prefs.getString("offers_ads", "true") ?: "true") == "true") {
            binding.bottomNavigation.getMenu().getItem(1).isVisible = true
        } else {
            binding.bottomNavigation.getMenu().getItem(1).isVisible = false
        }
        // Kept in a field so the client stays reachable after startConnection;
        // InstallReferrerListener is given the connection state callbacks.
        val client = InstallReferrerClient.newBuilder(this).build()
        installReferrerClient = client
        client.startConnection(InstallReferrerListener(this))


        // Firebase Remote Config setup
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        // Built with no changes, so Remote Config keeps its default fetch settings. The completion
        // listener logs only on success and ignores failures.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d("AppLifecycle", "Remote config activated: " + remoteConfig.info.lastFetchStatus)
                }
            }

        // In-app update check
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // Follows the same string rule as offers_ads: the update check and the listener
        // registration run unless a value other than "true" is stored.
        if (((getAppPreferences() as PreferencesStore).prefs.getString("in_app_update", "true") ?: "true") == "true") {
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // FLEXIBLE lets the download run in the background while the app stays usable;
                    // the install then waits for completeUpdate.
                    requestAppUpdate(this, appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }
            appUpdateManager?.registerListener(updateListener)
        }



        // Notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !(getAppPreferences() as PreferencesStore).prefs.getBoolean("notif_skip", false)) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                val dialog =
                    BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
                dialog.setContentView(R.layout.fragment_bottom_notification)
                // Neither back nor a tap outside closes the sheet, so the user must pick either
                // enable or skip.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                val settingsBtn = dialog.findViewById<MaterialCardView>(R.id.enableNotif)
                val skipTxt: TextView? = dialog.findViewById<TextView>(R.id.iv_Skip)
                settingsBtn?.setOnClickListener {
                    dialog.dismiss()
                    // Asks the system only when the permission is not yet granted, using request
                    // code 11.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                            arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS),
                            11
                        )
                    }
                }
                // Skip stores notif_skip as true, so the check above keeps the sheet from showing
                // on later launches.
                skipTxt?.setOnClickListener {
                    dialog.dismiss()
                    (getAppPreferences() as PreferencesStore).prefs.edit().putBoolean("notif_skip", true).apply()
                }
            }
        }

    }

    /**
     * The preference reads in onCreate cast this value to PreferencesStore. So preferences must be
     * set before onCreate and must be of that class, or the cast throws.
     */
    fun getAppPreferences(): PreferenceStore {
        return preferences
    }

    fun getMainViewModel(): MainViewModel {
        return viewModel
    }

    /**
     * Compares the tag with the one last passed to setActiveFragment. Before any call the stored
     * tag is null, so every check returns false.
     */
    fun isActiveFragment(tag: String): Boolean {
        val isActive = activeFragmentTag == tag
        Log.d("AppLifecycle", "isActiveFragment check for $tag: $isActive")
        return isActive
    }

    fun setActiveFragment(tag: String) {
        activeFragmentTag = tag
        Log.d("AppLifecycle", "Active fragment set to: $tag")
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // On the first page, back closes all activities of this task affinity. On any other page,
        // it returns to page 0 and selects page_1 in the navigation instead of leaving.
        if (binding.viewPager.getCurrentItem() == 0) {
            finishAffinity()
        } else {
            binding.viewPager.setCurrentItem(0);
            binding.bottomNavigation.setSelectedItemId(R.id.page_1);
        }
    }


    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
        if (!stateChanges.getFrom().isSubscribed() && stateChanges.getTo().isSubscribed()) {
            // newly subscribed
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addSubscriptionObserver in onCreate, so OneSignal no longer calls this
        // destroyed activity.
        OneSignal.removeSubscriptionObserver(this)
        // Unregister the listener
        if (appUpdateManager != null) {
            // Pairs with registerListener in onCreate, so the listener stops receiving install
            // state updates.
            appUpdateManager?.unregisterListener(this.updateListener)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isChangingConfigurations) {
            // Only minimizing the app, not changing configurations
            Log.d("AppLifecycle", "MainActivity onPause - isAppMinimizing set to true")
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("appUpdateManager==")
        // Checked on every resume, so a flexible update that finished while the app was in the
        // background still shows the restart snackbar.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("AppLifecycle", "MainActivity onStart - isAppMinimizing set to false")
        // Registered in onStart and unregistered in onStop so the two calls stay paired;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        Log.d("AppLifecycle", "MainActivity onStop - isAppMinimizing set to true")
        unregisterReceiver(networkChangeReceiver)
    }

    companion object {
        /**
         * This is a companion field, so one value is shared by all instances and lasts for the
         * whole process.
         */
        var adDropOffMode = 0
        /**
         * Because it sits in the companion, it can still reach the activity's private
         * appUpdateManager, updateLauncher and pendingUpdateType. If the manager is null, no flow
         * starts, but the type is still recorded.
         */
        private fun requestAppUpdate(activity: MainActivity4, appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
            activity.appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                activity.updateLauncher,
                AppUpdateOptions.newBuilder(appUpdateType).build()
            )
            activity.pendingUpdateType = appUpdateType
        }
    }

}
