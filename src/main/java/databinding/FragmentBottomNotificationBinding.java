/*
 * Inflated-layout holder for a bottom sheet with an enable card and a skip text, exposing both
 * views so the owning code can attach its own handlers. It has no variables and no observed
 * fields, so the base class gets zero field slots, and each rebind only clears the dirty bits.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/fragment_bottom_notification.xml. The bottom sheet that asks to turn notifications on.
 */
public class FragmentBottomNotificationBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array that mapBindings returns; the root takes slot 0, so two ids
        // make the array length of 3 passed below.
        viewsWithIds.put(R.id.enableNotif, 1);
        viewsWithIds.put(R.id.iv_Skip, 2);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final MaterialCardView enableNotif;
    public final TextView ivSkip;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public FragmentBottomNotificationBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 3, null, viewsWithIds));
    }

    private FragmentBottomNotificationBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.enableNotif = (MaterialCardView) bindings[1];
        this.ivSkip = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets INVALIDATE_ALL, so hasPendingBindings reports true until the first executeBindings
        // pass clears it.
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
        // No variable is declared for this layout, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so a change report never marks a bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The flags are read and zeroed under one lock, so an invalidateAll arriving during the
        // pass sets its bit for the next pass; nothing is bound, so the pass ends there.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
