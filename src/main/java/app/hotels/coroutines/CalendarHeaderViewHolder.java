package app.hotels.coroutines;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.calendar.BaseViewHolder;
import app.databinding.CalendarHeaderBinding;

public final class CalendarHeaderViewHolder extends BaseViewHolder {
    public final TextView monthText;

    /**
     * Binds the existing header view and keeps only its month label; the binding itself is not
     * retained.
     */
    public CalendarHeaderViewHolder(View view) {
        TextView textView = ((CalendarHeaderBinding) DataBindingUtil.bind(view,
                DataBindingUtil.getDefaultComponent())).calendarMonthText;
        this.monthText = textView;
    }
}
