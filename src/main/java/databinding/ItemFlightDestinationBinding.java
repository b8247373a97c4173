package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/item_flight_destination.xml. An airport row of the flight search.
 */
public class ItemFlightDestinationBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.divider, 5);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final ConstraintLayout container;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ItemFlightDestinationBinding(DataBindingComponent component, View root, ConstraintLayout container, ImageView iconView, TextView titleText, TextView subtitleText, TextView captionText) {
        super(component, root, 0);
        this.container = container;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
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

    /** Public so that DataBinderMapperImpl, which builds this binding, can find the views of the layout. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can put it on the root view. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
