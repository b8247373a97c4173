/*
 * Reacts to results passed to a single callback, where the call type fixed at construction decides
 * how the result is read. Type 0 takes an Int and routes home-screen taps to search, the location
 * pickers, the calendar or two partner links. Type 1 takes a list of ads, fires an impression for
 * the best-ranked ad and shows it in a dialog. Type 2 takes a Boolean and, when true, shows a
 * promotional dialog whose buttons are served by AdDialogClickListener. Any other type refreshes
 * and reloads the view model on true; results are cast unchecked, so callers must pass the
 * expected type.
 */
package app.home.ads

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.deals.DealClickListener
import app.helpers.loadSvgIntoImageView
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.notification.adsContents
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import databinding.AdLayoutBinding
import databinding.ExternalAdLayoutBinding
import com.facebook.appevents.AppEventsLogger
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import kotlin.random.Random
import kotlinx.coroutines.launch
import app.logging.AppLogger

/**
 * Implementing Function1 lets an instance be passed wherever an (Any?) -> Unit callback is
 * expected; it keeps no state besides the fragment and the call type.
 */
class AdDialogHandler(
    private val fragment: SearchFragment,
    private val callType: Int // 0 = destination clicks, 1 = inline ads, 2 = external ad, other = refresh
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (callType) {
            0 -> {
                // A result of 0 is ignored entirely; 1 to 6 pick an action, and any other nonzero
                // value does nothing except reset initialLocation below.
                val destination = result as Int
                if (destination != 0) {
                    when (destination) {
                        1 -> {
                            // Initialize search logic
                            AppEventsLogger.newLogger(fragment.requireActivity()).logEvent("fb_mobile_search")

                            Log.d("AnalyticsDebug", "Firing: Search Event")
                            fragment.launchingDestination = true
                            // A null dropOffMode counts as 0. The mode is kept in the shared
                            // adDropOffMode and passed on as "tabpos".
                            MainActivity4.adDropOffMode = fragment.searchViewModel.dropOffMode.get() ?: 0
                            val preferences = fragment.preferences as PreferencesStore
                            val pickupLocation = preferences.pickUpLocation
                            val dropoffLocation = preferences.dropOffLocation
                            // dateModel may be null and is passed to logSearchClick as it is.
                            val selectedDate = preferences.dateModel

                            // Mode 0 needs only a pickup location, while any other mode needs both
                            // pickup and drop-off; when both are missing, the pickup toast takes
                            // priority.
                            if (MainActivity4.adDropOffMode == 0) {
                                if (pickupLocation != null) {
                                    // The search click is logged only once the required locations
                                    // are present, just before SearchMainActivity4 starts.
                                    fragment.searchViewModel.logSearchClick(selectedDate)
                                    val intent: Intent = Intent(fragment.requireContext(), SearchMainActivity4::class.java)
                                    // tabpos carries the same adDropOffMode value just stored on
                                    // MainActivity4.
                                    intent.putExtra("tabpos",MainActivity4.adDropOffMode)
                                    fragment.startActivity(intent)
                                } else {
                                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.select_pickup),
                                        Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                if (pickupLocation != null && dropoffLocation!= null) {
                                    fragment.searchViewModel.logSearchClick(selectedDate)
                                    val intent: Intent = Intent(fragment.requireContext(), SearchMainActivity4::class.java)
                                    intent.putExtra("tabpos",MainActivity4.adDropOffMode)
                                    fragment.startActivity(intent)
                                } else {
                                    if(pickupLocation==null) {
                                        Toast.makeText(
                                            fragment.requireContext(),
                                            fragment.getString(R.string.select_pickup),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else
                                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.select_drop),
                                            Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        2 -> fragment.openDestination(0)
                        3 -> fragment.openDestination(1)
                        4 -> {
                            // Open the calendar
                            fragment.launchingDestination = true
                            val intent = Intent(fragment.requireContext(), CalendarActivity4::class.java)
                            // Going through resultLauncher delivers the calendar's result back to
                            // the fragment.
                            fragment.resultLauncher.launch(intent)
                        }
                        5 -> {
                            fragment.launchingDestination = true
                            val preferences = fragment.preferences as PreferencesStore
                            val domain = preferences.region?.fullDomainName ?: "http://www.kayak.com/"
                            var url = ("$domain" +"in").replace("http://", "https://")
                            // enc_cid carries the session user id, or a fixed text when the id is
                            // -1; this URL differs from case 6 only in its final url path.
                            url = url + "?a=kan_187653_561320&encoder=27_1&enc_cid=" +
                                (if (preferences.sessionUserId != -1) preferences.sessionUserId.toString() else "fallback_m4ac") +
                                "&enc_pid=deeplink&url=/flights/"
                            fragment.searchViewModel.openInChrome(url)
                        }
                        6 -> {
                            fragment.launchingDestination = true
                            val preferences = fragment.preferences as PreferencesStore
                            val domain = preferences.region?.fullDomainName ?: "http://www.kayak.com/"
                            var url = ("$domain" +"in").replace("http://", "https://")
                            url = url + "?a=kan_187653_561320&encoder=27_1&enc_cid=" +
                                (if (preferences.sessionUserId != -1) preferences.sessionUserId.toString() else "fallback_m4ac") +
                                "&enc_pid=deeplink&url=/hotels/"
                            fragment.searchViewModel.openInChrome(url)
                        }
                        else -> {
                        }
                    }
                    // This runs for every nonzero result, including unknown codes and a search
                    // that stopped at a toast.
                    fragment.searchViewModel.initialLocation.value = 0 // Reset initial location
                }
            }
            1 -> {
                val ads = result as List<AdsData>?
                if (!ads.isNullOrEmpty()) {
                    // The lowest rank wins, with a missing rank counted as 1, and ties keep the
                    // earlier ad; the !! cannot throw because the list was checked to be
                    // non-empty.
                    val selectedAd = ads.minByOrNull { it.rank ?: 1 }!!
                    val searchViewModel = fragment.searchViewModel
                    val impressionPixel = selectedAd.impressionUrl

                    (searchViewModel.preferences as PreferencesStore).region?.let {
                        try {
                            // The impression path is relative and is joined to the region's
                            // domain, so a null domain leaves just the path.
                            val url = (it.fullDomainName ?: "") + impressionPixel
                            AppLogger.tag("INLINE_ADS").log("IMPRESSION_URL = $url")

                            searchViewModel.logAdImpression(selectedAd)

                            // Fire the impression pixel in the background
                            searchViewModel.viewModelScope.launch {
                                // The pixel request is launched in viewModelScope, so the dialog
                                // below is built without waiting for it.
                                impressionCoroutine(searchViewModel, url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Inflate and configure the ad layout
                    val inflater = fragment.layoutInflater
                    val adBinding = DataBindingUtil.inflate<AdLayoutBinding>(inflater, R.layout.ad_layout, null, false)

                    val builder = AlertDialog.Builder(fragment.requireContext(), R.style.CustomDialog)
                    builder.setView(adBinding.root)
                    val dialog = builder.create()
                    dialog.show()

                    // The deal button goes to DealClickListener with mode 3, while the close
                    // button uses action 0, which only dismisses.
                    adBinding.dealButton.setOnClickListener(DealClickListener(fragment,selectedAd, dialog,3))

                    adBinding.closeButton.setOnClickListener(AdDialogClickListener(fragment,dialog,0))

                    adBinding.headlineText.text = selectedAd.headline
                    adBinding.descriptionText.text = selectedAd.description
                    adBinding.siteText.text = selectedAd.site

                    val logoPath = selectedAd.logoUrl ?: ""
                    // Padding parameters are stripped from the logo path before it is joined to
                    // the region domain, and the SVG loads only when a region exists.
                    val modifiedPath = logoPath.replace("&padX=5&padY=5", "")
                    (fragment.preferences as PreferencesStore).region?.let {
                        try {
                            val fullUrl = (it.fullDomainName ?: "") + modifiedPath
                            AppLogger.log("adslogo $fullUrl")
                            adBinding.imageView91.loadSvgIntoImageView(fragment.requireContext(), fullUrl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            2 -> {
                // A false result shows nothing and leaves launchingDestination untouched.
                val isSuccess = result as Boolean
                if(isSuccess){
                    fragment.launchingDestination = true  // Set the state

                    // Use the list to randomly select from the three logo ids
                    val logoList = intArrayOf(
                        R.drawable.autologo,
                        R.drawable.kayaklogo,
                        R.drawable.vrbologo
                    )

                    // Randomly select one logo from the list
                    val logoResId = logoList[Random.nextInt(logoList.size)]


                    // Create the ad layout dialog
                    val inflater = fragment.layoutInflater
                    val externalAdBinding = DataBindingUtil.inflate<ExternalAdLayoutBinding>(
                        inflater,
                        R.layout.external_ad_layout,
                        null,
                        false
                    )

                    val builder = AlertDialog.Builder(fragment.requireContext(), R.style.CustomDialog)
                    builder.setView(externalAdBinding.root)
                    val dialog = builder.create()

                    // Set click listeners
                    externalAdBinding.viewDealButton.setOnClickListener(
                        AdDialogClickListener(
                            fragment,
                            dialog,
                            1
                        )
                    )
                    // The view-deal button uses action 1 to open the partner search, while this
                    // close action 2 falls into the listener's dismiss-only default.
                    externalAdBinding.closeButton.setOnClickListener(
                        AdDialogClickListener(
                            fragment,
                            dialog,
                            2
                        )
                    )
                    // Set views

                    externalAdBinding.logoImage.setImageResource(logoResId)
                    // adsContents() yields entries whose title and message are string resource
                    // ids; random() throws NoSuchElementException on an empty list, so it needs at
                    // least one entry.
                    val notif = fragment.requireActivity().adsContents().random()
                    val title = fragment.getString(notif.title)
                    val message = fragment.getString(notif.message)
                    externalAdBinding.titleText.text = title
                    externalAdBinding.messageText.text = message
                    dialog.show()

                    // Customize dialog window
                    val window = dialog.window

                    // Full width and wrapped height are applied to the window after show(), and !!
                    // throws if the dialog has no window.
                    val layoutParams = window!!.attributes
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT // Set full width
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT // Adjust height to wrap content
                    dialog.window!!.attributes = layoutParams

                    // Set gravity to center the dialog
                    dialog.window?.setGravity(Gravity.CENTER)

                    AppLogger.log("showing external ad")
                }
            }
            else -> {
                // A null result throws at !!, so this call type needs a non-null Boolean; true
                // runs refresh and then reload, in that order.
                val isEnabled = result as Boolean?
                if (isEnabled!!) {
                    fragment.searchViewModel.refresh()
                    fragment.searchViewModel.reload()
                }
            }
        }
    }
}
