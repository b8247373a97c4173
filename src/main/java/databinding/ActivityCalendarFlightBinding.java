/*
 * Keeps the flight calendar's views for the screen's code: back, title, the start and end date
 * texts, the calendar, done and two constraint layouts. The views are handed to the constructor.
 * mapBindings and setRootTag are public so the caller that builds the binding can find the views
 * and tag the root. Nothing is bound from a variable, so executeBindings only clears dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.kizitonwose.calendar.view.CalendarView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_calendar_flight.xml. The flight calendar: back, title, the departure and return dates, the calendar and done.
 */
public class ActivityCalendarFlightBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.appBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.titleText, 3);
        viewsWithIds.put(R.id.legendHeader, 4);
        viewsWithIds.put(R.id.legendLayout, 5);
        viewsWithIds.put(R.id.day6, 6);
        viewsWithIds.put(R.id.day7, 7);
        viewsWithIds.put(R.id.day8, 8);
        viewsWithIds.put(R.id.day9, 9);
        viewsWithIds.put(R.id.day10, 10);
        viewsWithIds.put(R.id.day11, 11);
        viewsWithIds.put(R.id.day12, 12);
        viewsWithIds.put(R.id.calendarView, 13);
        viewsWithIds.put(R.id.footerLayout, 14);
        viewsWithIds.put(R.id.startLayout, 15);
        viewsWithIds.put(R.id.startLabelText, 16);
        viewsWithIds.put(R.id.startDateText, 17);
        viewsWithIds.put(R.id.endLayout, 18);
        viewsWithIds.put(R.id.endLabelText, 19);
        viewsWithIds.put(R.id.endDateText, 20);
        viewsWithIds.put(R.id.doneButton, 21);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    /**
     * Only these nine views get fields; ids such as legendHeader and day6 to day12 have slots in
     * viewsWithIds but no field here.
     */
    public final ImageView backButton;
    public final TextView doneButton;
    public final TextView titleText;
    public final TextView endDateText;
    public final TextView endLabelText;
    public final TextView startDateText;
    public final ConstraintLayout legendLayout;
    public final ConstraintLayout rootLayout;
    public final CalendarView calendarView;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityCalendarFlightBinding(View root, ImageView backButton, TextView doneButton, TextView titleText, TextView endDateText, TextView endLabelText, TextView startDateText, ConstraintLayout legendLayout, ConstraintLayout rootLayout, CalendarView calendarView, DataBindingComponent component) {
        // Only stores the views. No rebind is requested, so dirtyFlags keeps -1 and
        // hasPendingBindings answers true until executeBindings first runs.
        super(component, root, 0);
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.titleText = titleText;
        this.endDateText = endDateText;
        this.endLabelText = endLabelText;
        this.startDateText = startDateText;
        this.legendLayout = legendLayout;
        this.rootLayout = rootLayout;
        this.calendarView = calendarView;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = INVALIDATE_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist in this layout, so every one is refused and the caller learns the
        // variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and resetting inside one lock keeps a bit set by invalidateAll on another
            // thread from being lost between the read and the reset.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can find the views of the layout. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // Called through ViewDataBinding by name so it reaches the parent's protected method; an
        // unqualified call here would resolve to this method and recurse.
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can put it on the root view. */
    @Override
    public void setRootTag(View view) {
        // The parent stores this binding in the root view's tag, where DataBindingUtil.getBinding
        // looks it up.
        super.setRootTag(view);
    }
}
