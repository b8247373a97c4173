/*
 * Holds five views of the profile layout: the save card, back image, root layout and the name and
 * email texts. inflate builds the binding through DataBindingUtil with the default component and
 * no parent. The constructor only stores the views it is handed; the public mapBindings and
 * setRootTag let the caller that builds it find the views and tag the root. No data is bound, so a
 * rebind only clears dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_edit_profile.xml. The profile screen: name, email, back and save.
 */
public class ActivityEditProfileBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.headerLayout, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.titleText, 3);
        viewsWithIds.put(R.id.profileCard, 4);
        viewsWithIds.put(R.id.nameLayout, 5);
        viewsWithIds.put(R.id.nameText, 6);
        viewsWithIds.put(R.id.emailLayout, 7);
        viewsWithIds.put(R.id.emailText, 8);
        viewsWithIds.put(R.id.saveButton, 9);
        viewsWithIds.put(R.id.saveText, 10);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final MaterialCardView saveButton;
    public final ImageView backButton;
    public final ConstraintLayout rootLayout;
    public final TextView emailText;
    public final TextView nameText;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityEditProfileBinding(DataBindingComponent component, View root, MaterialCardView saveButton, ImageView backButton, ConstraintLayout rootLayout, TextView emailText, TextView nameText) {
        // Nothing is bound or observed, so the local field count is 0 and no rebind is requested;
        // dirtyFlags keeps -1 until executeBindings runs.
        super(component, root, 0);
        this.saveButton = saveButton;
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.emailText = emailText;
        this.nameText = nameText;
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

    public static ActivityEditProfileBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root comes back unattached, for example
        // for setContentView. Without a parent, the inflater builds no LayoutParams from the
        // root's layout_ attributes.
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit_profile, null, false, DataBindingUtil.getDefaultComponent());
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can find the views of the layout. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // Qualified with ViewDataBinding so it reaches the parent's protected method; an
        // unqualified call would resolve to this static method and recurse.
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    /** Public so that DataBinderMapperImpl, which builds this binding, can put it on the root view. */
    @Override
    public void setRootTag(View view) {
        // The parent stores this binding in the root view's tag, where DataBindingUtil.getBinding
        // finds it.
        super.setRootTag(view);
    }
}
