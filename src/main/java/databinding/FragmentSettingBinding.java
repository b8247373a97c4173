/*
 * Exposes the settings title and five row views from the settings layout so the fragment can set
 * them up, with no variables or observed fields bound. The base class gets zero field slots.
 * Construction marks everything dirty and asks for a rebind, and executeBindings only clears the
 * bits, so hasPendingBindings turns false after the first pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/fragment_setting.xml. The settings tab: its title and one row per entry.
 */
public class FragmentSettingBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Six id-only views fill slots 1-6 and the root takes slot 0, so mapBindings is given 7.
        viewsWithIds.put(R.id.settingsTitle, 1);
        viewsWithIds.put(R.id.regionRow, 2);
        viewsWithIds.put(R.id.profileRow, 3);
        viewsWithIds.put(R.id.aboutRow, 4);
        viewsWithIds.put(R.id.logOutRow, 5);
        viewsWithIds.put(R.id.currencyRow, 6);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final TextView settingsTitle;
    public final TextView regionRow;
    public final TextView profileRow;
    public final TextView aboutRow;
    public final TextView logOutRow;
    public final TextView currencyRow;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public FragmentSettingBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 7, null, viewsWithIds));
    }

    private FragmentSettingBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Nothing here calls updateRegistration, so no field slots are needed.
        super(component, root, 0);
        this.settingsTitle = (TextView) bindings[1];
        this.regionRow = (TextView) bindings[2];
        this.profileRow = (TextView) bindings[3];
        this.aboutRow = (TextView) bindings[4];
        this.logOutRow = (TextView) bindings[5];
        this.currencyRow = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Tags the root view with this binding, so the binding can be found again from that view.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared for this layout, so each id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change report can mark a bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taken and zeroed under the lock, so an invalidateAll during the pass keeps its bit
            // for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
