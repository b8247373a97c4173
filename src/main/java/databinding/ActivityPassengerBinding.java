/*
 * Binds the flight travellers layout to a PassengerViewModel. The adults, children and infants
 * counts follow three observable integer fields, and the six minus and plus views send a key to
 * the model's action method. setViewModel stores the model and raises its bit, and field changes
 * arrive through onFieldChange on slots 0 to 2. executeBindings takes and clears the raised bits
 * and redoes only the matching count, rebuilding the click listeners only when the model was
 * replaced or everything was invalidated. The header, rows, class title, class list and done text
 * are only exposed as fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import com.google.android.material.button.MaterialButton;
import app.passenger.PassengerKey;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel;

/**
 * Binding for layout/activity_passenger.xml. The flight travellers screen: a count with minus and plus for adults, children and infants, the cabin classes and done.
 */
public class ActivityPassengerBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 9 are not listed here. They hold the minus, count and plus views of the three
        // rows, which the constructor reads from the array and whose tags it clears.
        viewsWithIds.put(R.id.headerBar, 10);
        viewsWithIds.put(R.id.ivBack, 11);
        viewsWithIds.put(R.id.adultsRow, 12);
        viewsWithIds.put(R.id.childrenRow, 13);
        viewsWithIds.put(R.id.infantsRow, 14);
        viewsWithIds.put(R.id.classTitle, 15);
        viewsWithIds.put(R.id.rvClasses, 16);
        viewsWithIds.put(R.id.tvDone, 17);
    }

    /**
     * Each field bit equals 1L shifted by its updateRegistration slot: adults 0, children 1,
     * infants 2.
     */
    private static final long FIELD_ADULTS = 0x1L;
    private static final long FIELD_CHILDREN = 0x2L;
    private static final long FIELD_INFANTS = 0x4L;
    /**
     * Bit 3 sits above the field slots, and together with INVALIDATE_ALL at bit 4 it triggers
     * every block in executeBindings.
     */
    private static final long VARIABLE_VIEW_MODEL = 0x8L;
    private static final long INVALIDATE_ALL = 0x10L;

    public final TextView adultsMinus;
    public final TextView adultsCount;
    public final TextView adultsPlus;
    public final TextView childrenMinus;
    public final TextView childrenCount;
    public final TextView childrenPlus;
    public final TextView infantsMinus;
    public final TextView infantsCount;
    public final TextView infantsPlus;
    public final LinearLayout headerBar;
    public final MaterialButton ivBack;
    public final LinearLayout adultsRow;
    public final LinearLayout childrenRow;
    public final LinearLayout infantsRow;
    public final TextView classTitle;
    public final RecyclerView rvClasses;
    public final TextView tvDone;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private PassengerViewModel viewModel;

    public ActivityPassengerBinding(View root, DataBindingComponent component) {
        // 18 covers slot 0, the nine unlisted row views and the eight ids from 10 to 17.
        this(component, root, mapBindings(component, root, 18, null, viewsWithIds));
    }

    private ActivityPassengerBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Three observed-field slots, matching the range check in onFieldChange.
        super(component, root, 3);
        this.adultsMinus = (TextView) bindings[1];
        this.adultsCount = (TextView) bindings[2];
        this.adultsPlus = (TextView) bindings[3];
        this.childrenMinus = (TextView) bindings[4];
        this.childrenCount = (TextView) bindings[5];
        this.childrenPlus = (TextView) bindings[6];
        this.infantsMinus = (TextView) bindings[7];
        this.infantsCount = (TextView) bindings[8];
        this.infantsPlus = (TextView) bindings[9];
        this.headerBar = (LinearLayout) bindings[10];
        this.ivBack = (MaterialButton) bindings[11];
        this.adultsRow = (LinearLayout) bindings[12];
        this.childrenRow = (LinearLayout) bindings[13];
        this.infantsRow = (LinearLayout) bindings[14];
        this.classTitle = (TextView) bindings[15];
        this.rvClasses = (RecyclerView) bindings[16];
        this.tvDone = (TextView) bindings[17];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[5]).setTag(null);
        ((View) bindings[6]).setTag(null);
        ((View) bindings[7]).setTag(null);
        ((View) bindings[8]).setTag(null);
        ((View) bindings[9]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the model, even to null, dirties all counts and the listeners. A null model empties
     * the counts and removes the click handlers.
     */
    public void setViewModel(PassengerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public PassengerViewModel getViewModel() {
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
        // Only the viewModel id is accepted, and a value of another type fails the cast.
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((PassengerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 (BrIdLookup._all) is what LiveData and ObservableField report on a change
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 3) {
            return false;
        }
        synchronized (this) {
            // Example: an infants change on slot 2 raises 1L << 2 = 0x4, which is FIELD_INFANTS,
            // so only the infants count is reset on the next pass.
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
        PassengerViewModel viewModel = this.viewModel;
        // Runs on an adults change, a new model or full invalidation. After construction
        // dirtyFlags is 0x10, so all four blocks run once.
        if ((flags & (FIELD_ADULTS | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<Integer> count = viewModel != null ? viewModel.getAdults() : null;
            // Registering the current field, or null, moves slot 0 onto the new model's adults
            // field, so its changes raise bit 0x1.
            updateRegistration(0, count);
            adultsCount.setText(countText(count));
        }
        if ((flags & (FIELD_CHILDREN | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<Integer> count = viewModel != null ? viewModel.getChildren() : null;
            updateRegistration(1, count);
            childrenCount.setText(countText(count));
        }
        if ((flags & (FIELD_INFANTS | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<Integer> count = viewModel != null ? viewModel.getInfants() : null;
            updateRegistration(2, count);
            infantsCount.setText(countText(count));
        }
        // A count change alone does not reach this block, so listeners are rebuilt only when the
        // model itself changes. Each lambda captures the model read at the start of this pass.
        if ((flags & (VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            // each button hands its key to the view model, which checks the limits
            adultsMinus.setOnClickListener(viewModel == null ? null : v -> viewModel.action(PassengerKey.A_DEC));
            adultsPlus.setOnClickListener(viewModel == null ? null : v -> viewModel.action(PassengerKey.A_INC));
            childrenMinus.setOnClickListener(viewModel == null ? null : v -> viewModel.action(PassengerKey.C_DEC));
            childrenPlus.setOnClickListener(viewModel == null ? null : v -> viewModel.action(PassengerKey.C_INC));
            infantsMinus.setOnClickListener(viewModel == null ? null : v -> viewModel.action(PassengerKey.I_DEC));
            infantsPlus.setOnClickListener(viewModel == null ? null : v -> viewModel.action(PassengerKey.I_INC));
        }
    }

    /**
     * Turns a field into text: 2 gives "2", while a missing field or a null value gives an empty
     * string rather than "null".
     */
    private static String countText(ObservableField<Integer> count) {
        Integer value = count != null ? count.get() : null;
        return value != null ? String.valueOf(value) : "";
    }
}
