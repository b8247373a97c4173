/*
 * Gives direct access to the four text views of one multi-city leg row; no expressions are bound,
 * so the binding cycle only sets and clears a pending flag and writes nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/item_mutli_flights.xml. A leg of a multi-city flight search.
 */
public class ItemMutliFlightsBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.departureText, 1);
        viewsWithIds.put(R.id.arrivalText, 2);
        viewsWithIds.put(R.id.dateText, 3);
        viewsWithIds.put(R.id.clearButton, 4);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final TextView departureText;
    public final TextView arrivalText;
    public final TextView dateText;
    public final TextView clearButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ItemMutliFlightsBinding(View root, DataBindingComponent component) {
        // Five slots: four come from viewsWithIds by id, and slot 0 is the only one left for the
        // constructor to clear.
        this(component, root, mapBindings(component, root, 5, null, viewsWithIds));
    }

    private ItemMutliFlightsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.departureText = (TextView) bindings[1];
        this.arrivalText = (TextView) bindings[2];
        this.dateText = (TextView) bindings[3];
        // clearButton is typed TextView here, so the view mapped to that id must be a TextView or
        // this cast fails.
        this.clearButton = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and schedules a first executeBindings, replacing the -1 that
        // dirtyFlags starts with.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The lock pairs with invalidateAll and hasPendingBindings; after this block,
        // hasPendingBindings reports false until the next invalidateAll.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
