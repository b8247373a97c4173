/*
 * Binds one hotel destination row: the constructor takes its views directly, and setDestination
 * stores the model, sets its dirty bit and schedules a rebind. executeBindings then writes the
 * model's title and subtitle into the two text views. mapBindings and setRootTag are reachable
 * from outside so the code that builds this binding can find the views and mark the root.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.DestinationModel;

/**
 * Binding for layout/item_destination_hotel.xml. A hotel destination row: title, subtitle and icon.
 */
public class DestinationItemBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views found by id land at these slots in the array mapBindings returns.
        viewsWithIds.put(R.id.divider, 3);
        viewsWithIds.put(R.id.icon, 4);
    }

    private static final long VARIABLE_DESTINATION = 0x1L;
    private static final long INVALIDATE_ALL = 0x2L;

    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout container;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private DestinationModel destination;

    /**
     * Unlike the other bindings here, this constructor gets its views as arguments and calls
     * neither setRootTag nor invalidateAll, so dirtyFlags keeps its starting value of -1.
     */
    public DestinationItemBinding(View root, ImageView icon, TextView titleText, TextView subtitleText, ConstraintLayout container, DataBindingComponent component) {
        super(component, root, 0);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    public void setDestination(DestinationModel destination) {
        this.destination = destination;
        // Setting the bit under the lock orders it after the field write, so a pass that sees the
        // bit also sees the new destination.
        synchronized (this) {
            dirtyFlags |= VARIABLE_DESTINATION;
        }
        // Notifies observers of this binding, then requestRebind schedules a pass.
        notifyPropertyChanged(BrIdLookup.destination);
        requestRebind();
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
        // A value of the wrong type throws ClassCastException; any other id returns false.
        if (variableId == BrIdLookup.destination) {
            setDestination((DestinationModel) variable);
            return true;
        }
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
            // Reading and zeroing together means a setter racing this pass is either bound now or
            // requests another pass.
            dirtyFlags = 0;
        }
        // Example: with the starting -1, the mask 0x1 | 0x2 = 0x3 still matches, so the first pass
        // fills the texts even if invalidateAll never ran.
        if ((flags & (VARIABLE_DESTINATION | INVALIDATE_ALL)) != 0) {
            // A null destination sets both texts to null and clears them.
            titleText.setText(destination != null ? destination.getTitle() : null);
            subtitleText.setText(destination != null ? destination.getSubtitle() : null);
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
