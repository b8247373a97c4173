/*
 * Reads the install referrer once the Play referrer service connects, stores the raw referrer
 * string and its gclid, and classifies the traffic source into a label that is also stored. It
 * then starts user creation if no session user exists. A failed or unsupported connection is only
 * logged, and a disconnect does nothing. The activity must have set installReferrerClient before
 * this callback arrives.
 */
package app.main.listeners

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.zennoto.rentalcars.ui.main.MainActivity4
import kotlinx.coroutines.launch
import app.logging.AppLogger
import org.json.JSONObject

class InstallReferrerListener(
    private val activity: MainActivity4
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // The !! throws if the client is null; the outer catch then prints it and
                    // nothing is saved.
                    val response = activity.installReferrerClient!!.installReferrer
                    val googleUTMReferrerUrl = response.installReferrer
                    response.referrerClickTimestampSeconds
                    response.installBeginTimestampServerSeconds
                    response.googlePlayInstantParam

                    activity.getAppPreferences().saveReferrerUrl(googleUTMReferrerUrl)

                    val dataJSON = JSONObject().apply {
                        put("referrerUrl", googleUTMReferrerUrl)
                    }

                    var googleClickID = ""
                    var utm_source = ""
                    var utm_medium = ""

                    // A pair with no "=", such as the empty one after a trailing "&", stores an
                    // empty value.
                    try {
                        // The referrer is parsed as an "&"-joined list of key=value pairs with no
                        // URL decoding. For example, "utm_source=fb_ads&utm_medium=paid" gives
                        // utm_source "fb_ads", utm_medium "paid" and gclid "". Only the text
                        // between the first and second "=" is kept, so "a=b=c" stores "b".
                        val urlParams = googleUTMReferrerUrl.split("&")
                        val paramMap = HashMap<String, String>()

                        for (urlParam in urlParams) {
                            val splitReferrerUrl = urlParam.split("=")
                            val key = splitReferrerUrl[0]
                            val value = splitReferrerUrl.getOrElse(1) { "" }
                            // A repeated key keeps its last value.
                            paramMap[key] = value
                        }

                        // Missing keys become empty strings, so the gclid saved below may be
                        // empty.
                        googleClickID = paramMap["gclid"] ?: ""
                        utm_source = paramMap["utm_source"] ?: ""
                        utm_medium = paramMap["utm_medium"] ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    activity.getAppPreferences().saveGclid(googleClickID)

                    AppLogger.log("Google Click ID**= $googleClickID")
                    AppLogger.log("utm_source = $utm_source")
                    AppLogger.log("referrerUrl = $googleUTMReferrerUrl")

                    var isFrom = ""
                    // Branches are tested in order (facebook, instagram, organic, google, bing),
                    // and the first match wins. For example, a utm_source of "fb_google" is
                    // labelled facebook. Matching is by substring of the lowercased source, so
                    // "FB" matches "fb". An empty source matches none of these checks.
                    if (utm_source.lowercase().contains("facebook") ||
                        utm_source.lowercase().contains("facebook.com") ||
                        utm_source.lowercase().contains("apps.facebook.com") ||
                        utm_source.lowercase().contains("business.facebook.com") ||
                        utm_source.lowercase().contains("free.facebook.com") ||
                        utm_source.lowercase().contains("lm.facebook.com") ||
                        utm_source.lowercase().contains("l.facebook.com") ||
                        utm_source.lowercase().contains("m.facebook.com") ||
                        utm_source.lowercase().contains("mobile.facebook.com") ||
                        utm_source.lowercase().contains("touch.facebook.com") ||
                        utm_source.lowercase().contains("web.facebook.com") ||
                        utm_source.lowercase().contains("fb") ||
                        utm_source.lowercase().contains("fb.me")
                    ) {
                        isFrom = "facebook"
                    } else if (
                        utm_source.lowercase().contains("instagram") ||
                        utm_source.lowercase().contains("instagram.com") ||
                        utm_source.lowercase().contains("l.instagram.com") ||
                        utm_source.lowercase().contains("apps.instagram.com") ||
                        utm_source.lowercase().contains("IGShopping") ||
                        utm_source.lowercase().contains("ig")
                    ) {
                        isFrom = "instagram"
                    } else if (
                        utm_medium == "organic" ||
                        utm_source.lowercase().contains("google-play")
                    ) {
                        // utm_medium is compared exactly and case-sensitively. Because organic is
                        // tested before google, a referrer with utm_medium=organic and a gclid is
                        // labelled organic.
                        isFrom = "organic"
                    } else if (
                        googleUTMReferrerUrl.contains("gclid=") ||
                        utm_source.lowercase().contains("google") ||
                        utm_source.lowercase().contains("google.com") ||
                        utm_source.lowercase().contains("google-ads") ||
                        utm_source.lowercase().contains("googleplus") ||
                        utm_source.lowercase().contains("plus.google.com") ||
                        utm_source.lowercase().contains("sites.google.com") ||
                        utm_source.lowercase().contains("googlegroups.com") ||
                        utm_source.lowercase().contains("groups.google.com") ||
                        utm_source.lowercase().contains("play.google.com") ||
                        utm_source.lowercase().contains("lens.google.com") ||
                        utm_source.lowercase().contains("news.google.com") ||
                        utm_source.lowercase().contains("search.google.com") ||
                        utm_source.lowercase().contains("plus.url.google.com") ||
                        utm_source.lowercase().contains("messages.google.com") ||
                        utm_source.lowercase().contains("music.youtube.com") ||
                        utm_source.lowercase().contains("Google Shopping") ||
                        utm_source.lowercase().contains("m.youtube.com") ||
                        utm_source.lowercase().contains("youtube.com") ||
                        utm_source.lowercase().contains("youtube") ||
                        utm_source.lowercase().contains("goo.gl")
                    ) {
                        // The first google test looks at the raw referrer string, so any "gclid="
                        // pair reaches this label, even one with an empty value.
                        isFrom = "google"
                    } else if (
                        utm_source.lowercase().contains("bing-ads") ||
                        utm_source.lowercase().contains("bing")
                    ) {
                        isFrom = "bing"
                    } else {
                        // Reached when nothing matched. An example is an empty utm_source with a
                        // utm_medium other than "organic" and no "gclid=" in the referrer.
                        isFrom = "unknown"
                    }

                    AppLogger.log("isFrom = $isFrom")
                    activity.getAppPreferences().saveOrganic(isFrom)

                    // Creation is launched only after the referrer, gclid and label have been
                    // saved, and only when sessionUserId is -1.
                    if (activity.getAppPreferences().sessionUserId == -1) {
                        activity.getMainViewModel().apply {
                            scope.launch {
                                addAppUser()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while reading or saving skips all later steps and is only
                    // printed.
                    e.printStackTrace()
                }
                return
            }

            // Codes other than OK and these two have no branch, so they are ignored.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                AppLogger.log("playstore = not support")
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                AppLogger.log("playstore = service unavailable")
            }
        }
    }

    /**
     * No reconnect is attempted; the referrer is simply not read.
     */
    override fun onInstallReferrerServiceDisconnected() {

    }

}
