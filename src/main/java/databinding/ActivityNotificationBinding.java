/*
 * Exposes the enable text, card and button of the notification layout as typed fields. The public
 * constructor has mapBindings fill four slots, slot 0 and three ids. The private one casts slots 1
 * to 3 in order and clears the tag of slot 0 before tagging the root. Nothing is bound from code,
 * so the dirty-flag methods cycle a single bit and executeBindings changes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_notification.xml. The notification step of onboarding: the views that ask for the permission.
 */
public class ActivityNotificationBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // A slot changed here needs the matching index changed in the private constructor, or the
        // cast fails with ClassCastException.
        viewsWithIds.put(R.id.enableText, 1);
        viewsWithIds.put(R.id.enableCard, 2);
        viewsWithIds.put(R.id.enableButton, 3);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final TextView enableText;
    public final MaterialCardView enableCard;
    public final MaterialButton enableButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityNotificationBinding(View root, DataBindingComponent component) {
        // 4 is the highest slot plus one.
        this(component, root, mapBindings(component, root, 4, null, viewsWithIds));
    }

    private ActivityNotificationBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields.
        super(component, root, 0);
        this.enableText = (TextView) bindings[1];
        this.enableCard = (MaterialCardView) bindings[2];
        this.enableButton = (MaterialButton) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            // True from construction until the first executeBindings, since invalidateAll leaves
            // 0x1 set.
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
            // Read and reset under the lock, so no concurrently raised bit is dropped.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
