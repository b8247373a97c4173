/*
 * Drives one sort tab from two independent inputs: a KeyTabModel supplies the title, and a boolean
 * sets the container's selected state. Each setter ORs its own bit into dirtyFlags and schedules a
 * rebind. executeBindings writes only the views whose bits are set, so changing one input leaves
 * the other view untouched.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.KeyTabModel;

/**
 * Binding for layout/tab_key_item.xml. A sort tab of the car results: its title, drawn selected or not.
 */
public class TabKeyItemBinding extends ViewDataBinding {

    /** The dirty flag that invalidateAll sets. */
    public static final int INIT_FLAG = 0x4;

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
    }

    private static final long VARIABLE_MODEL = 0x1L;
    private static final long VARIABLE_SELECTED = 0x2L;
    /**
     * Bit 0x4 sits above the two variable bits, so a full refresh is told apart from either
     * change; it comes from the public INIT_FLAG.
     */
    private static final long INVALIDATE_ALL = INIT_FLAG;

    public final ConstraintLayout tabContainer;
    public final TextView titleText;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private KeyTabModel model;

    private boolean selected;

    public TabKeyItemBinding(View root, DataBindingComponent component) {
        // Two slots with an empty viewsWithIds: neither the container in slot 0 nor the title in
        // slot 1 comes from an id lookup, and both have their tags cleared in the constructor.
        this(component, root, mapBindings(component, root, 2, null, viewsWithIds));
    }

    private TabKeyItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.tabContainer = (ConstraintLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setModel(KeyTabModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= VARIABLE_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.model);
        requestRebind();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= VARIABLE_SELECTED;
        }
        notifyPropertyChanged(BrIdLookup.selected);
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
            setModel((KeyTabModel) variable);
            return true;
        }
        if (variableId == BrIdLookup.selected) {
            // Boolean.TRUE.equals maps null or any non-Boolean value to false instead of failing,
            // unlike the cast used for the model.
            setSelected(Boolean.TRUE.equals(variable));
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
        // After setSelected(true) alone, flags is 0x2, this test fails and the title keeps its
        // text; after construction, flags is 0x4 and both blocks run.
        if ((flags & (VARIABLE_MODEL | INVALIDATE_ALL)) != 0) {
            titleText.setText(model != null ? model.getTitle() : null);
        }
        if ((flags & (VARIABLE_SELECTED | INVALIDATE_ALL)) != 0) {
            // The field starts as false, so a fresh tab's container stays unselected until
            // setSelected(true).
            tabContainer.setSelected(selected);
        }
    }
}
