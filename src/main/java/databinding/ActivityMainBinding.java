/*
 * Exposes the two views of the main layout, a ViewPager2 and a BottomNavigationView, as typed
 * fields. Three slots are filled by mapBindings, slot 0 and the two ids, and the private
 * constructor casts slots 1 and 2 into the fields. No variable or observed field is bound, so
 * executeBindings only clears the dirty bit that invalidateAll raises.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_main.xml. The main screen: the page pager and the bottom navigation.
 */
public class ActivityMainBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 1 must stay the pager and slot 2 the navigation view, matching the casts below.
        viewsWithIds.put(R.id.viewPager, 1);
        viewsWithIds.put(R.id.bottomNavigation, 2);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final ViewPager2 viewPager;
    public final BottomNavigationView bottomNavigation;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityMainBinding(View root, DataBindingComponent component) {
        // 3 slots: slot 0 plus the two listed ids.
        this(component, root, mapBindings(component, root, 3, null, viewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.viewPager = (ViewPager2) bindings[1];
        this.bottomNavigation = (BottomNavigationView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x1 instead of the initial -1.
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
        // No variable is accepted for any id.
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
            // Bits are read and zeroed in one locked step.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
