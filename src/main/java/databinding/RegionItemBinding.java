package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/region_item.xml. A country row: name and the check mark of the chosen one.
 */
public class RegionItemBinding extends ViewDataBinding {

    /** The layout this binding is made from. */
    public static final int TYPE = R.layout.region_item;

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.countryNameText, 1);
        viewsWithIds.put(R.id.checkIcon, 2);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final TextView countryNameText;
    public final ImageView checkIcon;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public RegionItemBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 3, null, viewsWithIds));
    }

    private RegionItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.countryNameText = (TextView) bindings[1];
        this.checkIcon = (ImageView) bindings[2];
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
