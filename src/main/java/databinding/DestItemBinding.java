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
import com.zennoto.rentalcars.dataprovider.DisplayTypeModel;
import com.zennoto.rentalcars.dataprovider.LocationListModel;

/**
 * Binding for layout/dest_item.xml. A car location row: name, city, airport code and an icon for its kind.
 */
public class DestItemBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.divider, 5);
    }

    private static final long VARIABLE_MODEL = 0x1L;
    private static final long INVALIDATE_ALL = 0x2L;

    public final ConstraintLayout container;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private LocationListModel model;

    public DestItemBinding(DataBindingComponent component, View root, ConstraintLayout container, ImageView iconView, TextView titleText, TextView subtitleText, TextView captionText) {
        super(component, root, 0);
        this.container = container;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    public void setModel(LocationListModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= VARIABLE_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.model);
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
        if (variableId == BrIdLookup.model) {
            setModel((LocationListModel) variable);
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
            dirtyFlags = 0;
        }
        if ((flags & (VARIABLE_MODEL | INVALIDATE_ALL)) != 0) {
            titleText.setText(model != null ? model.getName() : null);
            subtitleText.setText(model != null ? model.getCityonly() : null);
            captionText.setText(model != null ? model.getApicode() : null);
            DisplayTypeModel displayType = model != null ? model.getDisplayType() : null;
            // cities get the city icon, airports and other places the location icon
            iconView.setImageResource(displayType != null && "city".equals(displayType.getType())
                    ? R.drawable.city_icon : R.drawable.location_icon);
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
