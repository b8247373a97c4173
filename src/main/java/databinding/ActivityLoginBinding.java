package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_login.xml. The sign-in screen: the Google sign-in button, skip and the title.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.titleText, 1);
        viewsWithIds.put(R.id.logoImage, 2);
        viewsWithIds.put(R.id.brandImage, 3);
        viewsWithIds.put(R.id.subtitleText, 4);
        viewsWithIds.put(R.id.termsText, 5);
        viewsWithIds.put(R.id.skipText, 6);
        viewsWithIds.put(R.id.loginButtons, 7);
        viewsWithIds.put(R.id.optionsText, 8);
        viewsWithIds.put(R.id.googleButton, 9);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final ConstraintLayout googleButton;
    public final ConstraintLayout rootLayout;
    public final TextView skipText;
    public final TextView titleText;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityLoginBinding(DataBindingComponent component, View root, ConstraintLayout googleButton, ConstraintLayout rootLayout, TextView skipText, TextView titleText) {
        super(component, root, 0);
        this.googleButton = googleButton;
        this.rootLayout = rootLayout;
        this.skipText = skipText;
        this.titleText = titleText;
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
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can find the views of the layout. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can put it on the root view. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
