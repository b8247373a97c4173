/*
 * Dispatches callbacks for the search results screen, choosing the work from the `mode` fixed at
 * construction. Each call receives an untyped payload and casts it to what that mode expects. Mode
 * 0 takes an Int button id, modes 2 and 3 take a Boolean loading flag, and every other mode takes
 * a `ResultWrapper` holding a list. Results go into `SearchMainActivity4`'s adapters, loader views
 * and view model, so every instance is bound to one activity and shares that activity's state. A
 * payload of the wrong type fails at the cast with a `ClassCastException`.
 */
package app.searchmain

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.lifecycle.coroutineScope
import app.helpers.ResultWrapper
import app.helpers.ViewHideListener
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.KeyTabModel
import com.zennoto.rentalcars.ui.filter.FilterActivity4
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implementing `(Any) -> Unit` lets one instance act as a plain one-argument callback, and the
 * same `mode` picks the branch on every call.
 */
class SearchMainActionHandler(
    private val activity: SearchMainActivity4,
    private val mode: Int
) : (Any) -> Unit {

    /**
     * Casts of wrapper content to typed lists cannot be checked at runtime because of erasure, so
     * wrong element types only show up when the adapters read the items.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pos: Any) {
        // Any mode value not listed, including negative ones, falls to the final branch and is
        // handled as a list for the extra ads adapter.
        when (mode) {
            0 -> {
                val id = pos as Int
                // Ids other than 1, 7, 3 and 4 reach the empty `else` and do nothing.
                when (id) {
                    // back
                    1 -> activity.onBackPressed()
                    // refresh
                    7 -> {
                        // The overlay is shown at once, while the retry is posted to the main
                        // looper to run 1000 ms later.
                        activity.binding.refreshOverlay.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Resetting `errorRetryCount` gives the manual refresh a fresh error
                            // budget in `SearchResultCollector`, which is 3 retries with no
                            // results or 5 with results.
                            activity.viewModel.errorRetryCount = 0
                            activity.retrySearch(activity.viewModel.lastSearchId, 0)
                        }, 1000)
                    }
                    // filter
                    3 -> {
                        activity.resultClicked = true
                        activity.viewModel
                        val filterIntent = Intent(activity, FilterActivity4::class.java)
                        // `filterModel` is replaced from each successful, non-error search
                        // response, so the filter screen gets the filter data from the latest
                        // poll; its result returns through `resultLauncher`.
                        filterIntent.putExtra("filterData", activity.viewModel.filterModel)
                        activity.resultLauncher.launch(filterIntent)
                    }
                    // share
                    4 -> {
                        // `lastShareUrl` stays null until a successful response carries a share
                        // URL, and in that case only the toast below is shown.
                        val link = activity.viewModel.lastShareUrl
                        if (link != null) {
                            activity.resultClicked = true
                            activity.viewModel
                            try {
                                val `object` = JSONObject()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // With no region the domain falls back to an empty string, so the
                            // shared text is the bare lastShareUrl.
                            val url = (activity.preferences as PreferencesStore).getRegion()?.fullDomainName ?: ""
                            // The domain and the link are joined without a separator, so the link
                            // must carry any slash it needs; a domain `host` and a link `/x` give
                            // `host/x`.
                            val finalurl: String = url + link
                            val share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.putExtra(Intent.EXTRA_TEXT, finalurl)
                            share.type = "text/plain"
                            // A null chooser title leaves the title to the system chooser.
                            activity.startActivity(Intent.createChooser(share, null))

                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.share_link),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else -> {}
                }
            }

            1 -> {
                // A null content skips the update; otherwise `cars` is cleared and refilled and
                // `filters` is taken from the current view model, then the whole adapter is
                // redrawn.
                val list = (pos as ResultWrapper<*>).getContentIfNotHandled() as List<Nothing>?
                if (list != null) {
                    val carAdapter = activity.carAdapter
                    val filterModel = activity.viewModel.filterModel
                    carAdapter.cars.clear()
                    carAdapter.filters = filterModel
                    carAdapter.cars.addAll(list)
                    carAdapter.notifyDataSetChanged()
                }
            }

            2 -> {
                val loading = pos as Boolean
                // Only the end of loading does anything here, and a `true` payload is ignored.
                if (!loading) {
                    val clLoader = activity.binding.clLoader
                    // slide the loader away once loading has ended
                    if (clLoader.visibility == View.VISIBLE) {
                        // `lifecycle.coroutineScope` is cancelled when the lifecycle is destroyed,
                        // so the delayed animation never starts after that point.
                        activity.lifecycle.coroutineScope.launch {
                            delay(200)
                            val loader = activity.binding.clLoader
                            val animation = AnimationUtils.loadAnimation(loader.context, R.anim.slide_up)
                            loader.startAnimation(animation)
                            // The listener is attached just after `startAnimation`, on the same
                            // main-thread pass, before any frame of the animation can finish.
                            animation.setAnimationListener(ViewHideListener(loader))
                        }
                    }
                }
            }

            3 -> {
                val loading = pos as Boolean
                if (loading) {
                    // The animator starts only if it exists, is not already running and its
                    // drawable has a callback set, so repeated `true` payloads do not restart it.
                    if (activity.binding.loaderView.loaderDrawable.animator != null && !activity.binding.loaderView.loaderDrawable.animator!!.isStarted) {
                        if (activity.binding.loaderView.loaderDrawable.callback != null) {
                            activity.binding.loaderView.loaderDrawable.animator?.start()
                        }
                    }
                } else {
                    // Cancelling happens only on a started animator, so a `false` payload before
                    // any start is a no-op.
                    if (activity.binding.loaderView.loaderDrawable.animator != null && activity.binding.loaderView.loaderDrawable.animator!!.isStarted) {
                        activity.binding.loaderView.loaderDrawable.animator?.cancel()
                    }
                }
            }

            4 -> {
                // Tabs are replaced and the selection is reset to index 0. The first tab is then
                // passed to `onPosArrayChanged` so the activity matches that selection, and an
                // empty list leaves no tabs and makes no callback.
                val list = (pos as ResultWrapper<*>).getContentIfNotHandled() as List<KeyTabModel>?
                if (list != null) {
                    val keyTabAdapter = activity.keyTabAdapter
                    keyTabAdapter.selectedIndex = 0
                    keyTabAdapter.keyTabs.clear()
                    keyTabAdapter.keyTabs.addAll(list)
                    keyTabAdapter.notifyDataSetChanged()
                    if (list.isNotEmpty()) {
                        activity.onPosArrayChanged(list[0])
                    }
                }
            }

            5 -> {
                val list = (pos as ResultWrapper<*>).getContentIfNotHandled() as List<Nothing>?
                if (list != null) {
                    val carAdapter = activity.carAdapter
                    // Mode 5 replaces only the adapter's `positions` and scrolls back to the top
                    // so the new order is seen from its first item.
                    carAdapter.positions.clear()
                    carAdapter.positions.addAll(list)
                    carAdapter.notifyDataSetChanged()
                    activity.binding.resultsList.scrollToPosition(0)
                }
            }

            6 -> {
                val list = (pos as ResultWrapper<*>).getContentIfNotHandled() as List<Nothing>?
                if (list != null) {
                    // `pendingItems` keeps every delivered list, while `ads` below is replaced
                    // each time. The impression event fires once: an empty first list sends
                    // nothing, a later list of 2 items sends it and puts 0 in `seenItems`, which
                    // blocks any further sends.
                    activity.pendingItems.addAll(list)
                    if (activity.seenItems.size == 0 && activity.pendingItems.isNotEmpty()) {
                        activity.viewModel.sendAdImpressionEvent()
                        activity.seenItems.add(0)
                    }
                    val carAdapter = activity.carAdapter
                    carAdapter.ads.clear()
                    carAdapter.ads.addAll(list)
                    carAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                val list = (pos as ResultWrapper<*>).getContentIfNotHandled() as List<Nothing>?
                if (list != null) {
                    // The adapter held in `extraAdapter.value` must be an `AdsAdapter`; any other
                    // value throws at this cast.
                    val extraAdapter = activity.extraAdapter.value as AdsAdapter
                    extraAdapter.ads.clear()
                    extraAdapter.ads.addAll(list)
                    extraAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
