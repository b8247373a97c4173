/*
 * Binds the airport search layout to a FlightLocViewModel. The two picked-airport lines follow
 * four observable fields of the view model, while the header, back button, title, search field and
 * result list are only exposed as fields. setViewModel or setVariable stores the model and raises
 * its dirty bit, and a change in a watched field arrives through onFieldChange and raises the bit
 * of its slot. executeBindings later takes and clears all raised bits and refreshes only the line
 * whose bits are set. The dirty bits are shared between these callers and guarded by the binding's
 * own lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel;

/**
 * Binding for layout/activity_flight_loc.xml. The airport search: the title, the airports picked so far, the search field and the results.
 */
public class ActivityFlightLocBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 hold the two location lines, which this table does not list. The
        // constructor still reads them from the array and clears their tags, as it does for slot
        // 0.
        viewsWithIds.put(R.id.headerBar, 3);
        viewsWithIds.put(R.id.ivBack, 4);
        viewsWithIds.put(R.id.tvTitle, 5);
        viewsWithIds.put(R.id.etSearch, 6);
        viewsWithIds.put(R.id.rvLocations, 7);
    }

    /**
     * Bits 0 to 3 equal 1L shifted by the local field slot that updateRegistration uses, so
     * onFieldChange can raise them with a shift. For example, slot 2 gives 0x4, which is
     * FIELD_SECOND_LOCATION.
     */
    private static final long FIELD_FIRST_LOCATION = 0x1L;
    private static final long FIELD_HAS_FIRST = 0x2L;
    private static final long FIELD_SECOND_LOCATION = 0x4L;
    private static final long FIELD_HAS_SECOND = 0x8L;
    /**
     * Bit 4 sits above the four field slots, so a new view model dirties both location lines
     * without colliding with a field bit.
     */
    private static final long VARIABLE_VIEW_MODEL = 0x10L;
    private static final long INVALIDATE_ALL = 0x20L;

    public final TextView firstLocationText;
    public final TextView secondLocationText;
    public final LinearLayout headerBar;
    public final MaterialButton ivBack;
    public final TextView tvTitle;
    public final EditText etSearch;
    public final RecyclerView rvLocations;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private FlightLocViewModel viewModel;

    public ActivityFlightLocBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 8, null, viewsWithIds));
    }

    private ActivityFlightLocBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Four observed-field slots, numbered 0 to 3, which is the same range that onFieldChange
        // accepts and executeBindings registers.
        super(component, root, 4);
        this.firstLocationText = (TextView) bindings[1];
        this.secondLocationText = (TextView) bindings[2];
        this.headerBar = (LinearLayout) bindings[3];
        this.ivBack = (MaterialButton) bindings[4];
        this.tvTitle = (TextView) bindings[5];
        this.etSearch = (EditText) bindings[6];
        this.rvLocations = (RecyclerView) bindings[7];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The model is stored before its bit is raised, so the pass that requestRebind schedules reads
     * the new one. A null model is accepted and blanks both lines.
     */
    public void setViewModel(FlightLocViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public FlightLocViewModel getViewModel() {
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
        // Any other id returns false, so a caller can tell the variable does not belong here. A
        // value of another type fails the cast with ClassCastException.
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((FlightLocViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 (BrIdLookup._all) is what LiveData and ObservableField report on a change
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 4) {
            return false;
        }
        synchronized (this) {
            // Example: a change in the second pick flag on slot 3 raises 1L << 3 = 0x8, which is
            // FIELD_HAS_SECOND, so only the second line is redone.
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
        FlightLocViewModel viewModel = this.viewModel;
        // The first line reruns when its text or flag changed, the model was replaced, or
        // everything was invalidated. With the initial -1 or 0x20, both blocks run.
        if ((flags & (FIELD_FIRST_LOCATION | FIELD_HAS_FIRST | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> location = viewModel != null ? viewModel.getFirstLocation() : null;
            ObservableField<Boolean> picked = viewModel != null ? viewModel.getHasFirstSelection() : null;
            // Registering each field, null included, moves slot 0 or 1 onto the current model's
            // fields, so later changes reach onFieldChange with that slot.
            updateRegistration(0, location);
            updateRegistration(1, picked);
            // With no model or no field, the text is set to null, which shows as empty.
            firstLocationText.setText(location != null ? location.get() : null);
            // shown once a departure is picked
            firstLocationText.setVisibility(picked != null && Boolean.TRUE.equals(picked.get()) ? View.VISIBLE : View.GONE);
        }
        // Same steps as the first line, using slots 2 and 3.
        if ((flags & (FIELD_SECOND_LOCATION | FIELD_HAS_SECOND | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> location = viewModel != null ? viewModel.getSecondLocation() : null;
            ObservableField<Boolean> picked = viewModel != null ? viewModel.getHasSecondSelection() : null;
            updateRegistration(2, location);
            updateRegistration(3, picked);
            secondLocationText.setText(location != null ? location.get() : null);
            // A null flag or a false value hides the line with GONE. Only Boolean.TRUE shows it.
            secondLocationText.setVisibility(picked != null && Boolean.TRUE.equals(picked.get()) ? View.VISIBLE : View.GONE);
        }
    }
}
