/*
 * Gives typed access to the eleven id'd views of the filter options layout: header, title, action
 * buttons, two labelled lists and the apply button. It has no variables or observed fields, so the
 * binding's only state is one dirty bit. The constructor takes a twelve-slot array from
 * mapBindings, casts the slots into fields, clears the root's tag, registers itself on the root
 * and calls invalidateAll. invalidateAll sets the bit and schedules a rebind, and executeBindings
 * then zeroes the bit under the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_suppliers.xml. The filter option lists of one filter section and their actions.
 */
public class ActivitySuppliersBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // These are the slot numbers the constructor reads. Slot 0 is the root, so these run 1 to
        // 11, and each must agree with its cast below.
        viewsWithIds.put(R.id.headerBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.titleText, 3);
        viewsWithIds.put(R.id.actionRow, 4);
        viewsWithIds.put(R.id.selectAllButton, 5);
        viewsWithIds.put(R.id.resetButton, 6);
        viewsWithIds.put(R.id.supplierListLabel, 7);
        viewsWithIds.put(R.id.supplierList, 8);
        viewsWithIds.put(R.id.secondSupplierListLabel, 9);
        viewsWithIds.put(R.id.secondSupplierList, 10);
        viewsWithIds.put(R.id.applyButton, 11);
    }

    /**
     * Single bit, since the layout has no variables.
     */
    private static final long INVALIDATE_ALL = 0x1L;

    public final LinearLayout headerBar;
    public final MaterialButton backButton;
    public final TextView titleText;
    public final LinearLayout actionRow;
    public final MaterialButton selectAllButton;
    public final MaterialButton resetButton;
    public final TextView supplierListLabel;
    public final RecyclerView supplierList;
    public final TextView secondSupplierListLabel;
    public final RecyclerView secondSupplierList;
    public final MaterialButton applyButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivitySuppliersBinding(View root, DataBindingComponent component) {
        // Twelve slots: the root plus eleven ids.
        this(component, root, mapBindings(component, root, 12, null, viewsWithIds));
    }

    private ActivitySuppliersBinding(DataBindingComponent component, View root, Object[] bindings) {
        // No observed fields, which is why onFieldChange returns false.
        super(component, root, 0);
        this.headerBar = (LinearLayout) bindings[1];
        this.backButton = (MaterialButton) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.actionRow = (LinearLayout) bindings[4];
        this.selectAllButton = (MaterialButton) bindings[5];
        this.resetButton = (MaterialButton) bindings[6];
        this.supplierListLabel = (TextView) bindings[7];
        this.supplierList = (RecyclerView) bindings[8];
        this.secondSupplierListLabel = (TextView) bindings[9];
        this.secondSupplierList = (RecyclerView) bindings[10];
        this.applyButton = (MaterialButton) bindings[11];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of dirtyFlags and schedules the first rebind.
        invalidateAll();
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
            // True from construction, and again after each invalidateAll, until executeBindings
            // runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, as no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Locked so that a bit set by invalidateAll on another thread is either read into flags
        // here or left for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
