/*
 * Exposes the location picker's views: two EditText fields, a results list, a recent-locations
 * block with its title and clear text, and a second list. It also stores a DestinationViewModel
 * through setViewModel or setVariable. Both set a dirty bit and request a rebind. executeBindings
 * reads no bit and sets no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.destination.DestinationViewModel;

/**
 * Binding for layout/activity_destination.xml. The location picker: the two location fields, the results and the recent locations.
 */
public class ActivityDestinationBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.headerBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.textView11, 3);
        viewsWithIds.put(R.id.textView12, 4);
        viewsWithIds.put(R.id.recyclerView, 5);
        viewsWithIds.put(R.id.cslRecentLocations, 6);
        viewsWithIds.put(R.id.recentTitle, 7);
        viewsWithIds.put(R.id.tv_clear, 8);
        viewsWithIds.put(R.id.secondRecyclerView, 9);
    }

    /**
     * Bit 0 marks a new view model and bit 1 a full rebind. No bit exists for observed fields,
     * because none are registered.
     */
    private static final long VARIABLE_VIEW_MODEL = 0x1L;
    private static final long INVALIDATE_ALL = 0x2L;

    public final LinearLayout headerBar;
    public final MaterialButton backButton;
    public final EditText textView11;
    public final EditText textView12;
    public final RecyclerView recyclerView;
    public final ConstraintLayout cslRecentLocations;
    public final TextView recentTitle;
    public final TextView tvClear;
    public final RecyclerView secondRecyclerView;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private DestinationViewModel viewModel;

    public ActivityDestinationBinding(View root, DataBindingComponent component) {
        // Ten slots: 0 is the root and 1 to 9 follow viewsWithIds, so tv_clear lands in
        // bindings[8] and becomes tvClear.
        this(component, root, mapBindings(component, root, 10, null, viewsWithIds));
    }

    private ActivityDestinationBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields; onFieldChange below refuses every change.
        super(component, root, 0);
        this.headerBar = (LinearLayout) bindings[1];
        this.backButton = (MaterialButton) bindings[2];
        this.textView11 = (EditText) bindings[3];
        this.textView12 = (EditText) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.cslRecentLocations = (ConstraintLayout) bindings[6];
        this.recentTitle = (TextView) bindings[7];
        this.tvClear = (TextView) bindings[8];
        this.secondRecyclerView = (RecyclerView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(DestinationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORed in, so a full-rebind bit that is already pending is kept.
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        // Tells callbacks observing this binding that its viewModel property changed, then
        // schedules a rebind.
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public DestinationViewModel getViewModel() {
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
        // Only the viewModel id is accepted; a value of another type fails the cast with a
        // ClassCastException.
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((DestinationViewModel) variable);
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
            // The flags are taken and zeroed under the lock that setViewModel uses, so a bit set
            // at the same time lands either in this pass or the next.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
