/*
 * Shows the regions from RegionViewModel in a FilterAdapter, narrows them through a text watcher
 * on the search field, and handles a pick in onRegionSelected. A region with several languages
 * opens a language dialog handled by LanguageSelectListener. Otherwise the activity sets the
 * locale, saves the region with ads enabled, clears the stored ads list and returns to
 * MainActivity4. Back is refused until a region is stored, and onStop logs whether anything
 * changed since the last stop.
 */
package com.zennoto.rentalcars.ui.region

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ads.ChangeObserver
import app.dispatch.BaseActivity
import app.filter.FilterAdapter
import filter.FilterTextWatcher
import app.helpers.LocalizedStrings
import app.helpers.logAppClose
import app.prefs.PreferenceStore
import app.region.LanguageSelectListener
import app.region.RegionCallback
import regions.RegionSelectionListener
import com.zennoto.rentalcars.R
import databinding.ActivityRegionBinding
import com.zennoto.rentalcars.dataprovider.LanguageModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import locale.LocaleHelper
import androidx.core.view.WindowInsetsControllerCompat
import java.util.Locale

class RegionActivity4 : BaseActivity(12), RegionSelectionListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: ActivityRegionBinding
    val viewModel: RegionViewModel by viewModels()
    lateinit var regionAdapter: FilterAdapter
    override lateinit var preferences: PreferenceStore
    private var dataChanged = false
    private var dialogBuilder: AlertDialog.Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // --- Status bar setup (API-level safe) ---
        window.apply {
            // With light status bar appearance off, the icons are drawn light so they stay visible
            // on the dark blue bar.
            val controller = WindowInsetsControllerCompat(this, decorView)

            controller.isAppearanceLightStatusBars = false
            statusBarColor = ContextCompat.getColor(this@RegionActivity4, R.color.dark_blue)
        }

        // --- DataBinding ---
        binding = DataBindingUtil.setContentView(this, R.layout.activity_region)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets the layout's bound LiveData update the views, and stops
        // those updates while this activity is not active.
        binding.lifecycleOwner = this

        dialogBuilder = AlertDialog.Builder(this)

        regionAdapter = FilterAdapter(this, requirePreferences(), 1)
        binding.regionList.adapter = regionAdapter

        viewModel.regionsView.observe(this, ChangeObserver(14, RegionCallback(this, 1)))
        viewModel.filteredView.observe(this, ChangeObserver(14, RegionCallback(this, 1)))

        // --- Search handling ---
        binding.searchInput.addTextChangedListener(FilterTextWatcher(this, 1))
    }


    /**
     * Reading preferences before it is assigned throws, since the property is lateinit.
     */
    fun requirePreferences(): PreferenceStore = preferences

    override fun onRegionSelected(region: RegionModel) {
        dataChanged = true

        val currentRegion = requirePreferences().getRegion()
        dataChanged = true

        // A region with null languages is treated as having none, so it ends in the English
        // branch.
        val supportedLangCodes = region.supportedLanguages ?: emptyList()

        val languageJson = LocalizedStrings.readAsset(this, "languages.json")
        val languageType = object : TypeToken<List<LanguageModel>>() {}.type
        // The TypeToken keeps the List element type at runtime, so Gson builds LanguageModel
        // objects instead of plain maps.
        val allLanguages: List<LanguageModel> = Gson().fromJson(languageJson, languageType)

        // Keeps the order of the region's codes, and unknown codes add nothing. For example, codes
        // [fr, de] with only fr in the asset give one language.
        val supportedLanguages = supportedLangCodes.flatMap { code ->
            allLanguages.filter { it.language_code == code }
        }

        // Counts codes, not matched languages. Two codes with only one known entry still open a
        // one-item dialog; with none known the region is saved in English.
        val langCount = supportedLangCodes.size

        if (langCount > 1 && supportedLanguages.isNotEmpty()) {
            val languageNames = supportedLanguages.map { it.language }.toTypedArray()

            // dialogBuilder is assigned in onCreate, so the safe calls skip the dialog only if a
            // pick arrives before that.
            dialogBuilder
                ?.setTitle(getString(R.string.app_lang))
                ?.setItems(
                    languageNames,
                    LanguageSelectListener(
                        supportedLanguages,
                        currentRegion,
                        this,
                        region
                    )
                )
                ?.create()
                ?.show()
        } else {
            // This branch is reached with zero codes, one code, or several codes of which none is
            // known. For example, codes [de] with de in the asset give Locale("de"), while codes
            // [xx, yy] with neither known give English.
            val locale = when {
                supportedLangCodes.isEmpty() || supportedLanguages.isEmpty() ->
                    Locale("en")
                else -> Locale(supportedLanguages[0].language_code ?: "en")
            }

            LocaleHelper.setLocale(this, locale)

            val stored = requirePreferences().getRegion()
            region.adsAvailability = true
            requirePreferences().saveRegion(region)

            regionAdapter.notifyDataSetChanged()

            requirePreferences().saveAdsList(emptyList())

            val intent = Intent(this, MainActivity4::class.java)
            // CLEAR_TOP reuses a MainActivity4 already in the task by removing whatever sits above
            // it, and finish closes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onRegionRetry() {
    }

    /**
     * The screen is left only once some region is stored; otherwise a toast asks for a choice and
     * the screen stays.
     */
    override fun onBackPressed() {
        dataChanged = true
        if (requirePreferences().getRegion() != null) {
            finish()
        } else {
            Toast.makeText(
                this,
                getString(R.string.select_region),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onStop() {
        super.onStop()
        // dataChanged reports whether a pick or a back press happened since the last stop, and the
        // reset keeps each report to its own period.
        logAppClose("region_screen", dataChanged)
        dataChanged = false
    }
}
