package com.zennoto.rentalcars.ui.region

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.localization.LocaleWrapper
import locale.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // RegionViewModel starts LoadRegionsCoroutine on the main thread: the whole asset becomes
    // regionsView and, through search(""), filteredView; typing narrows filteredView only.
    @Test
    fun loadsTheCountriesAndFiltersThemAsTyped() {
        val viewModel = RegionViewModel(app)
        shadowOf(Looper.getMainLooper()).idle()

        val all = viewModel.regionsView.value!!
        assertTrue(all.size > 1)
        assertEquals(all, viewModel.filteredView.value)

        viewModel.search("KINGD")
        assertEquals(listOf("United Kingdom"), viewModel.filteredView.value!!.map { it.countryName })
        assertEquals(all, viewModel.regionsView.value)

        viewModel.search("no such country")
        assertTrue(viewModel.filteredView.value!!.isEmpty())
    }

    // The picked language is read back where every screen reads it (pref_language/key_language).
    @Test
    fun setLocaleStoresTheLanguageWhereTheScreensReadIt() {
        LocaleUtils.setLocale(app, Locale("fr", "CH"))
        assertEquals(Locale("fr", "CH"), LocaleWrapper.wrap(app).resources.configuration.locales[0])
    }
}
