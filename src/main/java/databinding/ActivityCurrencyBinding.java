/*
 * Holds the currency screen's views: a header bar, a back button and the RecyclerView of
 * currencies. The constructor maps four slots, clears the root's tag, stores the binding on the
 * root and requests a first rebind. With nothing bound, that rebind only clears dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_currency.xml. The currency list.
 */
public class ActivityCurrencyBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.headerBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.currencyList, 3);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final LinearLayout headerBar;
    public final MaterialButton backButton;
    public final RecyclerView currencyList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityCurrencyBinding(View root, DataBindingComponent component) {
        // Slot 0 is the root and slots 1 to 3 follow viewsWithIds; the null argument means there
        // are no included layouts.
        this(component, root, mapBindings(component, root, 4, null, viewsWithIds));
    }

    private ActivityCurrencyBinding(DataBindingComponent component, View root, Object[] bindings) {
        // No observed fields, so onFieldChange has nothing to track and returns false.
        super(component, root, 0);
        this.headerBar = (LinearLayout) bindings[1];
        this.backButton = (MaterialButton) bindings[2];
        this.currencyList = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Puts this binding in the root view's tag so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = INVALIDATE_ALL;
        }
        // Schedules executeBindings rather than running it, so hasPendingBindings stays true until
        // that pass.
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
        // Returns false for every id, because this layout declares no variables.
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
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
