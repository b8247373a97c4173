/*
 * Maps Android layout resource ids to data-binding objects for the app's screens, list items,
 * calendar cells and ad views. A static table turns each R.layout id into a dense internal number
 * from 1 to 56, and getDataBinder switches on that number, checks the root view's tag string and
 * builds the matching binding. Some cases only call a binding constructor with the view and
 * component. Others first run mapBindings to collect the tagged and id-bearing views into an
 * array, cast each slot, pass a subset to the constructor, and then mark all flags dirty, clear
 * the root tag, register the root and call invalidateAll. The remaining overrides map a tag string
 * to a layout id, turn a BR id into its name, and chain one dependent mapper.
 */
package com.zennoto.rentalcars;

import util.MessageFormatter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.kizitonwose.calendar.view.CalendarView;

import java.util.ArrayList;
import java.util.List;

import app.binding.BrIdLookup;

import app.binding.LayoutIdMapper;

import databinding.ActivityAboutBinding;
import databinding.ActivityMainBinding;
import databinding.CalenderFlightMonthBinding;
import databinding.FragmentSearchBinding;
import databinding.TabKeyItemBinding;
import databinding.ActivityNotificationBinding;
import databinding.CarDealItemBinding;
import databinding.FragmentSettingBinding;
import databinding.ActivityCalendarBinding;
import databinding.TitleItemBinding;
import databinding.ActivityOnBoardingEndBinding;
import databinding.CarItemBinding;
import databinding.HotelCalendarDayLayoutBinding;
import databinding.ActivityCalendarFlightBinding;
import databinding.ActivityPassengerBinding;
import databinding.CarItemDemoBinding;
import databinding.HotelCalendarHeaderLayoutBinding;
import databinding.ActivityCalendarHotelBinding;
import databinding.ActivityRegionBinding;
import databinding.CashItemBinding;
import databinding.ItemClassBinding;
import databinding.CarDetailBinding;
import databinding.ItemCmpAdsBinding;
import databinding.ActivitySearchMainBinding;
import databinding.ChipItemBinding;
import databinding.ActivityCurrencyBinding;
import databinding.DestinationItemBinding;
import databinding.ActivityShowAdBinding;
import databinding.DestItemBinding;
import databinding.ActivityDestinationBinding;
import databinding.ItemFlightDestinationBinding;
import databinding.ActivitySuppliersBinding;
import databinding.ExternalAdLayoutBinding;
import databinding.ActivityEditProfileBinding;
import databinding.ItemLoaderAdBinding;
import databinding.ActivityWelcomeBinding;
import databinding.FragmentBottomNotificationBinding;
import databinding.ActivityFilterBinding;
import databinding.ItemMutliFlightsBinding;
import databinding.AdLayoutBinding;
import databinding.FragmentFlightBinding;
import databinding.ActivityFlightLocBinding;
import databinding.ItemNativeAdBinding;
import databinding.CalendarDayLayoutBinding;
import databinding.FragmentForceUpdateBottomBinding;
import databinding.ItemOfferAdBinding;
import databinding.ActivityGuestsBinding;
import databinding.OfferItemBinding;
import databinding.CalendarHeaderLayoutBinding;
import databinding.FragmentHotelBinding;
import databinding.ActivityHotelLocBinding;
import databinding.RadioItemBinding;
import databinding.RegionItemBinding;
import databinding.CalenderFlightDayBinding;
import databinding.FragmentOfferBinding;
import databinding.ActivityLoginBinding;

/**
 * DataBinderMapper subclass with no instance state: every lookup goes through the static
 * INTERNAL_LAYOUT_ID_LOOKUP table, and each call builds a fresh binding, so one instance can serve
 * any number of inflations.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run densely from 1 to 56 without gaps. None is 0, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "layout not
   * handled here". A new constant must stay above 0 and must not reuse a number already taken.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCALENDAR = 2;

  private static final int LAYOUT_ACTIVITYCALENDARFLIGHT = 3;

  private static final int LAYOUT_ACTIVITYCALENDARHOTEL = 4;

  private static final int LAYOUT_ACTIVITYCARDETAIL = 5;

  private static final int LAYOUT_ACTIVITYCURRENCY = 6;

  private static final int LAYOUT_ACTIVITYDESTINATION = 7;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 8;

  private static final int LAYOUT_ACTIVITYFILTER = 9;

  private static final int LAYOUT_ACTIVITYFLIGHTLOC = 10;

  private static final int LAYOUT_ACTIVITYGUESTS = 11;

  private static final int LAYOUT_ACTIVITYHOTELLOC = 12;

  private static final int LAYOUT_ACTIVITYLOGIN = 13;

  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 15;

  private static final int LAYOUT_ACTIVITYONBOARDINGEND = 16;

  private static final int LAYOUT_ACTIVITYPASSENGER = 17;

  private static final int LAYOUT_ACTIVITYREGION = 18;

  private static final int LAYOUT_ACTIVITYSEARCHMAIN = 19;

  private static final int LAYOUT_ACTIVITYSHOWAD = 20;

  private static final int LAYOUT_ACTIVITYSUPPLIERS = 21;

  private static final int LAYOUT_ACTIVITYWELCOME = 22;

  private static final int LAYOUT_ADLAYOUT = 23;

  private static final int LAYOUT_CALENDARDAYLAYOUT = 24;

  private static final int LAYOUT_CALENDARHEADERLAYOUT = 25;

  private static final int LAYOUT_CALENDERFLIGHTDAY = 26;

  private static final int LAYOUT_CALENDERFLIGHTMONTH = 27;

  private static final int LAYOUT_CARDEALITEM = 28;

  private static final int LAYOUT_CARITEM = 29;

  private static final int LAYOUT_CARITEMDEMO = 30;

  private static final int LAYOUT_CASHITEM = 31;

  private static final int LAYOUT_CHIPITEM = 32;

  private static final int LAYOUT_DESTITEM = 33;

  private static final int LAYOUT_EXTERNALADLAYOUT = 34;

  private static final int LAYOUT_FRAGMENTBOTTOMNOTIFICATION = 35;

  private static final int LAYOUT_FRAGMENTFLIGHT = 36;

  private static final int LAYOUT_FRAGMENTFORCEUPDATEBOTTOM = 37;

  private static final int LAYOUT_FRAGMENTHOTEL = 38;

  private static final int LAYOUT_FRAGMENTOFFER = 39;

  private static final int LAYOUT_FRAGMENTSEARCH = 40;

  private static final int LAYOUT_FRAGMENTSETTING = 41;

  private static final int LAYOUT_HOTELCALENDARDAYLAYOUT = 42;

  private static final int LAYOUT_HOTELCALENDARHEADERLAYOUT = 43;

  private static final int LAYOUT_ITEMCLASS = 44;

  private static final int LAYOUT_ITEMCMPADS = 45;

  private static final int LAYOUT_ITEMDESTINATIONHOTEL = 46;

  private static final int LAYOUT_ITEMFLIGHTDESTINATION = 47;

  private static final int LAYOUT_ITEMLOADERAD = 48;

  private static final int LAYOUT_ITEMMUTLIFLIGHTS = 49;

  private static final int LAYOUT_ITEMNATIVEAD = 50;

  private static final int LAYOUT_ITEMOFFERAD = 51;

  private static final int LAYOUT_OFFERITEM = 52;

  private static final int LAYOUT_RADIOITEM = 53;

  private static final int LAYOUT_REGIONITEM = 54;

  private static final int LAYOUT_TABKEYITEM = 55;

  private static final int LAYOUT_TITLEITEM = 56;

  /**
   * Capacity 56 matches the 56 constants and the 56 put calls below. SparseIntArray grows past
   * this size if needed, so the number only sizes the first allocation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Each entry maps an R.layout resource id, which the platform assigns, to the internal number
    // the switch in getDataBinder uses. For example, R.layout.activity_login maps to 13, so a
    // request for that resource lands in case LAYOUT_ACTIVITYLOGIN. The static block runs once,
    // when the class loads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar_flight, LAYOUT_ACTIVITYCALENDARFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar_hotel, LAYOUT_ACTIVITYCALENDARHOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_detail, LAYOUT_ACTIVITYCARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_currency, LAYOUT_ACTIVITYCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_destination, LAYOUT_ACTIVITYDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flight_loc, LAYOUT_ACTIVITYFLIGHTLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guests, LAYOUT_ACTIVITYGUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotel_loc, LAYOUT_ACTIVITYHOTELLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding_end, LAYOUT_ACTIVITYONBOARDINGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passenger, LAYOUT_ACTIVITYPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region, LAYOUT_ACTIVITYREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_main, LAYOUT_ACTIVITYSEARCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_ad, LAYOUT_ACTIVITYSHOWAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_suppliers, LAYOUT_ACTIVITYSUPPLIERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_layout, LAYOUT_ADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_day_layout, LAYOUT_CALENDARDAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_header_layout, LAYOUT_CALENDARHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calender_flight_day, LAYOUT_CALENDERFLIGHTDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calender_flight_month, LAYOUT_CALENDERFLIGHTMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_deal_item, LAYOUT_CARDEALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_item, LAYOUT_CARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_item_demo, LAYOUT_CARITEMDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cash_item, LAYOUT_CASHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chip_item, LAYOUT_CHIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dest_item, LAYOUT_DESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.external_ad_layout, LAYOUT_EXTERNALADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_notification, LAYOUT_FRAGMENTBOTTOMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flight, LAYOUT_FRAGMENTFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_force_update_bottom, LAYOUT_FRAGMENTFORCEUPDATEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hotel, LAYOUT_FRAGMENTHOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer, LAYOUT_FRAGMENTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_calendar_day_layout, LAYOUT_HOTELCALENDARDAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_calendar_header_layout, LAYOUT_HOTELCALENDARHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_class, LAYOUT_ITEMCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cmp_ads, LAYOUT_ITEMCMPADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_destination_hotel, LAYOUT_ITEMDESTINATIONHOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_destination, LAYOUT_ITEMFLIGHTDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loader_ad, LAYOUT_ITEMLOADERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mutli_flights, LAYOUT_ITEMMUTLIFLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad, LAYOUT_ITEMNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offer_ad, LAYOUT_ITEMOFFERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_item, LAYOUT_OFFERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_item, LAYOUT_RADIOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.region_item, LAYOUT_REGIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_key_item, LAYOUT_TABKEYITEM);
    // A layout left out of this block falls through every case in getDataBinder and gets null
    // back, even if a binding class for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_item, LAYOUT_TITLEITEM);
  }

  /**
   * Builds the binding for one inflated root view. The layout id is translated to its internal
   * number, the root's tag must exactly equal "layout/<name>_0", and the matching binding class is
   * created. Unknown layout ids return null. A known layout with a null tag throws
   * RuntimeException, and one with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An R.layout id that is not in the table yields 0 here, which is SparseIntArray's default for
    // a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This guard is what turns an unmapped layout into the null return at the end of the method,
    // without reading the view's tag at all.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows. A null tag is rejected before the
      // switch, so every case below can assume a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string, so a root view inflated from a different
      // layout, or carrying a tag with a different suffix, is rejected and never built with the
      // wrong binding class.
      switch(localizedLayoutId) {
        // The short cases hand the view and component straight to the binding constructor. Any
        // view lookup happens inside that class, and the class names in these cases do not always
        // match the layout name.
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBinding(view, component);
          }
          // The message prefix names the expected layout, and MessageFormatter.concat receives the
          // tag that was actually found, so a mismatch shows both values.
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_about is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCALENDAR: {
          if("layout/activity_calendar_0".equals(tag)) {
            return new ActivityCalendarBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_calendar is invalid. Received: ", tag));
        }
        // activity_calendar_flight is built here field by field instead of in a one-call
        // constructor.
        case  LAYOUT_ACTIVITYCALENDARFLIGHT: {
          if("layout/activity_calendar_flight_0".equals(tag)) {
            // mapBindings fills an array of 22 slots, indices 0 to 21, from the view tree. null
            // means no included layouts, and viewsWithIds supplies the views found by resource id
            // rather than by binding tag. Slot 0 is the root.
            Object[] bindings = ActivityCalendarFlightBinding.mapBindings(component, view, 22, null, ActivityCalendarFlightBinding.viewsWithIds);
            // the casts check the type of every bound view, also of those not handed on
            LinearLayout linearLayout15 = (LinearLayout) bindings[15];
            AppBarLayout appBarLayout1 = (AppBarLayout) bindings[1];
            LinearLayout linearLayout18 = (LinearLayout) bindings[18];
            CalendarView calendarView13 = (CalendarView) bindings[13];
            ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
            ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
            ImageView imageView2 = (ImageView) bindings[2];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView21 = (TextView) bindings[21];
            TextView textView3 = (TextView) bindings[3];
            TextView textView6 = (TextView) bindings[6];
            TextView textView12 = (TextView) bindings[12];
            TextView textView7 = (TextView) bindings[7];
            TextView textView11 = (TextView) bindings[11];
            TextView textView10 = (TextView) bindings[10];
            TextView textView9 = (TextView) bindings[9];
            TextView textView8 = (TextView) bindings[8];
            TextView textView20 = (TextView) bindings[20];
            TextView textView19 = (TextView) bindings[19];
            TextView textView17 = (TextView) bindings[17];
            TextView textView16 = (TextView) bindings[16];
            // Only eleven of the 22 mapped views go to the constructor, in the order its
            // parameters expect. The component is the last argument here, unlike the edit profile
            // and login cases. Index 13 must be the calendar view, or the cast above throws
            // ClassCastException.
            ActivityCalendarFlightBinding binding = new ActivityCalendarFlightBinding(view, imageView2, textView21, textView3,
                textView20, textView19, textView17, constraintLayout5, constraintLayout0, calendarView13, component);
            // -1L sets all 64 bits, so every binding expression counts as dirty until the first
            // executeBindings pass clears the flags.
            binding.dirtyFlags = -1L;
            // The root's "layout/..._0" tag is cleared only after mapBindings and the tag check in
            // getDataBinder have read it, which frees the tag slot for other use on the view.
            binding.rootLayout.setTag(null);
            // setRootTag stores the binding on the root view, so library lookups on that view can
            // later find this binding instance.
            binding.setRootTag(view);
            // invalidateAll asks for a rebind, so the first frame shows values computed from the
            // current variables, not whatever the layout file set statically.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_calendar_flight is invalid. Received: ", tag));
        }
        // Same steps as the flight calendar: 22 mapped slots, the same indices cast to the same
        // view types, and then the dirty, tag, root and invalidate sequence.
        case  LAYOUT_ACTIVITYCALENDARHOTEL: {
          if("layout/activity_calendar_hotel_0".equals(tag)) {
            Object[] bindings = ActivityCalendarHotelBinding.mapBindings(component, view, 22, null, ActivityCalendarHotelBinding.viewsWithIds);
            AppBarLayout appBarLayout1 = (AppBarLayout) bindings[1];
            CalendarView calendarView13 = (CalendarView) bindings[13];
            ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
            LinearLayout linearLayout15 = (LinearLayout) bindings[15];
            LinearLayout linearLayout18 = (LinearLayout) bindings[18];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
            ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
            ImageView imageView2 = (ImageView) bindings[2];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView21 = (TextView) bindings[21];
            TextView textView3 = (TextView) bindings[3];
            TextView textView6 = (TextView) bindings[6];
            TextView textView12 = (TextView) bindings[12];
            TextView textView7 = (TextView) bindings[7];
            TextView textView11 = (TextView) bindings[11];
            TextView textView10 = (TextView) bindings[10];
            TextView textView9 = (TextView) bindings[9];
            TextView textView8 = (TextView) bindings[8];
            TextView textView17 = (TextView) bindings[17];
            TextView textView16 = (TextView) bindings[16];
            TextView textView20 = (TextView) bindings[20];
            TextView textView19 = (TextView) bindings[19];
            // This constructor takes eight views instead of eleven, so slots 3, 19 and 16 that the
            // flight calendar passes on are only cast here.
            ActivityCalendarHotelBinding binding = new ActivityCalendarHotelBinding(view, imageView2, textView21, textView17,
                textView20, constraintLayout5, constraintLayout0, calendarView13, component);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_calendar_hotel is invalid. Received: ", tag));
        }
        // The activity_car_detail layout is built with CarDetailBinding, not a class named after
        // the layout, and like the other one-line cases it does no mapBindings call here.
        case  LAYOUT_ACTIVITYCARDETAIL: {
          if("layout/activity_car_detail_0".equals(tag)) {
            return new CarDetailBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_car_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCURRENCY: {
          if("layout/activity_currency_0".equals(tag)) {
            return new ActivityCurrencyBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_currency is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYDESTINATION: {
          if("layout/activity_destination_0".equals(tag)) {
            return new ActivityDestinationBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_destination is invalid. Received: ", tag));
        }
        // activity_edit_profile maps 11 slots, indices 0 to 10, and the casts expect
        // MaterialCardView at indices 4 and 9.
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if("layout/activity_edit_profile_0".equals(tag)) {
            Object[] bindings = ActivityEditProfileBinding.mapBindings(component, view, 11, null, ActivityEditProfileBinding.viewsWithIds);
            MaterialCardView cardView9 = (MaterialCardView) bindings[9];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
            ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
            MaterialCardView cardView4 = (MaterialCardView) bindings[4];
            ImageView imageView2 = (ImageView) bindings[2];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView10 = (TextView) bindings[10];
            TextView textView8 = (TextView) bindings[8];
            TextView textView6 = (TextView) bindings[6];
            TextView textView3 = (TextView) bindings[3];
            // The component comes first here, then the root view, then five views. The argument
            // order differs from one binding class to the next, so each constructor call must
            // follow its own class's parameter list.
            ActivityEditProfileBinding binding = new ActivityEditProfileBinding(component, view, cardView9, imageView2,
                constraintLayout0, textView8, textView6);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_edit_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYFILTER: {
          if("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_filter is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYFLIGHTLOC: {
          if("layout/activity_flight_loc_0".equals(tag)) {
            return new ActivityFlightLocBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_flight_loc is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYGUESTS: {
          if("layout/activity_guests_0".equals(tag)) {
            return new ActivityGuestsBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_guests is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYHOTELLOC: {
          if("layout/activity_hotel_loc_0".equals(tag)) {
            return new ActivityHotelLocBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_hotel_loc is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            // 11 slots again. The casts expect AppCompatImageView at indices 2 and 3, and slot 0
            // is the ConstraintLayout root.
            Object[] bindings = ActivityLoginBinding.mapBindings(component, view, 11, null, ActivityLoginBinding.viewsWithIds);
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
            ConstraintLayout constraintLayout9 = (ConstraintLayout) bindings[9];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView4 = (TextView) bindings[4];
            TextView textView5 = (TextView) bindings[5];
            TextView textView6 = (TextView) bindings[6];
            TextView textView1 = (TextView) bindings[1];
            TextView textView8 = (TextView) bindings[8];
            // Component first, then the root view. Only four of the ten mapped views are passed
            // on.
            ActivityLoginBinding binding = new ActivityLoginBinding(component, view, constraintLayout9,
                constraintLayout0, textView6, textView1);
            // The same four steps follow every mapBindings case, and the order matters: flags are
            // set before invalidateAll, so that call starts from a fully dirty state, and the root
            // tag is cleared before the root is registered.
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_login is invalid. Received: ", tag));
        }
        // The main activity, notification, onboarding, passenger, region, search, ad and supplier
        // screens below all use the one-line form, and each still checks its own tag string first.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_notification is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYONBOARDINGEND: {
          if("layout/activity_on_boarding_end_0".equals(tag)) {
            return new ActivityOnBoardingEndBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_on_boarding_end is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPASSENGER: {
          if("layout/activity_passenger_0".equals(tag)) {
            return new ActivityPassengerBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_passenger is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYREGION: {
          if("layout/activity_region_0".equals(tag)) {
            return new ActivityRegionBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_region is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSEARCHMAIN: {
          if("layout/activity_search_main_0".equals(tag)) {
            return new ActivitySearchMainBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_search_main is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSHOWAD: {
          if("layout/activity_show_ad_0".equals(tag)) {
            return new ActivityShowAdBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_show_ad is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSUPPLIERS: {
          if("layout/activity_suppliers_0".equals(tag)) {
            return new ActivitySuppliersBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_suppliers is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_welcome is invalid. Received: ", tag));
        }
        // The ad and calendar cell layouts from here to chip_item follow the same pattern: an
        // exact tag match, a direct constructor call, and IllegalArgumentException on any other
        // tag.
        case  LAYOUT_ADLAYOUT: {
          if("layout/ad_layout_0".equals(tag)) {
            return new AdLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for ad_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CALENDARDAYLAYOUT: {
          if("layout/calendar_day_layout_0".equals(tag)) {
            return new CalendarDayLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for calendar_day_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CALENDARHEADERLAYOUT: {
          if("layout/calendar_header_layout_0".equals(tag)) {
            return new CalendarHeaderLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for calendar_header_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CALENDERFLIGHTDAY: {
          if("layout/calender_flight_day_0".equals(tag)) {
            return new CalenderFlightDayBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for calender_flight_day is invalid. Received: ", tag));
        }
        case  LAYOUT_CALENDERFLIGHTMONTH: {
          if("layout/calender_flight_month_0".equals(tag)) {
            return new CalenderFlightMonthBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for calender_flight_month is invalid. Received: ", tag));
        }
        case  LAYOUT_CARDEALITEM: {
          if("layout/car_deal_item_0".equals(tag)) {
            return new CarDealItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for car_deal_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CARITEM: {
          if("layout/car_item_0".equals(tag)) {
            return new CarItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for car_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CARITEMDEMO: {
          if("layout/car_item_demo_0".equals(tag)) {
            return new CarItemDemoBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for car_item_demo is invalid. Received: ", tag));
        }
        case  LAYOUT_CASHITEM: {
          if("layout/cash_item_0".equals(tag)) {
            return new CashItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for cash_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHIPITEM: {
          if("layout/chip_item_0".equals(tag)) {
            return new ChipItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for chip_item is invalid. Received: ", tag));
        }
        // dest_item is built from six mapped slots, indices 0 to 5.
        case  LAYOUT_DESTITEM: {
          if("layout/dest_item_0".equals(tag)) {
            // Slot 5 is cast to plain View, so any view subclass is accepted there. Slot 4 must be
            // an ImageView and slots 1 to 3 TextViews.
            Object[] bindings = DestItemBinding.mapBindings(component, view, 6, null, DestItemBinding.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            View view5 = (View) bindings[5];
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView1 = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            // The constructor takes the component and root first, then the container, the image
            // and the three text views in slot order 0, 4, 1, 2, 3.
            DestItemBinding binding = new DestItemBinding(component, view, constraintLayout0, imageView4, textView1,
                textView2, textView3);
            binding.dirtyFlags = -1L;
            // Here five tags are cleared instead of only the root's, one for each view field the
            // binding holds. This happens after mapBindings, so the tags could still be read while
            // the array was filled.
            binding.container.setTag(null);
            binding.iconView.setTag(null);
            binding.titleText.setTag(null);
            binding.subtitleText.setTag(null);
            binding.captionText.setTag(null);
            // The root is registered only after the child tags are cleared, in the same order as
            // in the single-root-tag cases.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for dest_item is invalid. Received: ", tag));
        }
        case  LAYOUT_EXTERNALADLAYOUT: {
          if("layout/external_ad_layout_0".equals(tag)) {
            return new ExternalAdLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for external_ad_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBOTTOMNOTIFICATION: {
          if("layout/fragment_bottom_notification_0".equals(tag)) {
            return new FragmentBottomNotificationBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_bottom_notification is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFLIGHT: {
          if("layout/fragment_flight_0".equals(tag)) {
            return new FragmentFlightBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_flight is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFORCEUPDATEBOTTOM: {
          if("layout/fragment_force_update_bottom_0".equals(tag)) {
            return new FragmentForceUpdateBottomBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_force_update_bottom is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTHOTEL: {
          if("layout/fragment_hotel_0".equals(tag)) {
            return new FragmentHotelBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_hotel is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTOFFER: {
          if("layout/fragment_offer_0".equals(tag)) {
            return new FragmentOfferBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_offer is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_search is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_setting is invalid. Received: ", tag));
        }
        case  LAYOUT_HOTELCALENDARDAYLAYOUT: {
          if("layout/hotel_calendar_day_layout_0".equals(tag)) {
            return new HotelCalendarDayLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for hotel_calendar_day_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_HOTELCALENDARHEADERLAYOUT: {
          if("layout/hotel_calendar_header_layout_0".equals(tag)) {
            return new HotelCalendarHeaderLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for hotel_calendar_header_layout is invalid. Received: ", tag));
        }
        // item_class has a single binding slot.
        case  LAYOUT_ITEMCLASS: {
          if("layout/item_class_0".equals(tag)) {
            // With one slot and no viewsWithIds, index 0 is the root view itself, so the layout's
            // root must be a RadioButton or this cast throws ClassCastException.
            RadioButton radioButton0 = (RadioButton) ItemClassBinding.mapBindings(component, view, 1, null, null)[0];
            ItemClassBinding binding = new ItemClassBinding(component, view, radioButton0);
            binding.dirtyFlags = -1L;
            // The RadioButton is also the root, so clearing its tag removes the
            // "layout/item_class_0" marker that getDataBinder matched earlier.
            binding.radioButton.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_class is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCMPADS: {
          if("layout/item_cmp_ads_0".equals(tag)) {
            // Four slots, indices 0 to 3. The casts require AppCompatImageView at index 2 and
            // AppCompatTextView at index 3, so a plain ImageView or TextView there would throw.
            Object[] bindings = ItemCmpAdsBinding.mapBindings(component, view, 4, null, ItemCmpAdsBinding.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            // Only the root ConstraintLayout is passed. The other three views are cast but not
            // stored on the binding.
            ItemCmpAdsBinding binding = new ItemCmpAdsBinding(component, view, constraintLayout0);
            binding.dirtyFlags = -1L;
            // Just the container's tag is cleared, because the container is the one view the
            // binding keeps.
            binding.container.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_cmp_ads is invalid. Received: ", tag));
        }
        // The item_destination_hotel layout is built with DestinationItemBinding, and its
        // mapBindings call uses five slots, indices 0 to 4.
        case  LAYOUT_ITEMDESTINATIONHOTEL: {
          if("layout/item_destination_hotel_0".equals(tag)) {
            Object[] bindings = DestinationItemBinding.mapBindings(component, view, 5, null, DestinationItemBinding.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView1 = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            View view3 = (View) bindings[3];
            // Here the view comes first and the component last, with the image before the two text
            // views and the container fourth. Index 3 is cast to View only and is not passed on.
            DestinationItemBinding binding = new DestinationItemBinding(view, imageView4, textView1, textView2,
                constraintLayout0, component);
            binding.dirtyFlags = -1L;
            // Three tags are cleared, matching the container and the two text fields this binding
            // holds, and nothing is done for the image view.
            binding.container.setTag(null);
            binding.titleText.setTag(null);
            binding.subtitleText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_destination_hotel is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFLIGHTDESTINATION: {
          if("layout/item_flight_destination_0".equals(tag)) {
            // item_flight_destination has the same shape as dest_item: six slots, the same view
            // types at the same indices, and the same constructor argument order.
            Object[] bindings = ItemFlightDestinationBinding.mapBindings(component, view, 6, null, ItemFlightDestinationBinding.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            View view5 = (View) bindings[5];
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView1 = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            ItemFlightDestinationBinding binding = new ItemFlightDestinationBinding(component, view, constraintLayout0,
                imageView4, textView1, textView2, textView3);
            binding.dirtyFlags = -1L;
            // The same five tags are cleared as in dest_item, in the same order, before setRootTag
            // and invalidateAll.
            binding.container.setTag(null);
            binding.iconView.setTag(null);
            binding.titleText.setTag(null);
            binding.subtitleText.setTag(null);
            binding.captionText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_flight_destination is invalid. Received: ", tag));
        }
        // The loader, multi-flight, native ad, offer and other list item layouts from here to the
        // end of the switch use the direct constructor form.
        case  LAYOUT_ITEMLOADERAD: {
          if("layout/item_loader_ad_0".equals(tag)) {
            return new ItemLoaderAdBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_loader_ad is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMUTLIFLIGHTS: {
          if("layout/item_mutli_flights_0".equals(tag)) {
            return new ItemMutliFlightsBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_mutli_flights is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMNATIVEAD: {
          if("layout/item_native_ad_0".equals(tag)) {
            return new ItemNativeAdBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_native_ad is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMOFFERAD: {
          if("layout/item_offer_ad_0".equals(tag)) {
            return new ItemOfferAdBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_offer_ad is invalid. Received: ", tag));
        }
        case  LAYOUT_OFFERITEM: {
          if("layout/offer_item_0".equals(tag)) {
            return new OfferItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for offer_item is invalid. Received: ", tag));
        }
        case  LAYOUT_RADIOITEM: {
          if("layout/radio_item_0".equals(tag)) {
            return new RadioItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for radio_item is invalid. Received: ", tag));
        }
        case  LAYOUT_REGIONITEM: {
          if("layout/region_item_0".equals(tag)) {
            return new RegionItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for region_item is invalid. Received: ", tag));
        }
        case  LAYOUT_TABKEYITEM: {
          if("layout/tab_key_item_0".equals(tag)) {
            return new TabKeyItemBinding(view, component);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for tab_key_item is invalid. Received: ", tag));
        }
        case  LAYOUT_TITLEITEM: {
          if("layout/title_item_0".equals(tag)) {
            return new TitleItemBinding(view, component);
          }
          // This is the last case. A known layout always either returns a binding or throws, so
          // only unknown layout ids reach the final return.
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for title_item is invalid. Received: ", tag));
        }
      }
    }
    // Reached when the layout id maps to 0 in the table, for example a resource id not listed in
    // the static block. The caller receives null rather than an exception.
    return null;
  }

  /**
   * Overload for layouts whose inflation yields several root views. A null or empty array returns
   * null. For a known layout, a null tag on the first view throws RuntimeException. Every path
   * that does not throw returns null, because this mapper builds no binding from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first, so views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: an unknown id becomes 0 and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts, and for known layouts whose first view has a non-null tag.
    return null;
  }

  /**
   * Turns a tag string into a layout id through LayoutIdMapper.layoutKeys. A null tag and a tag
   * missing from the map both give 0, so callers can test the result against 0 without catching
   * exceptions.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null tag is handled here, before the map is queried, so the lookup below always receives
    // a non-null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMapper.layoutKeys.get(tag);
    // The Integer is checked for null before it is returned as an int, because unboxing a missing
    // entry would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a BR id by delegating to BrIdLookup.keys. How an id with no entry behaves
   * depends on that collection, since no range check is done here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.keys.get(localId);
  }

  /**
   * Lists the other mappers to consult alongside this one. The list holds exactly one entry, the
   * base-adapters DataBinderMapperImpl from the data-binding library, and a new list is built on
   * each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single add below, so the list needs no resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
