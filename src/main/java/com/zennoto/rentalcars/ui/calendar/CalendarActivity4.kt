/*
 * Screen where the user picks the rental pick-up and drop-off days and hours. onCreate reads the
 * saved date model from preferences, parses its days, builds the hour slots from the times array,
 * positions the two seek bars and sets up the calendar view with its day and month header binders.
 * setUpPickUpTimes fills the view model with the pick-up label, an hour list that marks slots too
 * close to now, and the drop-off label. A change to that list makes the pick-up listener recheck
 * the bar. When the view model emits MultiPurposeNavigation, the choices are written back under
 * date_model and the screen closes.
 */
package com.zennoto.rentalcars.ui.calendar

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import calendarheader.CalendarMonthHeaderBinder
import app.dispatch.BaseActivity
import calendarpicker.CalendarDayBinder
import calendarpicker.DropOffSeekBarListener
import calendarpicker.PickUpSeekBarListener
import com.zennoto.rentalcars.R
import databinding.ActivityCalendarBinding
import com.zennoto.rentalcars.dataprovider.SelectedDateModel
import com.zennoto.rentalcars.dataprovider.TimeModel
import com.google.gson.Gson
import app.helpers.isNextHourValid
import app.helpers.logAppClose
import app.logging.log as logDebug
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CalendarActivity4 : BaseActivity(0) {
    lateinit var binding: ActivityCalendarBinding
    val viewModel: CalendarViewModel by viewModels()

    /**
     * Today when isNextHourValid() returns true, otherwise tomorrow, computed once when the
     * activity is constructed.
     */
    val defaultPickUpDate = LocalDate.now().plusDays(if(isNextHourValid()) 0L else 1L)
    private val defaultDropOffDate = LocalDate.now().plusDays(2L)

    // pick-up date
    var pickUpDate: LocalDate? = LocalDate.now().plusDays(if(isNextHourValid()) 0L else 1L)
    /**
     * Both dates are overwritten in onCreate when the saved model parses.
     */
    var dropOffDate: LocalDate? = LocalDate.now().plusDays(2L)

    /**
     * No locale is given, so the default locale is used. setUpPickUpTimes relies on this to match
     * its string comparison with todayDate.
     */
    private val displayDateFormatter = DateTimeFormatter.ofPattern("EEE, dd MMM")
    private val isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private val hourFormatter = SimpleDateFormat("h a", Locale.ENGLISH)

    /**
     * Filled from R.array.times in onCreate. saveDateModel indexes it with the seek bar positions,
     * so it must be filled before any save.
     */
    private val timeSlots = ArrayList<TimeModel>()

    private var pickUpTime: LocalTime? = null
    private var dropOffTime: LocalTime? = null

    @Inject
    override lateinit var preferences: PreferenceStore

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * "9am" becomes "9:00 AM" and "12pm" becomes "12:00 PM". Any string not ending in "am"
         * goes through the pm replacement, so one with neither suffix comes back unchanged.
         */
        fun formatTimeLabel(time: String): String {
            return if (time.endsWith("am")) {
                time.replace("am", ":00 AM")
            } else {
                time.replace("pm", ":00 PM")
            }
        }
    }

    /**
     * Set by onBackPressed, then read and cleared in onStop, so each stop reports whether back
     * caused it.
     */
    private var backPressed = false

    /**
     * Builds 24 fixed hour labels. Only when the pick-up day is today does it mark some of them as
     * previous, using the current clock.
     */
    fun setUpPickUpTimes() {
        val todayDate = SimpleDateFormat("EEE, dd MMM", Locale.getDefault()).format(Date())

        val selectedPickUpDate = pickUpDate?.let {
            displayDateFormatter.format(it)
        } ?: displayDateFormatter.format(defaultPickUpDate)

        viewModel.pickUpDateText.value = selectedPickUpDate
        logDebug("setUpPickUpTimes: $selectedPickUpDate")

        val updatedList = arrayOf(
            "12 AM", "1 AM", "2 AM", "3 AM", "4 AM", "5 AM", "6 AM", "7 AM",
            "8 AM", "9 AM", "10 AM", "11 AM", "12 PM", "1 PM", "2 PM",
            "3 PM", "4 PM", "5 PM", "6 PM", "7 PM", "8 PM", "9 PM", "10 PM", "11 PM"
        ).map { timeValue ->
            val newTimeModel = TimeModel(timeValue, false)

            // Both strings use the same pattern and the default locale, so equal text means the
            // pick-up day is today.
            if (todayDate == selectedPickUpDate) {
                // Slots earlier than two hours from now are marked as previous
                val prevTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2
                newTimeModel.setPrevious(
                    timeValue.split(" ").takeIf { it.size == 2 }?.let {
                        // The split on ":" also accepts a label such as "12:00".
                        val hourText = it[0].split(":").firstOrNull()
                        val time = hourText?.toIntOrNull()
                        val period = it[1].trim()

                        when {
                            // An hour that does not parse is never marked previous.
                            time == null -> false
                            // "12 AM" is midnight, and prevTime is at least 2, so it is always
                            // previous on today.
                            period.equals("AM", ignoreCase = true) && time == 12 ->
                                prevTime > 0
                            period.equals("PM", ignoreCase = true) && time < 12 ->
                                prevTime > time + 12
                            else -> prevTime > time
                        }
                    } ?: false
                )
            }
            newTimeModel
        }

        // Setting this value triggers the pickUpTimes observer registered in onCreate.
        viewModel.pickUpTimes.value = updatedList

        // Falls back to the pick-up day, then to the default drop-off day.
        viewModel.dropOffDateText.value =
            dropOffDate?.format(displayDateFormatter) ?: pickUpDate?.format(displayDateFormatter) ?: defaultDropOffDate.format(displayDateFormatter)

    }
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    /**
     * Stores the picked days and hours under date_model, in the form SearchViewModel writes: days
     * as yyyy-MM-dd, hours as the times entries the two bars point at ("12pm"). With no drop-off
     * day picked, the car goes back on the pick-up day, as the drop-off label shows.
     */
    private fun saveDateModel() {
        val start = pickUpDate ?: defaultPickUpDate
        val end = dropOffDate ?: start
        val dateModel = SelectedDateModel(
            start.format(isoDateFormatter),
            end.format(isoDateFormatter),
            timeSlots[binding.pickUpSeekBar.progress].time,
            timeSlots[binding.dropOffSeekBar.progress].time
        )
        (preferences as PreferencesStore).prefs.edit().putString("date_model", Gson().toJson(dateModel)).apply()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Only MultiPurposeNavigation saves and closes. Every other event is ignored.
        viewModel.navigationEvent.observe(this, Observer {
            when (it) {
                is MultiPurposeNavigation -> { saveDateModel(); finish() }
                else -> return@Observer
            }
        })
        // Closing this way skips saveDateModel, so the stored date_model is left as it was.
        binding.closeButton.setOnClickListener {
            finish() // Close the calendar when clicked
        }

        // Fetch Calendar Dates
        val dateModel = preferences.getDateModel()
        // These locals, not the same-named fields, drive the seek bar setup below.
        val pickUpTime = dateModel?.startTime
        val dropOffTime = dateModel?.endTime
        val pickUp = dateModel?.startDate
        val dropOff = dateModel?.endDate
        // A failed start parse leaves both days at their defaults. A failed end parse keeps the
        // parsed start and the default drop-off day.
        try{
            pickUpDate = LocalDate.parse(pickUp, isoDateFormatter)
            dropOffDate = LocalDate.parse(dropOff, isoDateFormatter)
        } catch (e: Exception){
            e.printStackTrace()
        }


        // Setup Time and DropOff now
        val times = resources.getStringArray(R.array.times)

        timeSlots.clear()
        timeSlots.addAll(times.map { TimeModel(it, false) })

        // With max at size - 1, every bar position is an index into times and timeSlots.
        binding.pickUpSeekBar.max = times.size - 1
        binding.dropOffSeekBar.max = times.size - 1

        val currentTime = LocalDate.now()
        // This is the next hour. For example, at 14:xx it is 15, and the bar moves to index 15
        // only when times has more than 15 entries.
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1

        // When the pick-up day is today, a saved hour is replaced by the next hour. With no saved
        // hour, the bar keeps its default position.
        if (pickUpDate == currentTime && currentHour < times.size) {
            if (pickUpTime!=null) {
                binding.pickUpSeekBar.progress = currentHour
                binding.pickUpTimeText.text = formatTimeLabel(times[currentHour])
            }
        } else if (pickUpTime!=null) {
            // The saved hour is found by exact string match against the times entries.
            val selectedIndex = times.indexOf(pickUpTime)
            binding.pickUpSeekBar.progress = selectedIndex
            binding.pickUpTimeText.text = formatTimeLabel(times[selectedIndex])
        }

        val pickUpListener = PickUpSeekBarListener(this@CalendarActivity4, currentTime, currentHour, times)
        binding.pickUpSeekBar.setOnSeekBarChangeListener(
            pickUpListener
        )
        // Each new set of pick-up hours (a new pick-up day) is checked against the bar's position,
        // so the bar never rests on an hour that is not offered
        viewModel.pickUpTimes.observe(this) {
            pickUpListener.onProgressChanged(binding.pickUpSeekBar, binding.pickUpSeekBar.progress, false)
        }

        if (dropOffTime!=null) {
            val selectedIndex = times.indexOf(dropOffTime)
            binding.dropOffSeekBar.progress = selectedIndex
            // The label is built from the saved string itself, not from the array entry.
            binding.dropOffTimeText.text = formatTimeLabel(dropOffTime)
        }

        binding.dropOffSeekBar.setOnSeekBarChangeListener(
            DropOffSeekBarListener(times, this)
        )

        val firstDayOfWeek = WeekFields.of(Locale.ENGLISH).firstDayOfWeek
        var daysOfWeek = DayOfWeek.values()
        // Example: with SUNDAY (ordinal 6), the slices are [SUNDAY] and MONDAY..SATURDAY, so
        // SUNDAY comes first. Only the first day is used below.
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            // Rotate the week so that it starts on the locale's first day
            val fromFirstDay = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
            val beforeFirstDay = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
            daysOfWeek = fromFirstDay + beforeFirstDay
        }

        val currentMonth = YearMonth.now()
        // The calendar covers 13 months, from the current month through the same month next year.
        binding.calendarView.setup(currentMonth, currentMonth.plusMonths(12L), daysOfWeek.first())
        binding.calendarView.scrollToMonth(currentMonth)

        // Set the DayBinder and MonthHeaderBinder for the calendar view
        binding.calendarView.dayBinder = CalendarDayBinder(this@CalendarActivity4)
        binding.calendarView.monthHeaderBinder = CalendarMonthHeaderBinder()
        // This runs last, so the pickUpTimes observer and binders are already in place when the
        // first list is set.
        setUpPickUpTimes()
    }

    override fun onStop() {
        super.onStop()
        // Reports the screen name with whether back caused this stop. The flag is then cleared for
        // the next stop.
        logAppClose("rental_calendar_screen",backPressed)
        backPressed = false
    }
}
