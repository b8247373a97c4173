/*
 * Holds the views of the country picker layout and one RegionViewModel variable. The constructor
 * has mapBindings collect the root and three id'd views into a four-slot array, copies the views
 * into final fields, tags the root with this binding and marks everything dirty. setViewModel,
 * called directly or through setVariable, stores the model, sets its dirty bit and asks for a
 * rebind. executeBindings takes and zeroes the bits under the lock, and hasPendingBindings reports
 * whether any bit is still set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.region.RegionViewModel;

/**
 * Binding for layout/activity_region.xml. The country picker: the search field and the country list.
 */
public class ActivityRegionBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each value is an array slot that the private constructor reads. Slot 0 holds the root,
        // so the ids take slots 1 to 3.
        viewsWithIds.put(R.id.headerBar, 1);
        viewsWithIds.put(R.id.searchInput, 2);
        viewsWithIds.put(R.id.regionList, 3);
    }

    /**
     * After invalidateAll and then setViewModel, dirtyFlags holds 0x2 | 0x1 = 0x3.
     */
    private static final long VARIABLE_VIEW_MODEL = 0x1L;
    private static final long INVALIDATE_ALL = 0x2L;

    public final LinearLayout headerBar;
    public final EditText searchInput;
    public final RecyclerView regionList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private RegionViewModel viewModel;

    public ActivityRegionBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 4, null, viewsWithIds));
    }

    private ActivityRegionBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange returning false.
        super(component, root, 0);
        this.headerBar = (LinearLayout) bindings[1];
        this.searchInput = (EditText) bindings[2];
        this.regionList = (RecyclerView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(RegionViewModel viewModel) {
        this.viewModel = viewModel;
        // The bit is set under the same monitor executeBindings uses to swap the flags; without
        // the lock the bit could be lost between that read and reset.
        synchronized (this) {
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public RegionViewModel getViewModel() {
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
        // A null variable passes the cast and clears the model; a value of another type throws
        // ClassCastException.
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((RegionViewModel) variable);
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
    }
}
