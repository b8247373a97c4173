/*
 * Builds a fixed lookup from string tag keys of the form "layout/<name>_0" to the generated
 * integer layout ids, so a caller holding only a tag string can find the matching layout resource.
 * The map is filled once, in the static initializer, when the class is first initialized. Each
 * helper call stores two entries, so the 28 calls give 56 keys. The class is abstract and has no
 * instance members, so it is used only through its static map.
 */
package app.binding;

import com.zennoto.rentalcars.R;

import java.util.HashMap;

public abstract class LayoutIdMapper {

    /**
     * The map is public and mutable, so any code can add or replace entries after class
     * initialization, and a lookup of an unknown key returns null, so callers must check before
     * unboxing to int. The 56 is a capacity hint: HashMap rounds it up to 64 buckets with a resize
     * threshold of 48 at the default 0.75 load factor, so inserting the 56 entries causes one
     * resize to 128 buckets.
     */
    public static final HashMap<String, Integer> layoutKeys = new HashMap<>(56);

    static {
        // Each key is the layout name with a "layout/" prefix and a "_0" suffix. Keys must stay
        // distinct, because a repeated key would overwrite the earlier id through HashMap.put.
        MapUtils.putPair(R.layout.activity_about, layoutKeys, "layout/activity_about_0", R.layout.activity_calendar,
                "layout/activity_calendar_0");
        MapUtils.putPair(R.layout.activity_calendar_flight, layoutKeys, "layout/activity_calendar_flight_0",
                R.layout.activity_calendar_hotel, "layout/activity_calendar_hotel_0");
        MapUtils.putPair(R.layout.activity_car_detail, layoutKeys, "layout/activity_car_detail_0",
                R.layout.activity_currency, "layout/activity_currency_0");
        MapUtils.putPair(R.layout.activity_destination, layoutKeys, "layout/activity_destination_0",
                R.layout.activity_edit_profile, "layout/activity_edit_profile_0");
        MapUtils.putPair(R.layout.activity_filter, layoutKeys, "layout/activity_filter_0",
                R.layout.activity_flight_loc, "layout/activity_flight_loc_0");
        MapUtils.putPair(R.layout.activity_guests, layoutKeys, "layout/activity_guests_0",
                R.layout.activity_hotel_loc, "layout/activity_hotel_loc_0");
        MapUtils.putPair(R.layout.activity_login, layoutKeys, "layout/activity_login_0", R.layout.activity_main,
                "layout/activity_main_0");
        MapUtils.putPair(R.layout.activity_notification, layoutKeys, "layout/activity_notification_0",
                R.layout.activity_on_boarding_end, "layout/activity_on_boarding_end_0");
        MapUtils.putPair(R.layout.activity_passenger, layoutKeys, "layout/activity_passenger_0",
                R.layout.activity_region, "layout/activity_region_0");
        MapUtils.putPair(R.layout.activity_search_main, layoutKeys, "layout/activity_search_main_0",
                R.layout.activity_show_ad, "layout/activity_show_ad_0");
        MapUtils.putPair(R.layout.activity_suppliers, layoutKeys, "layout/activity_suppliers_0",
                R.layout.activity_welcome, "layout/activity_welcome_0");
        MapUtils.putPair(R.layout.ad_layout, layoutKeys, "layout/ad_layout_0", R.layout.calendar_day_layout,
                "layout/calendar_day_layout_0");
        MapUtils.putPair(R.layout.calendar_header_layout, layoutKeys, "layout/calendar_header_layout_0",
                R.layout.calender_flight_day, "layout/calender_flight_day_0");
        MapUtils.putPair(R.layout.calender_flight_month, layoutKeys, "layout/calender_flight_month_0",
                R.layout.car_deal_item, "layout/car_deal_item_0");
        MapUtils.putPair(R.layout.car_item, layoutKeys, "layout/car_item_0", R.layout.car_item_demo,
                "layout/car_item_demo_0");
        MapUtils.putPair(R.layout.cash_item, layoutKeys, "layout/cash_item_0", R.layout.chip_item,
                "layout/chip_item_0");
        MapUtils.putPair(R.layout.dest_item, layoutKeys, "layout/dest_item_0", R.layout.external_ad_layout,
                "layout/external_ad_layout_0");
        MapUtils.putPair(R.layout.fragment_bottom_notification, layoutKeys, "layout/fragment_bottom_notification_0",
                R.layout.fragment_flight, "layout/fragment_flight_0");
        MapUtils.putPair(R.layout.fragment_force_update_bottom, layoutKeys, "layout/fragment_force_update_bottom_0",
                R.layout.fragment_hotel, "layout/fragment_hotel_0");
        MapUtils.putPair(R.layout.fragment_offer, layoutKeys, "layout/fragment_offer_0", R.layout.fragment_search,
                "layout/fragment_search_0");
        MapUtils.putPair(R.layout.fragment_setting, layoutKeys, "layout/fragment_setting_0",
                R.layout.hotel_calendar_day_layout, "layout/hotel_calendar_day_layout_0");
        MapUtils.putPair(R.layout.hotel_calendar_header_layout, layoutKeys, "layout/hotel_calendar_header_layout_0",
                R.layout.item_class, "layout/item_class_0");
        MapUtils.putPair(R.layout.item_cmp_ads, layoutKeys, "layout/item_cmp_ads_0", R.layout.item_destination_hotel,
                "layout/item_destination_hotel_0");
        MapUtils.putPair(R.layout.item_flight_destination, layoutKeys, "layout/item_flight_destination_0",
                R.layout.item_loader_ad, "layout/item_loader_ad_0");
        MapUtils.putPair(R.layout.item_mutli_flights, layoutKeys, "layout/item_mutli_flights_0",
                R.layout.item_native_ad, "layout/item_native_ad_0");
        MapUtils.putPair(R.layout.item_offer_ad, layoutKeys, "layout/item_offer_ad_0", R.layout.offer_item,
                "layout/offer_item_0");
        MapUtils.putPair(R.layout.radio_item, layoutKeys, "layout/radio_item_0", R.layout.region_item,
                "layout/region_item_0");
        MapUtils.putPair(R.layout.tab_key_item, layoutKeys, "layout/tab_key_item_0", R.layout.title_item,
                "layout/title_item_0");
    }

    /** Puts both layout ids under their tag keys. */
    private static final class MapUtils {
        /**
         * The parameter order interleaves an id with its key (id, map, key, id, key), unlike the
         * key-then-value order of put. A new entry must therefore place each R.layout id
         * immediately before its own tag string, or the ids will be paired with the wrong keys.
         */
        static void putPair(int firstId, HashMap<String, Integer> map, String firstKey, int secondId, String secondKey) {
            // The first pair is stored before the second, so if both keys were equal the second id
            // would be the one kept.
            map.put(firstKey, firstId);
            map.put(secondKey, secondId);
        }
    }
}
