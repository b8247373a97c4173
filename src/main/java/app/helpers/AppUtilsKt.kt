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
import androidx.fragment.app.c0_2
import androidx.lifecycle.s_2

import app.dispatch2.BaseActivity
import app.flight.HiltFragmentBase
import app.prefs.PreferenceStore

import pf.d_2
import vc.f0_2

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

import r2.t_2

fun isNextHourValid(): Boolean {
    val calendar = Calendar.getInstance()
    d_2.a("ogHour = ${calendar.get(Calendar.HOUR_OF_DAY)}")
    val monthInt = calendar.get(Calendar.HOUR_OF_DAY)
    val nextHour = monthInt + 1
    d_2.a("hour1 = $nextHour")
    // This variable holds the hour of day, 0 to 23, so the result is false only during hour 23.
    return nextHour <= 23
}
fun convertTo24Hour(e12HourTime:String?):String {
    val e12Format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    val e24Format = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    // Only lowercase "am"/"pm" are recognised, and the input is expected to be an hour alone:
    // "9am" becomes "9:00 am", giving "09:00", and "12pm" gives "12:00". Null or any other text
    // returns "12:00". Text the pattern cannot parse makes SimpleDateFormat.parse throw
    // ParseException, which is not caught here.
    return if (e12HourTime != null && e12HourTime.contains("am")) {
        val cleanTime = e12HourTime.replace("am", "") + ":00 am"
        val datee = e12Format.parse(cleanTime)
        e24Format.format(datee)
    } else if (e12HourTime != null && e12HourTime.contains("pm")) {
        val cleanTime = e12HourTime.replace("pm", "") + ":00 pm"
        val datee = e12Format.parse(cleanTime)
        e24Format.format(datee)
    } else {
        "12:00"
    }
}
fun AppCompatImageView.loadSvgIntoImageView(context: Context,url: String) {
    d_2.a("svgurl = $url")
    val imageLoaderBuilder = q2.h_2(context)
    // Component registry whose only decoder is the SVG decoder
    imageLoaderBuilder.c = q2.c_2(
        f0_2.W(ArrayList()),
        f0_2.W(ArrayList()),
        f0_2.W(ArrayList()),
        f0_2.W(ArrayList()),
        f0_2.W(arrayListOf(t_2()))
    )
    val imageLoader = imageLoaderBuilder.a()

    // Create a request to load the SVG
    val requestBuilder = a3.i_2(context)
    requestBuilder.c = url
    requestBuilder.l = SvgRequestOption()
    requestBuilder.d = c3.b_2(this)
    // Reset these after the target is set
    requestBuilder.M = null
    requestBuilder.N = null
    requestBuilder.O = null

    imageLoader.b(requestBuilder.a())
}
fun ImageView.loadSvgIntoImageView(url: String) {
    d_2.a("svgurl = $url")

    val imageLoader =  q2.a.a(this.context)
    // Create a request to load the SVG
    val requestBuilder = a3.i_2(this.context)
    requestBuilder.c = url
    requestBuilder.d = c3.b_2(this)
    // Reset these after the target is set
    requestBuilder.M = null
    requestBuilder.N = null
    requestBuilder.O = null

    imageLoader.b(requestBuilder.a())
}
fun getRetryDelay(retryCount: Int): Long {
    // Retries 0 and 1 wait 4 s, retry 2 waits 3 s, and every other count, negatives included,
    // waits 2 s.
    val delay = when (retryCount) {
        0 -> 4000L
        1 -> 4000L
        2 -> 3000L
        else -> 2000L
    }
    d_2.b("DelayFlow").b("getDelay: retry= $retryCount |  delay= $delay")
    return delay
}
fun formatLocation(model: FlightLocModel?): String {
    return buildString {
        // A null model yields an empty string. Otherwise the output looks like "name (ap)".
        if (model== null) {
            append("") // fallback if nothing is available
        } else {
           append(model.locationname).append(" (")
               .append(model.ap)
               .append(")")
        }
    }
}
fun Context.openInChrome(url: String) {
    if (url.isEmpty()) return
    val customTabsBuilder = q.e_2()
    customTabsBuilder.b()
    val customTabsIntent = customTabsBuilder.a()

    try {
        (customTabsIntent.j as Intent).setPackage("com.android.chrome")
        customTabsIntent.t(this, Uri.parse(url))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
fun Context.logAppClose(screenName: String?, skipLogging: Boolean) {
    // When skipLogging is true no event is sent. A null screenName is still put into the bundle as
    // null.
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

fun c0_2.logFragmentAppClose(screenName: String?, skipLogging: Boolean) {
    this.R().logAppClose(screenName, skipLogging)
}
fun HiltFragmentBase.logExitClick(firebaseAnalytics: FirebaseAnalytics, params: Bundle?) {
    firebaseAnalytics.logEvent("exit_click", params )
    d_2.a("Firebase Analytics: exit_click event triggered with params: $params")
}
fun View.hideView() {
    this.visibility = View.GONE
}

fun EditText.bindTextChangeListener(lifecycleOwner: s_2, action: (String) -> Unit) {
    val lifecycleScope = f0_2.y(lifecycleOwner)
    val debouncingWatcher = DebouncingTextWatcher(
        coroutineScope = lifecycleScope,
        action = action
    )
    this.addTextChangedListener(debouncingWatcher)
}
fun isPreferenceExpired(last: Long,preferences: PreferenceStore): Boolean {
    val now = System.currentTimeMillis()

    // Shift the current time ahead unless the label is "normal"
    val expirationTime = if (preferences.getNotifLabel() == "normal") now else {
            // For any label but "normal" both sides carry the same 19 minutes, so this reduces to
            // now > last and any earlier timestamp counts as expired. With "normal", last = 0 and
            // now = 10 minutes is not expired; it becomes expired just past 19 minutes.
            now + 1000 * 60 * 19
        }

    // Expired once that time is past last + 19 minutes
    return expirationTime > last + (1000 * 60 * 19)
}
fun detectUserCountry(context: Context, preferences: PreferenceStore) {
    // Detection runs only while no region is stored, so a saved region is never overwritten here.
    if (preferences.getRegion() == null) {
        // The SIM country is tried first. The network country is used only on non-CDMA phones,
        // where Android reports it reliably. An empty string means no country was found, including
        // when the telephony lookup throws.
        val countryCode = try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = telephonyManager.simCountryIso
            when {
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
            d_2.c.a(e)
            ""
        }

        val deviceLang = Locale.getDefault().language

        // The IP lookup runs asynchronously, so the region is saved later by the callback, not
        // before this function returns.
        if (countryCode.isEmpty()) { // If no country code detected then make an API call and get country code through lookup
                val client = OkHttpClient()

                // Get public IP from ipify
                val ipRequest = Request.Builder()
                    .url("https://api.ipify.org?format=json")
                    .build()

                client.newCall(ipRequest).enqueue(LocationLookupCallback(deviceLang, preferences, context))
        } else {
            // Resolve the region from the bundled country list
            applyRegionFromJson(countryCode, deviceLang, preferences, context)
        }
    }
}

fun applyRegionFromJson(
    countryCode: String,
    deviceLang: String,
    bprefs: PreferenceStore,
    context: Context
) {
    // Fallback region, only built when it is needed
    val defaultRegionModel by lazy { resetRegion(countryCode) }

    try {
        val jsonString = readAsset(context, "kayak_countries.json")
        val region: List<RegionModel> = Gson().fromJson(jsonString, object : TypeToken<List<RegionModel>>() {}.type)

        var found: RegionModel? = null
        for (regionX in region) {
            // The first matching entry wins, and the loop stops there.
            if (regionX.countryCode?.lowercase() == countryCode.lowercase()) {  // Ensure case insensitive match
                found = regionX
                val langList = regionX.supportedLanguages

                // The language list shrinks to the device language when the region supports it,
                // otherwise to "en".
                regionX.supportedLanguages = if (langList != null && langList.contains(deviceLang)) {
                    listOf(deviceLang)
                } else {
                    listOf("en")
                }

                regionX.adsAvailability = true
                regionX.userCountryCode = countryCode
                break
            }
        }

        (bprefs).saveRegion(found ?: defaultRegionModel)
    } catch (e: Exception) {
        e.printStackTrace()
        (bprefs).saveRegion(defaultRegionModel)
    }
}
fun View.setClickAction(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener { action(it) })
}
fun TextView.setTextColorResource(colorResId: Int) {
    setTextColor(g0.i_2.getColor(context, colorResId))
}
fun TextView.setGreetingText() {
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)

    // Hours 21 to 3 fall through to the plain greeting.
    text = when (hour) {
        in 4..11 -> context.getString(R.string.good_morning)
        in 12..16 -> context.getString(R.string.good_afternoon)
        in 17..20 -> context.getString(R.string.good_evening)
        else -> context.getString(R.string.hello)
    }
}
fun BaseActivity.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
