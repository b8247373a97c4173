/*
 * Fills the car search result list. Each list position maps through positions to a car, and every
 * fifth position also gets an ad from ads. The owner fills cars, positions, ads and filters. The
 * item count stays zero until cars has entries and then follows positions. onBindViewHolder picks
 * the car and ad and hands them to putCarData, which fills one card's images, location, policy and
 * feature lines and wires its buttons to the CarInteractionListener. Relative image paths are
 * prefixed with the stored region's domain.
 */
package app.searchmain

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.FilterModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.CarItemBinding
import app.helpers.hideView
import app.helpers.loadSvgIntoImageView
import app.helpers.translate
import app.logging.AppLogger
import app.prefs.PreferenceStore

class CarListAdapter(
    private val carInterface: CarInteractionListener,
    private val preferences: PreferenceStore,
    private val context: Context,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * The owner fills these lists, and the adapter only reads them.
     */
    val ads: ArrayList<AdsData> = arrayListOf()
    /**
     * Gives the display text for the policy indices listed on each car. When this is null, those
     * policy lines are empty.
     */
    var filters: FilterModel? = null
    val cars:ArrayList<CarModel> = arrayListOf()
    /**
     * Entry i is the index into cars for list position i, so the list can show a subset or
     * reordering of cars without changing cars itself. An entry outside cars throws on bind.
     */
    val positions: ArrayList<Int> = arrayListOf()

    override fun getItemCount(): Int {
        return if(cars.isEmpty()){
            0
        }else{
            positions.size
        }
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CarItemViewHolder is ever created, so this cast holds.
        val carHolder =  holder as CarItemViewHolder
        val arraypos = positions[position]
        AppLogger.log("arraypos = $positions")
        val car = cars[arraypos]
        // every fifth item carries the ad with the matching index
        val adPosition = position / 5
        val adpos = position % 5
        var adsData: AdsData? = null
        // For example, position 10 takes ads[2], and positions 11 to 14 get no ad. When ads is too
        // short, the index throws and the exception is caught, so the card shows without an ad.
        // onAdShown runs only after a successful lookup.
        if(adpos == 0){
            if(ads.isNotEmpty()){
                try {
                  adsData = ads[adPosition]
                    carInterface.onAdShown(adsData)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }


        putCarData(position, carHolder, car, adsData, context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CarItemViewHolder(
            CarItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    private fun putCarData(
        position: Int,
        carHolder: CarItemViewHolder,
        car: CarModel,
        adsData: AdsData?,
        context: Context
    ) {

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        var adUrl = ""
        val binding = carHolder.binding

        val mContext = binding.root.context

        binding.bindCar(car)

        val agencyCode = car.agency?.providerCode ?: ""
        val region = preferences.region
        val logos = preferences.agencyLogo

        // Looks up the horizontal logo path stored under the agency's provider code. Any exception
        // while reading it leaves the card with no logo.
        var agencyLogo: String? = try {
            val logoPath = logos?.getJSONObject(agencyCode)?.getString("horizontalUrl") ?: ""
            if (region != null) {
                // The relative path is prefixed with the region's domain. With no region, or no
                // stored path, there is no logo.
                val logoUrl = (region.fullDomainName ?: "") + logoPath
                AppLogger.log("agencylogo $logoUrl")
                if (logoPath == "") null else logoUrl
            } else null

        }catch (e: Exception) {
            e.printStackTrace()
            null
        }


        val carthumbnail: String? = car.car?.thumb
        val carRegion = preferences.region

        // A thumbnail containing "http" is used as it is; otherwise the region domain is put in
        // front. A null or empty thumbnail, or no stored region, gives no thumbnail URL.
        val domainCarUrl: String? = if (carRegion != null) {
            val authority = carRegion.fullDomainName ?: ""
            val carUrl = if (carthumbnail != null && carthumbnail.contains("http", false)){
                carthumbnail
            } else{
                "$authority$carthumbnail"
            }
            AppLogger.log("carthumbnail = $carUrl")
            if (carthumbnail == null || carthumbnail == "") null else carUrl
        } else null
        binding.setCarThumb(domainCarUrl)
        binding.setAgencyLogo(agencyLogo)
        // A logo URL containing "opaque-provider" shows the overlay instead of the logo. INVISIBLE
        // keeps the logo's layout space.
        val contains = agencyLogo?.contains("opaque-provider", false) == true
        val image = binding.agencyLogoView
        val overlay = binding.opaqueOverlay

        if (contains) {
            overlay.setVisibility(View.VISIBLE)
            image.setVisibility(View.INVISIBLE)
        } else {
            overlay.setVisibility(View.GONE)
            image.setVisibility(View.VISIBLE)
        }
        binding.setAdData(adsData)
        AppLogger.log("localizedPrice ${adsData?.cpcEstimate}")
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(object: OnCompleteListener<Boolean> {
                override fun onComplete(task: Task<Boolean>) {
                    if (task.isSuccessful) {
                        try {
                            val string = "currency_default"
                            remoteConfig.getValue(string).asString()
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })

        if(adsData != null) {
            val url = adsData.logoUrl

            // The padding parameters are removed from the ad logo path, and the region domain is
            // put in front before loading it as SVG. Without a region, no ad logo is loaded.
            adUrl = (url ?: "").replace("&padX=5&padY=5", "")
            val adsRegion = preferences.region
            if (adsRegion != null) {
                try {
                    val loadURL = (adsRegion.fullDomainName ?: "") + adUrl
                    AppLogger.log("adslogo $loadURL")
                    binding.imageView91.loadSvgIntoImageView(mContext, loadURL)
                }catch (e: Exception ){
                    e.printStackTrace()
                }
            }
            // The click reports the ad together with this list position.
            binding.adClickView.setOnClickListener {
                carInterface.onAdClicked(adsData, position)
            }
        }
        // Builds the location label from the pickup location type: lowercase, translate, uppercase
        // the first letter, then turn underscores into spaces. For example, "IN_TERMINAL" becomes
        // "In terminal" when the translation leaves it unchanged.
        val pickupType = car.agency?.pickupLocation?.locType ?: ""
        val baseLocationTypeText = pickupType.lowercase()
        val translatedLocationType = mContext.translate(baseLocationTypeText)
        val locationType =
            if (translatedLocationType.isNotEmpty()) {
                translatedLocationType[0].uppercase() + translatedLocationType.substring(1)
            }else {
                translatedLocationType
            }
        val locationTypeText = locationType.replace("_"," ")

        val pickupCode = car.agency?.pickupLocation?.airportCode ?: ""
        // An airport code is added after " . ", giving for example "In terminal . ABC".
        val pickupCodeText =
            if (pickupCode != ""){
                "$locationTypeText . $pickupCode"
            }
            else locationTypeText

        val view = binding.locationText
        view.text = pickupCodeText
        binding.carClassText.text = "${mContext.translate("Or similar")} ${car.car?.carclass}"
        var filterPolicies: String


        AppLogger.log("policies = ${car.filter?.policies}")
        AppLogger.log("policies = ${filters?.policies}")
        // Each policy value on the car is an index into filters.policies, and its display text is
        // added to the location view as a new line. Those lines are read back below to build the
        // ticked list.
        val policies = car.filter?.policies
        if (policies != null) {
            for (value in policies){
                filterPolicies =filters?.policies?.get(value.toInt())?.valueDisplay ?: ""
                view.text = view.text.toString() + "\n" + filterPolicies
            }
        }

        val fromText = binding.fromText
        val providerCount = fromText.context
        // numProviders is compared as text. Any value other than "1" shows the site count, and "1"
        // names the cheapest provider instead.
        if (car.numProviders != "1") {
            fromText.text = "${providerCount.getString(R.string.from)}${car.numProviders}${
                providerCount.getString(R.string.sites)
            }"
        } else {
            fromText.text = "${providerCount.getString(R.string.from)}${car.cheapestProviderName}"
        }

        binding.infoButton.setOnClickListener {
            carInterface.onInfoButtonClick()
        }
        binding.detailsButton.setOnClickListener {
            carInterface.onDetailsButtonClick(car, position)
        }
        binding.selectButton.setOnClickListener {
            carInterface.onSelectButtonClicked(car)
        }
        // The door and air-conditioning marks show when any feature names them.
        binding.doorsText.hideView()
        binding.doorsIcon.hideView()
        binding.imageViewAc.hideView()
        binding.textViewAc.hideView()
        car.car?.features?.forEach {
            val doorsIcon = binding.doorsIcon
            val doorsText = binding.doorsText
            // The match is case-sensitive on the feature text. The door count is what is left
            // after lowercasing and removing the translated word and spaces, so "4 doors" shows as
            // "4" when the translation is "doors".
            if (it.contains(mContext.translate("doors"), false)) {
                doorsText.text = it.lowercase()
                    .replace(mContext.translate("doors"), "").replace(" ", "")
                doorsText.visibility = View.VISIBLE
                doorsIcon.visibility = View.VISIBLE
            }
            // Each check looks for a translated term as a substring of the lowercased feature.
            if (it.lowercase().contains(mContext.translate("air conditioning"), false)
                || it.lowercase().contains(mContext.translate("aircon"), false)
                || it.lowercase().contains(mContext.translate("a/c"), false)
                || it.lowercase().contains(mContext.translate("ac"), false)
            ) {
                AppLogger.log("ACTEST true $position")
                binding.imageViewAc.visibility = View.VISIBLE
                binding.textViewAc.visibility = View.VISIBLE
            }


        }
        // show at most two lines, each with a tick icon in front
        val policiesArray = view.text.toString().split("\n").drop(1)
        var count = 0
        // The text is rebuilt starting from the location label, which replaces the plain policy
        // lines set earlier.
        val builder = SpannableStringBuilder(pickupCodeText + "\n")
        for (item in policiesArray) {
            // Empty lines are skipped and do not count toward the limit of two.
            if (item.isNotEmpty() && (count < 2)) {
                val d: Drawable = mContext.getDrawable(R.drawable.ic_tick)!!
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                val span = ImageSpan(d, ImageSpan.ALIGN_BASELINE)
                builder.append(" ")
                // The span covers only the space added just before it, so the tick drawable takes
                // the place of that one character.
                builder.setSpan(span,builder.length - 1,builder.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE )
                builder.append(" $item\n")
                count += 1
            }
        }
        view.text = builder

    }

}
