/*
 * Gives typed access to the welcome title and start button; with no variables, the binding's only
 * state is one dirty bit that invalidateAll sets and executeBindings clears under the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_welcome.xml. The first onboarding step: the start button.
 */
public class ActivityWelcomeBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the two ids take slots 1 and 2.
        viewsWithIds.put(R.id.welcomeTitle, 1);
        viewsWithIds.put(R.id.getStartedButton, 2);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final TextView welcomeTitle;
    public final MaterialButton getStartedButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityWelcomeBinding(View root, DataBindingComponent component) {
        // Three slots: root, title, button.
        this(component, root, mapBindings(component, root, 3, null, viewsWithIds));
    }

    private ActivityWelcomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields, matching onFieldChange returning false.
        super(component, root, 0);
        this.welcomeTitle = (TextView) bindings[1];
        this.getStartedButton = (MaterialButton) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with the single bit and schedules the first rebind.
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
            // Read under the same lock that invalidateAll and executeBindings use for this word.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is refused.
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
            // Taking and zeroing the bits in one locked step keeps a concurrent invalidateAll from
            // being lost between the read and the reset.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
