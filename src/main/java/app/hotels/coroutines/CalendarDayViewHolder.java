/*
 * Holds one calendar day cell: the constructor binds the cell's view through data binding and
 * attaches a click action that is given both this holder and the calendar activity.
 */
package app.hotels.coroutines;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.kizitonwose.calendar.view.ViewContainer;
import databinding.HotelCalendarDayLayoutBinding;
import app.helpers.AppUtilsKt;
import com.kizitonwose.calendar.core.CalendarDay;
import app.rental.callbacks.ActionLambda;

import com.zennoto.rentalcars.ui.hotels.CalendarHotelActivity;

public final class CalendarDayViewHolder extends ViewContainer {
    public final HotelCalendarDayLayoutBinding binding;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public CalendarDay day;

    public CalendarDayViewHolder(CalendarHotelActivity calendarHotelActivity, View view) {
        super(view);
        this.binding = (HotelCalendarDayLayoutBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
        AppUtilsKt.setClickAction(view, (kotlin.jvm.functions.Function1) new ActionLambda(5, this, calendarHotelActivity));
    }
}
