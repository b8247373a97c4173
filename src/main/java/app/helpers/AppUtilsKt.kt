/*
 * Collects top-level helpers used across the app: checks and formatting based on the current
 * Calendar hour, SVG loading through Coil, browser launching, analytics events, small view
 * conveniences and first-run region detection. Region detection starts in detectUserCountry and
 * runs only while PreferenceStore holds no region. It takes a two-letter country code from the SIM
 * or the network. It then either resolves that code against the bundled country list in
 * applyRegionFromJson, or, when no code is found, starts an IP lookup whose response goes to
 * LocationLookupCallback. applyRegionFromJson saves either the matched region or resetRegion's
 * United States entry.
 */
@file:JvmName("AppUtilsKt")

package app.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import app.helpers.LocalizedStrings.readAsset
import app.prefs.PreferenceStore

import app.logging.AppLogger

import coil.Coil
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request

import kotlin.jvm.internal.Ref

/**
 * True for hours 0 through 22; at 23 the next hour would be 24, so this returns false.
 */
fun isNextHourValid(): Boolean {
    val calendar = Calendar.getInstance()
    AppLogger.log("ogHour = ${calendar.get(Calendar.HOUR_OF_DAY)}")
    val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
    val nextHour = hourOfDay + 1
    AppLogger.log("hour1 = $nextHour")
    return nextHour <= 23
}
/**
 * Only lowercase "am" or "pm" is recognised: "9pm" becomes "9:00 pm" and then "21:00", and "12am"
 * becomes "00:00". Null input, or input with neither marker (including "9PM"), returns "12:00".
 */
fun convertTo24Hour(e12HourTime:String?):String {
    val e12Format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    val e24Format = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    return if (e12HourTime != null && e12HourTime.contains("am")) {
        val cleanTime = e12HourTime.replace("am", "") + ":00 am"
        val parsedTime = e12Format.parse(cleanTime)
        e24Format.format(parsedTime)
    } else if (e12HourTime != null && e12HourTime.contains("pm")) {
        val cleanTime = e12HourTime.replace("pm", "") + ":00 pm"
        val parsedTime = e12Format.parse(cleanTime)
        e24Format.format(parsedTime)
    } else {
        "12:00"
    }
}
/**
 * Builds a new ImageLoader on every call with the SVG decoder registered, and also sets that
 * decoder on the request. Decoding therefore does not depend on how the app-wide loader is set up.
 */
fun AppCompatImageView.loadSvgIntoImageView(context: Context,url: String) {
    AppLogger.log("svgurl = $url")
    val imageLoaderBuilder = ImageLoader.Builder(context)
    // Component registry whose only decoder is the SVG decoder
    imageLoaderBuilder.components { add(SvgDecoder.Factory()) }
    val imageLoader = imageLoaderBuilder.build()

    // Create a request to load the SVG
    val requestBuilder = ImageRequest.Builder(context)
    requestBuilder.data(url)
    requestBuilder.decoderFactory(SvgDecoder.Factory())
    requestBuilder.target(this)

    imageLoader.enqueue(requestBuilder.build())
}
/**
 * Uses the shared Coil loader with no decoder on the request, so SVG URLs decode only if that
 * loader has an SVG decoder configured.
 */
fun ImageView.loadSvgIntoImageView(url: String) {
    AppLogger.log("svgurl = $url")

    val imageLoader =  Coil.imageLoader(this.context)
    // Create a request to load the SVG
    val requestBuilder = ImageRequest.Builder(this.context)
    requestBuilder.data(url)
    requestBuilder.target(this)

    imageLoader.enqueue(requestBuilder.build())
}
/**
 * Retry counts 0 and 1 wait 4000 ms and count 2 waits 3000 ms. Every other value, negatives
 * included, waits 2000 ms.
 */
fun getRetryDelay(retryCount: Int): Long {
    val delay = when (retryCount) {
        0 -> 4000L
        1 -> 4000L
        2 -> 3000L
        else -> 2000L
    }
    AppLogger.tag("DelayFlow").log("getDelay: retry= $retryCount |  delay= $delay")
    return delay
}
fun formatLocation(model: FlightLocModel?): String {
    return buildString {
        if (model== null) {
            append("") // fallback if nothing is available
        } else {
           // Produces "locationname (ap)". A null field is appended as the text "null" by
           // StringBuilder.
           append(model.locationname).append(" (")
               .append(model.ap)
               .append(")")
        }
    }
}
/**
 * The first attempt pins the intent to the Chrome package. If launching throws, the package is
 * cleared so any browser can handle the Custom Tab. A second failure is only printed.
 */
fun Context.openInChrome(url: String) {
    if (url.isEmpty()) return
    val customTabsBuilder = CustomTabsIntent.Builder()
    customTabsBuilder.setShowTitle(true)
    val customTabsIntent = customTabsBuilder.build()

    try {
        customTabsIntent.intent.setPackage("com.android.chrome")
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (e: Exception) {
        e.printStackTrace()
        // Without Chrome the link opens in the device's own browser.
        try {
            customTabsIntent.intent.setPackage(null)
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
/**
 * With skipLogging true nothing is sent. Otherwise an "app_close" event is logged with a fixed
 * type and the possibly null screen name.
 */
fun Context.logAppClose(screenName: String?, skipLogging: Boolean) {
    if (!skipLogging) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Create a Bundle to include any custom parameters
        val params = Bundle().apply {
            putString("type", "user_minimized")
            putString("screen_name", screenName)
        }
        // Log the event
        firebaseAnalytics.logEvent("app_close", params)
    }
}

fun Fragment.logFragmentAppClose(screenName: String?, skipLogging: Boolean) {
    // requireContext throws if the fragment is not attached, so call this only while it has a
    // context.
    this.requireContext().logAppClose(screenName, skipLogging)
}
fun Fragment.logExitClick(firebaseAnalytics: FirebaseAnalytics, params: Bundle?) {
    firebaseAnalytics.logEvent("exit_click", params )
    AppLogger.log("Firebase Analytics: exit_click event triggered with params: $params")
}
/** Kotlin call form of LocalizedStrings.translate, for callers holding a Context. */
fun Context.translate(text: String): String = LocalizedStrings.translate(this, text)
fun View.hideView() {
    this.visibility = View.GONE
}

/**
 * The watcher runs in the lifecycle's coroutine scope, so its work ends with that lifecycle. Each
 * call gets a new empty ObjectRef holder, so separate fields never share a pending job.
 */
fun EditText.bindTextChangeListener(lifecycle: Lifecycle, action: (String) -> Unit) {
    val lifecycleScope = lifecycle.coroutineScope
    val debouncingWatcher = DebouncingTextWatcher(
        coroutineScope = lifecycleScope,
        onDebouncedTextChanged = action, searchJobRef = Ref.ObjectRef()
    )
    this.addTextChangedListener(debouncingWatcher)
}
/**
 * With the label "normal", this is true once now is more than 19 minutes past last. With any other
 * label both sides carry the same 19 minutes, so it is true as soon as now is after last. For
 * example, if last was 5 minutes ago, "normal" gives false and any other label gives true.
 */
fun isPreferenceExpired(last: Long,preferences: PreferenceStore): Boolean {
    val now = System.currentTimeMillis()

    // Shift the current time ahead unless the label is "normal"
    val expirationTime = if (preferences.getNotifLabel() == "normal") now else {
            now + 1000 * 60 * 19
        }

    // Expired once that time is past last + 19 minutes
    return expirationTime > last + (1000 * 60 * 19)
}
fun detectUserCountry(context: Context, preferences: PreferenceStore) {
    // Detection runs once: after a region is saved, later calls do nothing.
    if (preferences.getRegion() == null) {
        val countryCode = try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = telephonyManager.simCountryIso
            when {
                // The SIM country wins when it is exactly two letters. The network country is read
                // only on non-CDMA phones. Any exception, such as a missing telephony service,
                // leaves the code empty.
                !simCountryIso.isNullOrEmpty() && simCountryIso.length == 2 -> simCountryIso.lowercase()
                telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA -> {
                    val networkCountryIso = telephonyManager.networkCountryIso
                    if (!networkCountryIso.isNullOrEmpty() && networkCountryIso.length == 2)
                        networkCountryIso.lowercase()
                    else ""
                }
                else -> ""
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            ""
        }

        // The device language is passed on so the saved region can keep it when the country
        // supports it.
        val deviceLang = Locale.getDefault().language

        if (countryCode.isEmpty()) { // If no country code detected then make an API call and get country code through lookup
                val client = OkHttpClient()

                // Get public IP from ipify
                val ipRequest = Request.Builder()
                    .url(System.getProperty("rentalcars.ip.url", "https://api.ipify.org?format=json"))
                    .build()

                // The lookup is asynchronous, so this method returns before any region is saved
                // from the IP path.
                client.newCall(ipRequest).enqueue(LocationLookupCallback(deviceLang, preferences, context, 1))
        } else {
            // Resolve the region from the bundled country list
            applyRegionFromJson(countryCode, deviceLang, preferences, context)
        }
    }
}

/**
 * Every region of the bundled kayak_countries.json, in the asset's order.
 */
fun loadRegions(context: Context): List<RegionModel> =
    Gson().fromJson(readAsset(context, "kayak_countries.json"), object : TypeToken<List<RegionModel>>() {}.type)

/**
 * For example, the code "DE" with language "de" matches an entry whose countryCode is "de" and
 * whose languages include "de". That entry is saved with languages ["de"], ads enabled and
 * userCountryCode "DE".
 */
fun applyRegionFromJson(
    countryCode: String,
    deviceLang: String,
    preferences: PreferenceStore,
    context: Context
) {
    // Fallback region, only built when it is needed
    val defaultRegionModel by lazy { resetRegion(countryCode) }

    try {
        val jsonString = readAsset(context, "kayak_countries.json")
        // The list is parsed fresh on each call, so changing the matched entry below affects only
        // this result.
        val regions: List<RegionModel> = Gson().fromJson(jsonString, object : TypeToken<List<RegionModel>>() {}.type)

        var found: RegionModel? = null
        // Only the first matching entry is used; break stops the search.
        for (candidate in regions) {
            if (candidate.countryCode?.lowercase() == countryCode.lowercase()) {  // Ensure case insensitive match
                found = candidate
                val langList = candidate.supportedLanguages

                // A device language that the country does not list falls back to English alone.
                candidate.supportedLanguages = if (langList != null && langList.contains(deviceLang)) {
                    listOf(deviceLang)
                } else {
                    listOf("en")
                }

                candidate.adsAvailability = true
                candidate.userCountryCode = countryCode
                break
            }
        }

        // The lazy fallback is built only when no entry matched or reading or parsing threw.
        preferences.saveRegion(found ?: defaultRegionModel)
    } catch (e: Exception) {
        e.printStackTrace()
        preferences.saveRegion(defaultRegionModel)
    }
}

/**
 * The region used when the country list has no entry for the detected country: the United States
 * site, with the detected country kept as the user's country.
 */
fun resetRegion(userCountryCode: String): RegionModel =
    RegionModel("United States", userCountryCode, "us", "http://www.kayak.com/", "USD", listOf("en"))
/**
 * The action is passed through DebouncedClickListener instead of being set directly.
 */
fun View.setClickAction(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener { action(it) })
}
fun TextView.setTextColorResource(colorResId: Int) {
    setTextColor(ContextCompat.getColor(context, colorResId))
}
/**
 * Hours 4 through 11 show the morning greeting, 12 through 16 the afternoon one and 17 through 20
 * the evening one. Hours 21 through 3 show the plain hello.
 */
fun TextView.setGreetingText() {
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)

    text = when (hour) {
        in 4..11 -> context.getString(R.string.good_morning)
        in 12..16 -> context.getString(R.string.good_afternoon)
        in 17..20 -> context.getString(R.string.good_evening)
        else -> context.getString(R.string.hello)
    }
}
fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
