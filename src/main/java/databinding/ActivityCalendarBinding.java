/*
 * Binds the car rental calendar to a CalendarViewModel. The pick-up and drop-off date texts follow
 * two LiveData of the view model, and the done text calls its close. setViewModel, onFieldChange
 * and invalidateAll each set bits in dirtyFlags. executeBindings reads and clears those bits under
 * the same lock, then updates only the views whose bits are set. The other views are exposed as
 * plain fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.binding.BrIdLookup;
import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendar.view.CalendarView;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.calendar.CalendarViewModel;

/**
 * Binding for layout/activity_calendar.xml. The car rental calendar: the picked dates from the view model, the calendar, the two time bars and done.
 */
public class ActivityCalendarBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.headerBar, 4);
        viewsWithIds.put(R.id.closeButton, 5);
        viewsWithIds.put(R.id.dateRow, 6);
        viewsWithIds.put(R.id.calendarView, 7);
        viewsWithIds.put(R.id.pickUpTimeText, 8);
        viewsWithIds.put(R.id.pickUpSeekBar, 9);
        viewsWithIds.put(R.id.dropOffTimeText, 10);
        viewsWithIds.put(R.id.dropOffSeekBar, 11);
    }

    /**
     * Bits 0 and 1 match local field ids 0 and 1 of updateLiveDataRegistration, so onFieldChange
     * can set them by shifting. Bit 2 marks the view model variable and bit 3 a full rebind.
     */
    private static final long FIELD_PICK_UP_DATE = 0x1L;
    private static final long FIELD_DROP_OFF_DATE = 0x2L;
    private static final long VARIABLE_VIEW_MODEL = 0x4L;
    private static final long INVALIDATE_ALL = 0x8L;

    public final TextView pickUpDateText;
    public final TextView dropOffDateText;
    public final TextView doneButton;
    public final LinearLayout headerBar;
    public final MaterialButton closeButton;
    public final LinearLayout dateRow;
    public final CalendarView calendarView;
    public final TextView pickUpTimeText;
    public final SeekBar pickUpSeekBar;
    public final TextView dropOffTimeText;
    public final SeekBar dropOffSeekBar;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private CalendarViewModel viewModel;

    public ActivityCalendarBinding(View root, DataBindingComponent component) {
        // Twelve slots: 0 is the root, 1 to 3 are the bound date texts and done button, which have
        // no entry in viewsWithIds, and 4 to 11 follow viewsWithIds.
        this(component, root, mapBindings(component, root, 12, null, viewsWithIds));
    }

    private ActivityCalendarBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Two observed fields: the two date LiveData, in local slots 0 and 1.
        super(component, root, 2);
        this.pickUpDateText = (TextView) bindings[1];
        this.dropOffDateText = (TextView) bindings[2];
        this.doneButton = (TextView) bindings[3];
        this.headerBar = (LinearLayout) bindings[4];
        this.closeButton = (MaterialButton) bindings[5];
        this.dateRow = (LinearLayout) bindings[6];
        this.calendarView = (CalendarView) bindings[7];
        this.pickUpTimeText = (TextView) bindings[8];
        this.pickUpSeekBar = (SeekBar) bindings[9];
        this.dropOffTimeText = (TextView) bindings[10];
        this.dropOffSeekBar = (SeekBar) bindings[11];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(CalendarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets the bit that every block of executeBindings checks, so both LiveData are
            // re-registered on the new view model and the done listener is replaced.
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public CalendarViewModel getViewModel() {
        return viewModel;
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
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((CalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 (BrIdLookup._all) is what LiveData and ObservableField report on a change
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 2) {
            return false;
        }
        synchronized (this) {
            // Local id 0 sets 0x1 (pick-up date) and id 1 sets 0x2 (drop-off date); other ids were
            // turned away above.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CalendarViewModel viewModel = this.viewModel;
        // A pick-up date change gives flags 0x1, so only this block runs, since 0x1 &
        // (0x2|0x4|0x8) is 0. After setViewModel the flags hold 0x4 and all three blocks run.
        if ((flags & (FIELD_PICK_UP_DATE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<String> date = viewModel != null ? viewModel.getPickUpDateText() : null;
            // Moves the observer in slot 0 onto this LiveData, or drops it when date is null, so
            // later changes come back through onFieldChange with local id 0.
            updateLiveDataRegistration(0, date);
            pickUpDateText.setText(date != null ? date.getValue() : null);
        }
        if ((flags & (FIELD_DROP_OFF_DATE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<String> date = viewModel != null ? viewModel.getDropOffDateText() : null;
            updateLiveDataRegistration(1, date);
            dropOffDateText.setText(date != null ? date.getValue() : null);
        }
        // The lambda keeps the view model read above, so it is rebuilt only on a new view model or
        // a full rebind.
        if ((flags & (VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            // done: the view model's navigation event closes the screen
            doneButton.setOnClickListener(viewModel == null ? null : v -> viewModel.close());
        }
    }
}
