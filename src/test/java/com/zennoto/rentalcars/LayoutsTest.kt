/*
 * Inflates each listed layout inside a bare AppCompatActivity themed with AppTheme and checks the
 * data binding made for it. It checks the binding's class name, that every View field is filled,
 * and that pending bindings run with no variables set. A second test loads each drawable in its
 * list and requires a positive intrinsic size. The expected binding name is built from the layout
 * name, unless renamed gives it.
 */
package com.zennoto.rentalcars

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Inflation needs the resources, the theme and an activity for the fragments a layout holds, so a
// plain Application and a bare activity host it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    private val context = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        .apply { setTheme(R.style.AppTheme) }

    // layouts whose binding keeps the name its callers use
    private val renamed = mapOf(
        "activity_car_detail" to "CarDetailBinding",
        "item_destination_hotel" to "DestinationItemBinding"
    )

    // every layout the code names
    private val layouts = listOf(
        R.layout.activity_about,
        R.layout.activity_calendar,
        R.layout.activity_calendar_flight,
        R.layout.activity_calendar_hotel,
        R.layout.activity_car_detail,
        R.layout.activity_currency,
        R.layout.activity_destination,
        R.layout.activity_edit_profile,
        R.layout.activity_filter,
        R.layout.activity_flight_loc,
        R.layout.activity_guests,
        R.layout.activity_hotel_loc,
        R.layout.activity_login,
        R.layout.activity_main,
        R.layout.activity_notification,
        R.layout.activity_on_boarding_end,
        R.layout.activity_passenger,
        R.layout.activity_region,
        R.layout.activity_search_main,
        R.layout.activity_show_ad,
        R.layout.activity_splash,
        R.layout.activity_suppliers,
        R.layout.activity_welcome,
        R.layout.ad_layout,
        R.layout.calendar_day_layout,
        R.layout.calendar_header_layout,
        R.layout.calender_flight_day,
        R.layout.calender_flight_month,
        R.layout.car_deal_item,
        R.layout.car_item,
        R.layout.car_item_demo,
        R.layout.cash_item,
        R.layout.chip_item,
        R.layout.dest_item,
        R.layout.external_ad_layout,
        R.layout.fragment_bottom_notification,
        R.layout.fragment_flight,
        R.layout.fragment_force_update_bottom,
        R.layout.fragment_hotel,
        R.layout.fragment_offer,
        R.layout.fragment_search,
        R.layout.fragment_setting,
        R.layout.hotel_calendar_day_layout,
        R.layout.hotel_calendar_header_layout,
        R.layout.item_class,
        R.layout.item_cmp_ads,
        R.layout.item_destination_hotel,
        R.layout.item_flight_destination,
        R.layout.item_loader_ad,
        R.layout.item_mutli_flights,
        R.layout.item_native_ad,
        R.layout.item_offer_ad,
        R.layout.offer_item,
        R.layout.radio_item,
        R.layout.region_item,
        R.layout.tab_key_item,
        R.layout.title_item,
    )

    @Test
    fun everyLayoutInflatesAndEveryBindingIsBuiltWithItsViews() {
        // Each layout is inflated against this parent with attachToRoot false. The root's layout
        // params are resolved for a FrameLayout, but the view is never added.
        val parent = FrameLayout(context)
        // the splash has no binding: it is inflated as it is
        context.layoutInflater.inflate(R.layout.activity_splash, parent, false)
        // the binding mapper takes a root only with its layout's tag, so a wrong tag fails here
        for (layout in layouts - R.layout.activity_splash) {
            // This is the entry name, such as "car_deal_item". It is used both to build the class
            // name and in the failure messages.
            val name = context.resources.getResourceEntryName(layout)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(context.layoutInflater, layout, parent, false)
            // the class data binding names after the layout, or the one name its callers use
            val expected = renamed[name] ?: name.split("_").joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            // For example, "car_deal_item" splits into car, deal and item, which are capitalised,
            // joined and followed by Binding to give databinding.CarDealItemBinding. For
            // "activity_car_detail", the map gives CarDetailBinding instead.
            assertEquals(name, "databinding.$expected", binding.javaClass.name)
            // Only public fields whose type is a View are checked. Each one must have been found
            // in the inflated tree, and the message names the layout and the field.
            for (field in binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }) {
                assertNotNull("$name: ${field.name}", field.get(binding))
            }
            // the bound views take the variables' values, null before any is set
            binding.executePendingBindings()
        }
    }

    @Test
    fun everyDrawableTheCodeSetsShows() {
        // These drawables are set from code and not named in a layout, so the inflation test above
        // never loads them.
        val drawables = listOf(
            R.drawable.autologo, R.drawable.kayaklogo, R.drawable.vrbologo,
            R.drawable.cal_selected_bg, R.drawable.cal_start, R.drawable.cal_end, R.drawable.cal_continue_bg,
            R.drawable.checked_icon, R.drawable.unchecked_icon, R.drawable.city_icon, R.drawable.location_icon,
            R.drawable.ic_ac, R.drawable.ic_baggage, R.drawable.ic_doors, R.drawable.ic_tick, R.drawable.ic_users,
            R.drawable.union, R.drawable.page_1_icon, R.drawable.page_5_icon, R.drawable.page_5_pending,
            R.drawable.page_5_stateview
        )
        for (id in drawables) {
            val drawable = ContextCompat.getDrawable(context, id)!!
            // A drawable with no intrinsic size reports -1 for it, such as a shape that sets no
            // size, and it fails this check under its entry name.
            assertTrue(context.resources.getResourceEntryName(id),
                drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0)
        }
    }
}
