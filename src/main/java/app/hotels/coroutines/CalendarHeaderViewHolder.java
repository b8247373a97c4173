package app.hotels.coroutines;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.kizitonwose.calendar.view.ViewContainer;
import app.databinding.CalendarHeaderBinding;

public final class CalendarHeaderViewHolder extends ViewContainer {
    public final TextView monthText;

    /**
     * Binds the existing header view and keeps only its month label; the binding itself is not
     * retained.
     */
    public CalendarHeaderViewHolder(View view) {
        super(view);
        TextView textView = ((CalendarHeaderBinding) DataBindingUtil.bind(view,
                DataBindingUtil.getDefaultComponent())).calendarMonthText;
        this.monthText = textView;
    }
}
