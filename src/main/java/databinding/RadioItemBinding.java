/*
 * Binds one OptionModel to a radio button. setModel or setVariable stores the model and raises
 * VARIABLE_MODEL, and the scheduled executeBindings copies the label and the selected state into
 * the button. The divider is mapped by id and exposed but never written here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.OptionModel;

/**
 * Binding for layout/radio_item.xml. A choice of a filter section: its label, checked when selected.
 */
public class RadioItemBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.divider, 2);
    }

    private static final long VARIABLE_MODEL = 0x1L;
    /**
     * Two separate bits let a model change and a full refresh both be remembered until
     * executeBindings runs.
     */
    private static final long INVALIDATE_ALL = 0x2L;

    public final RadioButton radioButton;
    public final View divider;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private OptionModel model;

    public RadioItemBinding(View root, DataBindingComponent component) {
        // Three slots; only slot 2, the divider, is found through viewsWithIds.
        this(component, root, mapBindings(component, root, 3, null, viewsWithIds));
    }

    private RadioItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.radioButton = (RadioButton) bindings[1];
        this.divider = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setModel(OptionModel model) {
        this.model = model;
        synchronized (this) {
            // OR keeps a pending full-refresh bit, so right after construction this yields 0x2 |
            // 0x1 = 0x3.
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
        // The model id is the only one handled; any other id returns false.
        if (variableId == BrIdLookup.model) {
            setModel((OptionModel) variable);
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
            radioButton.setText(model != null ? model.getValueDisplay() : null);
            // The button is checked only when getSelected equals Boolean.TRUE. A null model, or a
            // null or false selection, leaves it unchecked; for example, selected null gives
            // setChecked(false).
            radioButton.setChecked(model != null && Boolean.TRUE.equals(model.getSelected()));
        }
    }
}
