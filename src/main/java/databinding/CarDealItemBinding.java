/*
 * Holds the views of a car details booking offer and one ProviderModel variable. mapBindings fills
 * five slots: the root, nameText and the three id'd views. setModel, called directly or through
 * setVariable, stores the model, marks its dirty bit, tells property listeners and schedules a
 * rebind. executeBindings takes and zeroes the bits under the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.ProviderModel;

/**
 * Binding for layout/car_deal_item.xml. A booking offer of the car details: provider name and book button.
 */
public class CarDealItemBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The ids start at slot 2 because slot 0 is the root and slot 1 goes to nameText, which is
        // not looked up by id.
        viewsWithIds.put(R.id.providerDetailView, 2);
        viewsWithIds.put(R.id.providerExtraView, 3);
        viewsWithIds.put(R.id.bookButton, 4);
    }

    /**
     * A new model sets 0x1 and a full invalidation sets 0x2; together they leave 0x3.
     */
    private static final long VARIABLE_MODEL = 0x1L;
    private static final long INVALIDATE_ALL = 0x2L;

    public final TextView nameText;
    public final View providerDetailView;
    public final View providerExtraView;
    public final TextView bookButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private ProviderModel model;

    public CarDealItemBinding(View root, DataBindingComponent component) {
        // Five slots: the root, nameText and the three ids.
        this(component, root, mapBindings(component, root, 5, null, viewsWithIds));
    }

    private CarDealItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields, matching onFieldChange returning false.
        super(component, root, 0);
        this.nameText = (TextView) bindings[1];
        this.providerDetailView = (View) bindings[2];
        this.providerExtraView = (View) bindings[3];
        this.bookButton = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // The tags of both the root and nameText are cleared just above, before this binding is
        // stored on the root.
        setRootTag(root);
        invalidateAll();
    }

    public void setModel(ProviderModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= VARIABLE_MODEL;
        }
        // Property listeners of this binding hear of the new model at once, while the views wait
        // for the scheduled rebind.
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
        // A null variable passes the cast and clears the model, a value of another type throws
        // ClassCastException, and other ids return false.
        if (variableId == BrIdLookup.model) {
            setModel((ProviderModel) variable);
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
        // nameText is not bound: ProviderDealViewHolder sets it (the name, or a text row's notice).
    }
}
