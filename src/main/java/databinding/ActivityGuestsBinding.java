/*
 * Exposes the views of the hotel guests layout: a header with back and done buttons and, for each
 * of adults, children and rooms, a minus button, a count text and a plus button. The public
 * constructor has mapBindings fill thirteen slots, slot 0 plus twelve ids, and the private one
 * casts them into the fields in slot order. Nothing is bound from code here: counts and clicks are
 * left to whoever holds the binding, and the dirty-flag methods only cycle one bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_guests.xml. The hotel guests screen: adults, children and rooms, each with minus, count
 * and plus.
 */
public class ActivityGuestsBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each row takes three consecutive slots in minus, count, plus order (4 to 6, 7 to 9, 10
        // to 12), and the constructor reads them back in that order.
        viewsWithIds.put(R.id.headerBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.doneButton, 3);
        viewsWithIds.put(R.id.adultsMinus, 4);
        viewsWithIds.put(R.id.adultsCount, 5);
        viewsWithIds.put(R.id.adultsPlus, 6);
        viewsWithIds.put(R.id.childrenMinus, 7);
        viewsWithIds.put(R.id.childrenCount, 8);
        viewsWithIds.put(R.id.childrenPlus, 9);
        viewsWithIds.put(R.id.roomsMinus, 10);
        viewsWithIds.put(R.id.roomsCount, 11);
        viewsWithIds.put(R.id.roomsPlus, 12);
    }

    /**
     * The lone dirty bit. Nothing in executeBindings depends on it.
     */
    private static final long INVALIDATE_ALL = 0x1L;

    public final LinearLayout headerBar;
    public final MaterialButton backButton;
    public final MaterialButton doneButton;
    public final MaterialButton adultsMinus;
    public final TextView adultsCount;
    public final MaterialButton adultsPlus;
    public final MaterialButton childrenMinus;
    public final TextView childrenCount;
    public final MaterialButton childrenPlus;
    public final MaterialButton roomsMinus;
    public final TextView roomsCount;
    public final MaterialButton roomsPlus;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityGuestsBinding(View root, DataBindingComponent component) {
        // 13 is the highest slot, 12, plus one.
        this(component, root, mapBindings(component, root, 13, null, viewsWithIds));
    }

    private ActivityGuestsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // No observed fields, so no updateRegistration slots exist.
        super(component, root, 0);
        this.headerBar = (LinearLayout) bindings[1];
        this.backButton = (MaterialButton) bindings[2];
        this.doneButton = (MaterialButton) bindings[3];
        this.adultsMinus = (MaterialButton) bindings[4];
        this.adultsCount = (TextView) bindings[5];
        this.adultsPlus = (MaterialButton) bindings[6];
        this.childrenMinus = (MaterialButton) bindings[7];
        this.childrenCount = (TextView) bindings[8];
        this.childrenPlus = (MaterialButton) bindings[9];
        this.roomsMinus = (MaterialButton) bindings[10];
        this.roomsCount = (TextView) bindings[11];
        this.roomsPlus = (MaterialButton) bindings[12];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves exactly bit 0x1 set, so hasPendingBindings is true until the first
        // executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, so no change is ever claimed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Flags are taken and zeroed under the lock, and no view is updated.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
