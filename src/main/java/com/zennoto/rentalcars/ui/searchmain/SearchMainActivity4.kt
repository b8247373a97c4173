package com.zennoto.rentalcars.ui.searchmain

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.ads.AdClickCallback
import app.callback.DispatchCallback
import app.dispatch.BaseActivity
import app.helpers.ResultWrapper
import app.helpers.logAppClose
import app.helpers.openInChrome
import app.searchmain.AdsAdapter
import app.searchmain.CarInteractionListener
import app.searchmain.CarListAdapter
import app.searchmain.KeyTabAdapter
import app.searchmain.SearchIdRunnable
import app.searchmain.SearchMainActionHandler
import app.ui.bindings.CalendarDayBinder
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.KeyTabModel
import com.zennoto.rentalcars.ui.cardetail.CarDetailActivity4
import com.zennoto.rentalcars.util.NetworkChangeReceiver
import databinding.ActivitySearchMainBinding

/**
 * The car results of the search the home screen set up (extra "tabpos": the drop-off mode). It
 * runs the search (session, initialise, polling) and shows the cars of the chosen sort tab with an
 * ad on every fifth row, the inline ads, the filter and share actions, and a no-result view with
 * the ad strip. SearchMainActionHandler does the screen side of each view model state.
 */
class SearchMainActivity4 : BaseActivity(), CarInteractionListener {

    val viewModel: SearchMainViewModel by viewModels()

    lateinit var binding: ActivitySearchMainBinding

    lateinit var carAdapter: CarListAdapter

    lateinit var keyTabAdapter: KeyTabAdapter

    /** The ad strip of the no-result view, made when the screen first shows it. */
    val extraAdapter: Lazy<AdsAdapter> = lazy { AdsAdapter(preferences, viewModel, AdClickCallback(this)) }

    /** Set when the user leaves on purpose (back, filter, share, a car); onStop then logs no app close. */
    var resultClicked = false

    /** The inline ads delivered so far; the ad impression event goes out with the first. */
    val pendingItems = ArrayList<AdsData>()

    /** Holds 0 once the ad impression event has been sent. */
    val seenItems = ArrayList<Int>()

    /** True until the connection first drops (CalendarDayBinder). */
    var firstLoad = true

    /** Tells CalendarDayBinder kind 2 of each connection change while the screen is in front. */
    private val networkChangeReceiver = NetworkChangeReceiver().apply { listener = CalendarDayBinder(this@SearchMainActivity4, 2) }

    /** Opens the filter screen; DispatchCallback kind 7 applies its answer (code 100, extra filterData). */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchCallback(this, 7)::accept)

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_main)
        binding.lifecycleOwner = this

        carAdapter = CarListAdapter(this, preferences, this)
        binding.resultsList.adapter = carAdapter
        keyTabAdapter = KeyTabAdapter(this)
        binding.tabsList.adapter = keyTabAdapter

        val actions = SearchMainActionHandler(this, 0)
        binding.backButton.setOnClickListener { actions(1) }
        binding.filterButton.setOnClickListener { actions(3) }
        binding.shareButton.setOnClickListener { actions(4) }
        binding.retryButton.setOnClickListener { actions(7) }

        val showResults = SearchMainActionHandler(this, 1)
        viewModel.resultsState.observe(this) {
            showResults(it)
            updateNoResult()
        }
        val hideLoader = SearchMainActionHandler(this, 2)
        val animateLoader = SearchMainActionHandler(this, 3)
        viewModel.loadingState.observe(this) {
            hideLoader(it)
            animateLoader(it)
            updateNoResult()
        }
        viewModel.retryState.observe(this) { binding.loaderView.setProgress(it, viewModel.maxResults) }
        val showTabs = SearchMainActionHandler(this, 4)
        viewModel.keyTabsState.observe(this) { it?.let(showTabs) }
        val showRows = SearchMainActionHandler(this, 5)
        viewModel.filterLiveData.observe(this) { it?.let(showRows) }
        val showAds = SearchMainActionHandler(this, 6)
        // CalendarDayBinder also posts Booleans here (connection lost/back); only ad lists are shown
        viewModel.adsState.observe(this) { (it as? ResultWrapper<*>)?.let(showAds) }
        val showAdStrip = SearchMainActionHandler(this, 7)
        viewModel.errorState.observe(this) { it?.let(showAdStrip) }
        viewModel.noResultState.observe(this) {
            binding.searchingBar.visibility = if (it == true) View.VISIBLE else View.GONE
            updateNoResult()
        }
        viewModel.pageState.observe(this) { updateNoResult() }
        viewModel.dateLiveData.observe(this) { binding.dateText.text = it }

        viewModel.dropOffMode = intent.getIntExtra("tabpos", 0)
        // A recreate (rotation) keeps the view model, which has already started its search.
        if (viewModel.searchStartMillis == 0L) {
            viewModel.searchStartMillis = System.currentTimeMillis()
            viewModel.runSearch()
            viewModel.loadAds()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        resultClicked = true
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onStop() {
        super.onStop()
        // A stop the user chose (back, filter, share, a car's details) is not an app close.
        logAppClose("result_screen", resultClicked)
        resultClicked = false
    }

    /**
     * The no-result view (with the ad strip) shows once the search has stopped, loader and polling
     * both over, with no car to show.
     */
    private fun updateNoResult() {
        val stopped = viewModel.loadingState.value == false && viewModel.noResultState.value != true
        val empty = viewModel.resultsState.value?.data.isNullOrEmpty()
        val show = stopped && empty
        binding.noResultView.visibility = if (show) View.VISIBLE else View.GONE
        if (show && binding.adsList.adapter == null) {
            binding.adsList.adapter = extraAdapter.value
        }
    }

    /** Polls the search searchId again the way SearchIdRunnable case kind does, or starts over. */
    fun retrySearch(searchId: String?, kind: Int) {
        binding.refreshOverlay.visibility = View.GONE
        if (searchId == null) {
            viewModel.runSearch()
        } else {
            SearchIdRunnable(viewModel, searchId, kind).run()
        }
    }

    /** A sort tab was chosen (or the tabs came anew): its rows show, filtered. */
    fun onPosArrayChanged(tab: KeyTabModel) {
        viewModel.selectTab(tab)
    }

    private fun openDetail(model: CarModel) {
        resultClicked = true
        val intent = Intent(this, CarDetailActivity4::class.java)
        intent.putExtra("data", model)
        intent.putExtra("search_id", viewModel.lastSearchId)
        intent.putExtra("completed", viewModel.searchCompleted)
        intent.putExtra("tabPos", viewModel.dropOffMode)
        startActivity(intent)
    }

    override fun onAdShown(data: AdsData) {
        viewModel.trackAdImpression(data)
    }

    /** Opens the ad's page: its deep link is a path on the region's site (as on ShowAdActivity). */
    override fun onAdClicked(data: AdsData, position: Int) {
        val link = data.deepLink ?: return
        val url = (preferences.region?.fullDomainName ?: "http://www.kayak.com/").replace("http://", "https://") + link
        viewModel.reportAdClick(data, position)
        openInChrome(url)
    }

    override fun onInfoButtonClick() {
        AlertDialog.Builder(this)
            .setMessage(R.string.results_info)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    override fun onDetailsButtonClick(model: CarModel, position: Int) {
        openDetail(model)
    }

    override fun onSelectButtonClicked(model: CarModel) {
        openDetail(model)
    }

    override fun onCarClicked(model: CarModel) {
        openDetail(model)
    }

    override fun onCarSelected(model: CarModel) {
        openDetail(model)
    }

    override fun onTabSelected(tab: KeyTabModel) {
        onPosArrayChanged(tab)
    }

    override fun onRefresh() {
        retrySearch(viewModel.lastSearchId, 0)
    }
}
