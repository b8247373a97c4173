/*
 * Exposes the offer list view from its layout so the fragment can attach an adapter. There are no
 * variables or observed fields, so the base class gets zero field slots and a rebind only clears
 * the dirty bits.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/fragment_offer.xml. The offers tab: the offer list.
 */
public class FragmentOfferBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root and slot 1 the list, which gives the array size of 2 below.
        viewsWithIds.put(R.id.offerList, 1);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final RecyclerView offerList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public FragmentOfferBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 2, null, viewsWithIds));
    }

    private FragmentOfferBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.offerList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // INVALIDATE_ALL keeps hasPendingBindings true until the first pass clears it.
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
        // No variable is declared for this layout, so every id returns false.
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
            // The flags are taken and zeroed under the lock; nothing is bound, so the pass ends
            // there.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
