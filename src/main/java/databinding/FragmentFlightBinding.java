/*
 * Keeps the flight tab's five text views in step with five ObservableField strings of a
 * FlightViewModel, and exposes the other views for the fragment to wire. setViewModel or
 * setVariable stores the model, marks its bit and asks for a rebind. A change to any registered
 * field reaches onFieldChange, which marks that field's bit. executeBindings then takes the bits
 * under the lock and refreshes only the views whose field, the model or the whole layout is dirty.
 * Every bit of dirtyFlags is shared by these methods and guarded by synchronizing on the binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.flight.main.FlightViewModel;

/**
 * Binding for layout/fragment_flight.xml. The flight tab: greeting, the trip the view model holds and the list of legs.
 */
public class FragmentFlightBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1-5 are absent here because mapBindings fills them from the binding tags on the
        // five bound text views; slot 0 is the root, and 15 covers slots 0-14.
        viewsWithIds.put(R.id.tvWish, 6);
        viewsWithIds.put(R.id.tripTypeGroup, 7);
        viewsWithIds.put(R.id.rbOneWay, 8);
        viewsWithIds.put(R.id.rbRoundTrip, 9);
        viewsWithIds.put(R.id.rbMultiCity, 10);
        viewsWithIds.put(R.id.dateRow, 11);
        viewsWithIds.put(R.id.searchButton, 12);
        viewsWithIds.put(R.id.addFlight, 13);
        viewsWithIds.put(R.id.rvFlights, 14);
    }

    /**
     * Bits 0-4 equal 1L << localFieldId for the registration slots used in executeBindings, so
     * onFieldChange can set them by shifting; for example, slot 3 gives 0x8, FIELD_END_DATE.
     */
    private static final long FIELD_DEPARTURE = 0x1L;
    private static final long FIELD_ARRIVAL = 0x2L;
    private static final long FIELD_START_DATE = 0x4L;
    private static final long FIELD_END_DATE = 0x8L;
    private static final long FIELD_TRAVELER_SUMMARY = 0x10L;
    private static final long VARIABLE_VIEW_MODEL = 0x20L;
    private static final long INVALIDATE_ALL = 0x40L;

    public final TextView departureText;
    public final TextView arrivalText;
    public final TextView startDateText;
    public final TextView endDateText;
    public final TextView travellerText;
    public final TextView tvWish;
    public final RadioGroup tripTypeGroup;
    public final RadioButton rbOneWay;
    public final RadioButton rbRoundTrip;
    public final RadioButton rbMultiCity;
    public final LinearLayout dateRow;
    public final TextView searchButton;
    public final TextView addFlight;
    public final RecyclerView rvFlights;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    /**
     * Read only through a local copy in executeBindings; null is allowed and blanks every bound
     * text.
     */
    private FlightViewModel viewModel;

    public FragmentFlightBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 15, null, viewsWithIds));
    }

    private FragmentFlightBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 5 is the number of observable slots, one per ObservableField registered in
        // executeBindings under ids 0-4; no id may reach 5.
        super(component, root, 5);
        this.departureText = (TextView) bindings[1];
        this.arrivalText = (TextView) bindings[2];
        this.startDateText = (TextView) bindings[3];
        this.endDateText = (TextView) bindings[4];
        this.travellerText = (TextView) bindings[5];
        this.tvWish = (TextView) bindings[6];
        this.tripTypeGroup = (RadioGroup) bindings[7];
        this.rbOneWay = (RadioButton) bindings[8];
        this.rbRoundTrip = (RadioButton) bindings[9];
        this.rbMultiCity = (RadioButton) bindings[10];
        this.dateRow = (LinearLayout) bindings[11];
        this.searchButton = (TextView) bindings[12];
        this.addFlight = (TextView) bindings[13];
        this.rvFlights = (RecyclerView) bindings[14];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[5]).setTag(null);
        // Links the root view back to this binding after the binding tags of slots 0-5 were
        // cleared above.
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(FlightViewModel viewModel) {
        // The field is written outside the lock; the VARIABLE_VIEW_MODEL bit set next is what
        // makes the pass read it again.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        // Notifies listeners of this binding's own viewModel property; requestRebind then
        // schedules executeBindings instead of running it here.
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public FlightViewModel getViewModel() {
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
        // Any other id is refused with false, so the caller can tell that the variable is unknown
        // to this layout.
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((FlightViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 (BrIdLookup._all) is what LiveData and ObservableField report on a change
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 5) {
            // Only slots 0-4 map to field bits; a slot of 5 would shift to 0x20, the model bit, so
            // the range check keeps field changes from posing as a model change.
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        // True tells the base class that the change matters, and the base class then asks for the
        // rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The local copy makes all five blocks use the same model even if setViewModel runs during
        // the pass.
        FlightViewModel viewModel = this.viewModel;
        // Each block runs when its own field, the model or the whole layout is dirty; for example,
        // flags 0x2 refresh only arrivalText, while 0x20 or 0x40 refresh all five.
        if ((flags & (FIELD_DEPARTURE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getDeparture() : null;
            // Registering slot 0 with the current field moves the listener off a field of an
            // earlier model; passing null clears the slot.
            updateRegistration(0, value);
            // A null model or field sets empty text instead of skipping, so text left by an
            // earlier model is cleared.
            departureText.setText(value != null ? value.get() : null);
        }
        if ((flags & (FIELD_ARRIVAL | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getArrival() : null;
            updateRegistration(1, value);
            arrivalText.setText(value != null ? value.get() : null);
        }
        if ((flags & (FIELD_START_DATE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getStartDate() : null;
            updateRegistration(2, value);
            startDateText.setText(value != null ? value.get() : null);
        }
        if ((flags & (FIELD_END_DATE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getEndDate() : null;
            updateRegistration(3, value);
            endDateText.setText(value != null ? value.get() : null);
        }
        if ((flags & (FIELD_TRAVELER_SUMMARY | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getTravelerSummary() : null;
            updateRegistration(4, value);
            travellerText.setText(value != null ? value.get() : null);
        }
    }
}
