/*
 * Holds a calendar month header and keeps only the month title view from the bound layout, so
 * callers can set its text.
 */
package app.hotels.coroutines;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.kizitonwose.calendar.view.ViewContainer;
import databinding.HotelCalendarHeaderLayoutBinding;

public final class CalendarHeaderViewHolder extends ViewContainer {
    public final TextView monthText;

    public CalendarHeaderViewHolder(View view) {
        super(view);
        // bind attaches data binding to the given view; only calendarMonthText is kept from the
        // binding.
        TextView textView = ((HotelCalendarHeaderLayoutBinding) DataBindingUtil.bind(view,
                DataBindingUtil.getDefaultComponent())).calendarMonthText;
        this.monthText = textView;
    }
}
