/*
 * Shows one rental car's detail screen: the car, search id, completion flag and search tab come
 * from the Intent, and the stored dates, locations, region and agency logos come from preferences.
 * onCreate fills the header, the dates and the spec chips, then starts loading deals through the
 * view model. Deal pages from viewModel.dealPages are stored in deals, and bindDeals turns one
 * page into tab labels, a navigation row and adapter rows. bindDeals also records which page each
 * tab and the navigation row should open, and the tab and navigation observers read those indices
 * back. startCheckout wraps the chosen provider's URL in a booking link and opens it in a browser;
 * an EventBus subscription and a network callback are registered in onCreate and released in
 * onDestroy.
 */
package com.zennoto.rentalcars.ui.cardetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.dispatch.BaseActivity

import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.CompletedData
import com.zennoto.rentalcars.dataprovider.KeyTabModel
import com.zennoto.rentalcars.dataprovider.NotifCall
import com.zennoto.rentalcars.dataprovider.OfferItem
import com.zennoto.rentalcars.dataprovider.ProviderDisplayModel
import com.zennoto.rentalcars.dataprovider.ProviderModel
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

import databinding.CarDetailBinding

import app.deals.CarDetailColorUpdater
import app.deals.DealListAdapter
import app.deals.OfferAdapter
import app.deals.ProviderListAdapter


import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

import app.searchmain.CarInteractionListener

import app.logging.AppLogger

import network.NetworkStateCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.prefs.PreferenceStore
import app.prefs.PreferencesStore

import app.helpers.loadSvgIntoImageView
import app.helpers.logAppClose
import app.helpers.openInChrome
import app.helpers.LocalizedStrings.translate

/**
 * Besides the map callback, the activity is the CarInteractionListener, of which onRefresh and
 * startCheckout do work here.
 */
class CarDetailActivity4 : BaseActivity(1), CarInteractionListener, OnMapReadyCallback {

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes; its LiveData
     * fields drive the layout and the observers set up in onCreate.
     */
    private val viewModel : CarDetailViewModel by viewModels()

    lateinit var binding: CarDetailBinding

    private var adapterListener: ProviderListAdapter? = null
    lateinit var detailsOfferPageAdapter : OfferAdapter

    /**
     * Set true on back press, at the end of setup and in startCheckout; onStop hands it to
     * logAppClose and then clears it, so each stop reports whether one of those came first.
     */
    private var exitedFromDetail: Boolean = false
    private var car: CarModel? = null
    private var searchId: String? = null

    private var mapCallback: OnMapReadyCallback? = null
    private var timestamp = 0L
    /**
     * Read from the "completed" extra (default true); isLoading starts as its negation, and
     * CompletedData events update it afterwards.
     */
    private var completed = true
    /**
     * From the "tabPos" extra (default 0); it is copied to tabPosition, and a value of 1 makes the
     * second title use the dropoff location.
     */
    private var searchTab = 0

    override lateinit var preferences : PreferenceStore

    private var networkCallback: NetworkStateCallback? = null
    private var connectivityManager: ConnectivityManager? = null


    /**
     * Pages of display rows, replaced on each dealPages emission; bindDeals(i) reads page i. While
     * null, bindDeals binds an empty row list.
     */
    private var deals: List<List<ProviderDisplayModel>>? = null
    /**
     * This index and the next two name the pages that the navigation row, the pay-now tab and the
     * other tab open. bindDeals resets all three to defaultIndex, then overwrites them from the
     * rows of the bound page.
     */
    private var pageIndex = 0
    private var payNowIndex = 0
    private var noOffersIndex = 0

    companion object {
        /**
         * Serves as the first page, as the fallback when a row carries no page index, and as the
         * selectedTab value of the pay-now tab.
         */
        const val defaultIndex = 0
    }

    lateinit var carDealIndexedAdapter: DealListAdapter


    /**
     * Builds a two-line title: cityKey and airportCode joined, in bold, then a location name. For
     * example, "Lyon" and "(LYS)" give "Lyon(LYS)" in bold over its first 9 characters. The second
     * line comes from getCityName; when that returns null, it comes from the translation of
     * locType, first letter upper-cased and underscores turned into spaces. Every caller here
     * passes { null }.
     */
    fun buildTitleSpan(
        cityKey: String,
        airportCode: String,
        locType: String,
        getCityName: () -> String?
    ): SpannableStringBuilder {
        val cityName = translate(this, locType).replaceFirstChar { it.uppercase() }
        val clean = cityName.replace("_", " ")

        val locName = getCityName() ?: clean
        val raw = "$cityKey$airportCode\n$locName"
        val spannable = SpannableStringBuilder(raw)
        try {
            // The span ends at the combined length of the two keys, so it covers the first line
            // and never reaches the newline. A failing setSpan is only logged, and the text is
            // returned without bold.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                cityKey.length + airportCode.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return spannable
    }


    override fun onRefresh() {
        // The connection is back (NetworkStateCallback): deals that never came, and are not being
        // loaded, are asked for again.
        if (viewModel.dealPages.value.isNullOrEmpty() && viewModel.loadingState.value != true) viewModel.loadData()
    }

    override fun onTabSelected(tab: KeyTabModel) {
    }

    override fun onCarSelected(model: CarModel) {
    }

    override fun onAdClicked(aditem: AdsData, position: Int) {
    }

    override fun onAdShown(data: AdsData) {
    }

    override fun onCarClicked(model: CarModel) {
    }

    override fun onMapReady(googleMap: GoogleMap) {
    }



    /**
     * finish does not stop the activity before this method returns, so onStop still sees the flag
     * set here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitedFromDetail = true
    }

    /**
     * Binds page i of deals. "tablist" rows set the two tab labels and their target pages, and a
     * "navigation" row shows the expand/collapse link. All other rows go, in order, to
     * carDealIndexedAdapter. Any exception, such as i outside the page list, is logged and leaves
     * the adapter and onDealsBound untouched.
     */
    fun bindDeals(i: Int) {
        try {
            // Collapsed and hidden unless this page contains a "navigation" row, which turns both
            // back on.
            this.carDealIndexedAdapter.expanded = false
            binding.navigationLayout.visibility = View.GONE
            this.pageIndex = defaultIndex
            this.payNowIndex = this.pageIndex
            this.noOffersIndex = this.pageIndex
            val normal: ArrayList<ProviderDisplayModel> = ArrayList()
            val list = this.deals?.get(i)
            if (list != null) {
                AppLogger.log("displayitem logging = $list")
                for (providerDisplay in list) {
                    val type = providerDisplay.type
                    if (type == "tablist") {
                        val tabs = providerDisplay.tabs
                        if (tabs?.isNotEmpty() == true) {
                            for (tab in tabs) {
                                // The "payNow" tab fills the left labels, and any other id fills
                                // the pay-at-pickup labels. Each tab writes selectedTab (pay-now
                                // selected gives 0, the other selected gives 1), so the tab
                                // handled last decides. For example, pay-now selected and the
                                // other not selected gives 0, then 0.
                                if (tab.id == "payNow") {
                                    this.payNowIndex = tab.providerDisplaysIndex ?: defaultIndex
                                    binding.payNowTitle.text =
                                        tab.title ?: this.getString(R.string.offers)
                                    binding.payNowSubtitle.text =
                                        tab.subtitle ?: getString(R.string.paynow)
                                    if (tab.selected == true) {
                                        viewModel.selectedTab.value = defaultIndex
                                    } else {
                                        viewModel.selectedTab.value = 1
                                    }
                                } else {
                                    this.noOffersIndex =
                                        tab.providerDisplaysIndex ?: defaultIndex
                                    val title =
                                        tab.title ?: this.getString(R.string.no_offers)
                                    binding.payAtPickupTitle.text = title
                                    // Compared case-insensitively with the no_offers string. A
                                    // match dims both pay-at-pickup texts to half opacity, and any
                                    // other title restores full opacity.
                                    if (title.lowercase() == this.getString(R.string.no_offers)
                                            .lowercase()
                                    ) {
                                        binding.payAtPickupTitle.alpha = 0.5f
                                        binding.payAtPickupSubtitle.alpha = 0.5f
                                    } else {
                                        binding.payAtPickupTitle.alpha = 1.0f
                                        binding.payAtPickupSubtitle.alpha = 1.0f
                                    }
                                    binding.payAtPickupSubtitle.text = tab.subtitle
                                        ?: this.getString(R.string.payatpick)
                                    if (tab.selected == true) {
                                        viewModel.selectedTab.value = 1
                                    } else {
                                        viewModel.selectedTab.value = defaultIndex
                                    }
                                }
                            }
                        }
                    } else if (type == "navigation") {
                        binding.navigationLayout.visibility = View.VISIBLE
                        // The whole text is lower-cased before the two phrases are swapped for
                        // their translations, so "Show Less" matches, and the rest of the text
                        // stays lower case.
                        var text = providerDisplay.text?.lowercase()
                        if (text != null) {
                            text = text.replace(
                                "show less",
                                translate(this, "show less")
                            )
                        }
                        if (text != null) {
                            text = text.replace(
                                "more deals from",
                                translate(this, "more deals from")
                            )
                        }
                        binding.navigationText.text = text
                        // navigationClicked later binds this page, and expanded tells the adapter
                        // the list is in its expanded form.
                        this.pageIndex = providerDisplay.providerDisplaysIndex ?: defaultIndex
                        this.carDealIndexedAdapter.expanded = true
                    } else {
                        normal.add(providerDisplay)
                    }
                }
            }
            (this.carDealIndexedAdapter.data as ArrayList<ProviderDisplayModel>).clear()
            (this.carDealIndexedAdapter.data as ArrayList<ProviderDisplayModel>).addAll(normal)
            // The adapter's own list is cleared and refilled in place, so the adapter keeps the
            // same list object; a full refresh follows, then the view model is told the page is
            // bound.
            this.carDealIndexedAdapter.notifyDataSetChanged()
            viewModel.onDealsBound()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    @SuppressLint("MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val decorView = this.window.decorView
        val insetsController = WindowCompat.getInsetsController(window, decorView)

        // With the flag false the status bar icons are drawn light, to read against the dark blue
        // bar set next.
        insetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)

        // The "as?" cast leaves car null when the extra is missing or is not a CarModel; a missing
        // search_id becomes an empty string.
        car = intent.getSerializableExtra("data") as? CarModel
        searchId = intent.getStringExtra("search_id") ?: ""
        completed = intent.getBooleanExtra("completed",true)
        searchTab = intent.getIntExtra("tabPos",0)

        // The binding must exist before the view model is attached. The lifecycle owner lets the
        // layout's own bindings follow LiveData changes.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_detail)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Both values must be set before loadData runs further down.
        viewModel.car = car
        viewModel.searchId = searchId


        val carpic = car?.car?.thumb
        val thumbRegion = viewModel.preferences.getRegion()
        if (thumbRegion != null) {
            val carthumbnail = if (carpic != null && carpic.startsWith("http")) {
                carpic

            } else {
                (thumbRegion.fullDomainName ?: "") + carpic
            }
            AppLogger.log("carthumbnail = $carthumbnail")
        }


        // agencylogo stays empty when there is no region or when the JSON lookup for the provider
        // code throws; the catch only logs.
        var agencylogo = ""
        val providerCode = car?.agency?.providerCode ?: ""
        val logoRegion = viewModel.preferences.getRegion()
        val agencyLogoUrls = viewModel.preferences.getAgencyLogo()
        try {
            val obj = agencyLogoUrls?.getJSONObject(providerCode)
            val urlHorizontal = obj?.getString("horizontalUrl") ?: ""
            if (logoRegion != null) {
                agencylogo = (logoRegion.fullDomainName ?: "") + urlHorizontal
                AppLogger.log("agencylogo $agencylogo")
            }
        } catch(e : Exception){
            e.printStackTrace()
        }





        // This hides the whole layout root, not just the logo, when the built logo string starts
        // with "opaque-provider".
        binding.root.visibility =
            if(agencylogo.startsWith("opaque-provider")){
            View.GONE
        } else {
            View.VISIBLE
        }


        viewModel.tabPosition.value = searchTab
        // Starts on the pay-now tab until bindDeals reads the tabs' selected flags.
        viewModel.selectedTab.value = 0

        val storedDates = viewModel.preferences.getDateModel()
        var pickupTime: String? = storedDates?.startTime
        var dropoffTime: String? = storedDates?.endTime
        val pickupdate: String? = storedDates?.startDate
        val dropoffdate: String? = storedDates?.endDate
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dayMonthFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        // Parsing uses English, so "am" and "pm" are read on any device, while hourFormat prints
        // in the device locale.
        val hourMinuteFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val hourFormat = SimpleDateFormat("hh a", Locale.getDefault())


        try {
            // A stored time such as "9am" becomes "9:00 am", parses as 09:00, formats as "09 AM"
            // in English, and ends as "09AM" once spaces are removed. A value with neither marker
            // is kept as it is.
            if (pickupTime != null && pickupTime.contains("am")) {
                val date =
                        hourMinuteFormat.parse(pickupTime.replace("am", "") + ":00 am")
                var formatted = hourFormat.format(date)
                formatted = formatted.replace(" ", "")
                pickupTime = formatted
            } else if (pickupTime != null && pickupTime.contains("pm")) {
                val date =
                        hourMinuteFormat.parse(pickupTime.replace("pm", "") + ":00 pm")
                var formatted = hourFormat.format(date)
                formatted = formatted.replace(" ", "")
                pickupTime = formatted
            }
            if (dropoffTime != null && dropoffTime.contains("am")) {
                val date =
                        hourMinuteFormat.parse(dropoffTime.replace("am", "") + ":00 am")
                var formatted = hourFormat.format(date)
                formatted = formatted.replace(" ", "")
                dropoffTime = formatted
            } else if (dropoffTime != null && dropoffTime.contains("pm")) {
                val date =
                    hourMinuteFormat.parse(dropoffTime.replace("pm", "") + ":00 pm")
                var formatted = hourFormat.format(date)
                formatted = formatted.replace(" ", "")
                dropoffTime = formatted
            }

            // A yyyy-MM-dd value is printed as a two-digit day and the locale's short month name;
            // a missing date is printed as an empty string.
            var pickupDateText = pickupdate ?: ""
            if (pickupdate != null) {
                val parsedDate = isoDateFormat.parse(pickupdate)
                if(parsedDate!=null){
                    pickupDateText = dayMonthFormat.format(parsedDate)
                }
            }
            var dropoffDateText = dropoffdate ?: ""
            if (dropoffdate != null) {
                val parsedDate = isoDateFormat.parse(dropoffdate)
                if(parsedDate!=null){
                    dropoffDateText = dayMonthFormat.format(parsedDate)
                }
            }
            // The format is "date, time - date, time". If any parse in the block throws, all three
            // fields fall back to the raw stored dates without times.
            viewModel.dateRange.value = "$pickupDateText, $pickupTime - $dropoffDateText, $dropoffTime"
            viewModel.pickupDateTime.value = "$pickupDateText, $pickupTime"
            viewModel.dropoffDateTime.value = "$dropoffDateText, $dropoffTime"
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.dateRange.value = pickupdate
            viewModel.pickupDateTime.value = pickupdate
            viewModel.dropoffDateTime.value = dropoffdate
        }


        // Chips are added in order: passengers, then bags, then one chip per matching feature.
        val offerSpecList : ArrayList<OfferItem> = ArrayList()
        viewModel.car?.car?.passengers?.let{
            val icon = R.drawable.ic_users
            var string = "$it " + viewModel.context.getString(R.string.passengers)
            string = string.replaceFirstChar { char -> char.uppercase() }
            offerSpecList.add(OfferItem(icon,string))
        }
        viewModel.car?.car?.bags?.let{
            val icon = R.drawable.ic_baggage
            var string = "$it " + viewModel.context.getString(R.string.bags)
            string = string.replaceFirstChar { char -> char.uppercase() }
            offerSpecList.add(OfferItem(icon,string))
        }

        val featuresFilter =
            mutableListOf<String>()

        val features = viewModel.car?.car?.features ?: mutableListOf()

        for (feature in features) {
            AppLogger.log("features = $feature")
            // The air-conditioning test runs first, so a feature that also mentions doors gets the
            // AC chip. Each matching feature adds its own chip, so two such features give two AC
            // chips.
            if (feature.lowercase().contains(translate(viewModel.context,"air conditioning"))
                || feature.lowercase().contains(translate(viewModel.context,"aircon"))
                || feature.lowercase().contains(translate(viewModel.context, "a/c"))
                || feature.lowercase().contains(translate(viewModel.context,"ac"))) {
                val icon = R.drawable.ic_ac
                var string = viewModel.context.getString(R.string.ac)
                string = string.replaceFirstChar { it.uppercase() }
                offerSpecList.add(OfferItem(icon,string))
            } else if (feature.lowercase().contains("doors") || feature.lowercase().contains(translate(viewModel.context,"doors"))) {
                // "4 Doors" is lower-cased to "4 doors", and its "doors" is replaced by the
                // capitalised translation.
                val doorsText = feature.lowercase().replace(
                    "doors",translate(viewModel.context, "doors").replaceFirstChar { it.uppercase() })
                val icon = R.drawable.ic_doors
                offerSpecList.add(OfferItem(icon,doorsText))
            }
        }

        val iconFilter = R.drawable.union
        for (feature in featuresFilter) {
            offerSpecList.add(OfferItem(iconFilter,feature))
        }

        viewModel.offerItems.value = offerSpecList

        // Starts the deal request; its results arrive through the dealPages, providers and offers
        // observers registered below.
        viewModel.loadData()



        // Same logo lookup as above, here through the activity's own preferences; the result is
        // loaded into the logo view.
        val imageProviderCode = car?.agency?.providerCode ?: ""
        val imageRegion = preferences.getRegion()
        val imageLogoUrls = preferences.getAgencyLogo()
        try {
            val obj2 = imageLogoUrls?.getJSONObject(imageProviderCode)
            val imageLogoPath = obj2?.getString("horizontalUrl") ?: ""
            if (imageRegion != null) {
                val imageDomain = imageRegion.fullDomainName ?: ""
                val imageLogoUrl = imageDomain + imageLogoPath
                AppLogger.log("agencylogo $imageLogoUrl")

                // With a region present, the URL contains at least the domain, so it is empty only
                // when both parts are empty.
                if (imageLogoUrl != "") {
                    binding.imageView21.loadSvgIntoImageView(imageLogoUrl)
                }
                val carThumb = car?.car?.thumb ?: ""
                // A thumb that contains "http" anywhere is used as-is; any other thumb is appended
                // to the region domain.
                var imageurl = if (carThumb.contains("http")) {
                    carThumb

                } else {
                    imageDomain + carThumb
                }
                // Only the first pattern found is rewritten; URLs with neither are left unchanged.
                if(imageurl.contains("324x228")){
                    imageurl = imageurl.replace("324x228","640x480")
                }
                else if(imageurl.contains("width=240&height=160")){
                    imageurl = imageurl.replace("width=240&height=160","width=640&height=480")
                }


                if (carThumb != "") {
                    binding.imageView19.loadSvgIntoImageView(imageurl)
                }
                // Images from this prefix hide the overlay and get 20 dp padding. All others keep
                // the overlay, push the title down 10 dp, turn the header text black and attach
                // CarDetailColorUpdater to the motion layout's transitions.
                if (imageurl.contains("http://www.kayak")) {
                    binding.imageOverlay.visibility = View.GONE
                    val dpImage = 20
                    // Converts dp to pixels with rounding. At density 2.0, 20 dp gives 40.5, which
                    // truncates to 40 px.
                    val heightImage = (dpImage * resources.displayMetrics.density + 0.5f).toInt()
                    binding.imageView19.setPadding(heightImage,heightImage,heightImage,heightImage)
                } else {
                    binding.imageOverlay.visibility = View.VISIBLE
                    val dp = 10
                    val height = (dp * resources.displayMetrics.density + 0.5f).toInt()
                    (binding.headerTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = height

                    binding.headerTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.headerSubtitle.setTextColor(ContextCompat.getColor(this, R.color.black))

                    var colorUpdater = CarDetailColorUpdater(this)
                    binding.motionLayout.addTransitionListener(colorUpdater)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The deal rows: display rows of the bound page, naming the car's providers by index.
        carDealIndexedAdapter = DealListAdapter(this)
        binding.dealList.adapter = carDealIndexedAdapter
        // The provider list reaches the adapter separately from the rows that bindDeals places in
        // its data.
        viewModel.providers.observe(this) { providers -> carDealIndexedAdapter.setItems(providers) }
        // Clicks only notify the view model; the rebinding happens in the tabClicked and
        // navigationClicked observers below.
        binding.payNowTab.setOnClickListener { viewModel.onTabClicked(0) }
        binding.payAtPickupTab.setOnClickListener { viewModel.onTabClicked(1) }
        binding.navigationLayout.setOnClickListener { viewModel.onNavigationClicked() }

        // Every new emission replaces all pages and shows page 0 again, dropping the page the user
        // was on.
        viewModel.dealPages.observe(this) { pages ->
            deals = pages
            bindDeals(0)
        }
        viewModel.offers.observe(this) { offers ->
            detailsOfferPageAdapter.updateOffers(offers)
        }
        viewModel.navigationClicked.observe(this) {
            // Opens the page recorded by the most recent bindDeals, so each navigation click
            // follows the link of the page now shown.
            bindDeals(pageIndex)
        }
        viewModel.tabClicked.observe(this) { tab ->
            bindDeals(if (tab == 0) payNowIndex else noOffersIndex)
        }




        exitedFromDetail = true

        val pickupPlace = preferences.getPickUpLocation()
        val pickupPlaceName = pickupPlace?.name ?: ""
        // The code is wrapped in parentheses, or left empty when the place has no apicode.
        val pickupPlaceCode = pickupPlace?.apicode?.let { "($it)" } ?: ""
        val pickupLocType = car?.agency?.pickupLocation?.locType?.lowercase() ?: ""

            val titleSpanBuilder = if(pickupLocType == "non_airport") {

            buildTitleSpan(
                pickupPlaceName,
                pickupPlaceCode,
                pickupLocType
            ) { null }
        } else {
            buildTitleSpan(
                pickupPlaceName,
                pickupPlaceCode,
                pickupLocType
            ) { null }
        }
        binding.pickupLocationText.text = titleSpanBuilder

        // The second title shows the dropoff location only when searchTab is 1. Otherwise it repeats
        // the pickup location.
        val secondPlace = if (searchTab == 1) {
            preferences.getDropOffLocation()
        } else {
            preferences.getPickUpLocation()
        }
        val secondPlaceName = secondPlace?.name ?: ""
        val secondPlaceCode = secondPlace?.apicode?.let { "($it)" } ?: ""
        val dropLocType = car?.agency?.dropoffLocation?.locType?.lowercase() ?: ""

            val titleSpanBuilder2 =
            if(dropLocType == "non_airport") {

            buildTitleSpan(
                secondPlaceName,
                secondPlaceCode,
                dropLocType
            ) { null }
        } else {
            buildTitleSpan(
                secondPlaceName,
                secondPlaceCode,
                dropLocType
            ) { null }
        }
        binding.dropoffLocationText.text = titleSpanBuilder2
        // Prefixes the per-day label with the car's currency code in parentheses.
        binding.perDayText.text = "(${car?.currencyCode}) " + getString(R.string.perday)

        // The nullable cast allows a layout without the map fragment; when the fragment is
        // present, onMapReady receives the map.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapfrag) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        viewModel.isLoading.value = !completed
        // LiveData delivers nothing to the observers above until the activity is started, so the
        // offers observer runs only after this lateinit is set.
        detailsOfferPageAdapter = OfferAdapter(this)
        // A horizontal row of offers; fixed size lets the RecyclerView skip relayout when only the
        // items change.
        binding.offerList.layoutManager = LinearLayoutManager(binding.offerList.context, LinearLayoutManager.HORIZONTAL, false)
        binding.offerList.adapter = detailsOfferPageAdapter
        binding.offerList.setHasFixedSize(true)

        // Required for onEvent to receive CompletedData; onDestroy undoes it.
        EventBus.getDefault().register(this)

        // Asks for an internet-capable Wi-Fi or cellular network; NetworkStateCallback reports
        // changes back to this activity.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        networkCallback = NetworkStateCallback(this, 2)


        val manager = getSystemService(ConnectivityManager::class.java)
        connectivityManager = manager
        manager.requestNetwork(networkRequest, networkCallback as ConnectivityManager.NetworkCallback)
    }

    /**
     * Both registrations from onCreate are released before the activity is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(completedData: CompletedData){
        AppLogger.log("completedData = $completedData")
        viewModel.isLoading.value = !completedData.completed
    }

    /**
     * Reports the close with the current flag, then clears it so the next stop counts only new
     * exits.
     */
    override fun onStop() {
        super.onStop()

        logAppClose("detail_screen",exitedFromDetail)
        exitedFromDetail = false
    }


    /**
     * Steps run in order: analytics event, local-notification flag, the view model's click
     * handling (failures only logged), the app-events log, then the booking link. exitedFromDetail
     * is set so the following onStop reports an exit.
     */
    override fun startCheckout(model: ProviderModel, buttonText: String) {
        exitedFromDetail = true

        viewModel.analytics.logEvent("exit_click", bundleOf("type" to "detail_button", "screen_name" to "detail_screen"))

        val detailViewModel = viewModel
        detailViewModel.preferences.saveCallLocalNotif(NotifCall(true))

        try {
            detailViewModel.onProviderClicked(model, buttonText)
        } catch (e : Exception){
            e.printStackTrace()
        }
        AppEventsLogger.newLogger(this)
            .logEvent("fb_mobile_initiated_checkout")
        Log.d("AnalyticsDebug", "Firing: fb_InitiateCheckout")

        exitedFromDetail = true
        var url = model.url ?: ""


        try {
            // The whole provider URL becomes one query value, so its own "&" and "=" cannot split
            // the outer query. For example, "a=1&b=2" becomes "a%3D1%26b%3D2". On failure, the raw
            // URL is used.
            url = URLEncoder.encode(url, "utf-8")
        }catch (e: UnsupportedEncodingException) {
           e.printStackTrace()
        }

        val bookingRegion = preferences.getRegion()

        // Read through the concrete store's SharedPreferences, with "4" when the key is missing or
        // null.
        val clusterVal =  (preferences as PreferencesStore).prefs.getString("cluster_val","4") ?: "4"
        // Empty when no region is stored, giving an empty countryCode parameter.
        val countryCode = bookingRegion?.countryCode?:""

        val mainurl = "https://connect.carsearch.example/book/car?url=$url&countryCode=$countryCode&cluster=$clusterVal"
        AppLogger.log("mainurl = $mainurl")
        // Chrome, or the device's own browser without it; a failure leaves the user on this screen.
        openInChrome(mainurl)
    }



}
