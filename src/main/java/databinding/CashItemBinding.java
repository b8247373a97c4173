package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/cash_item.xml. A currency row: name, code and the check mark of the chosen one.
 */
public class CashItemBinding extends ViewDataBinding {

    /** The layout this binding is made from. */
    public static final int TYPE = R.layout.cash_item;

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.currencyText, 1);
        viewsWithIds.put(R.id.abbreviationText, 2);
        viewsWithIds.put(R.id.checkIcon, 3);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final TextView currencyText;
    public final TextView abbreviationText;
    public final ImageView checkIcon;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public CashItemBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 4, null, viewsWithIds));
    }

    private CashItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.currencyText = (TextView) bindings[1];
        this.abbreviationText = (TextView) bindings[2];
        this.checkIcon = (ImageView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
