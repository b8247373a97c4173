/*
 * Gives typed access to the native ad card and its seven id'd views. Slot 0 of the mapBindings
 * array, the root itself, is kept as adCard, so the layout's root must be a MaterialCardView or
 * construction throws ClassCastException. The binding has no variables or observed fields.
 * invalidateAll sets one dirty bit and schedules a rebind, and executeBindings clears that bit
 * under the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/ad_layout.xml. The native ad pop-up on the search tab.
 */
public class AdLayoutBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 7 follow the root in slot 0. closeButton and dealButton are read as TextView,
        // so those views must be TextViews.
        viewsWithIds.put(R.id.adContent, 1);
        viewsWithIds.put(R.id.closeButton, 2);
        viewsWithIds.put(R.id.imageView91, 3);
        viewsWithIds.put(R.id.headlineText, 4);
        viewsWithIds.put(R.id.descriptionText, 5);
        viewsWithIds.put(R.id.siteText, 6);
        viewsWithIds.put(R.id.dealButton, 7);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final MaterialCardView adCard;
    public final LinearLayout adContent;
    public final TextView closeButton;
    public final AppCompatImageView imageView91;
    public final TextView headlineText;
    public final TextView descriptionText;
    public final TextView siteText;
    public final TextView dealButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public AdLayoutBinding(View root, DataBindingComponent component) {
        // Eight slots: the root plus seven ids.
        this(component, root, mapBindings(component, root, 8, null, viewsWithIds));
    }

    private AdLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields, matching onFieldChange returning false.
        super(component, root, 0);
        this.adCard = (MaterialCardView) bindings[0];
        this.adContent = (LinearLayout) bindings[1];
        this.closeButton = (TextView) bindings[2];
        this.imageView91 = (AppCompatImageView) bindings[3];
        this.headlineText = (TextView) bindings[4];
        this.descriptionText = (TextView) bindings[5];
        this.siteText = (TextView) bindings[6];
        this.dealButton = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root card so the library can find it from that view.
        setRootTag(root);
        // Replaces the all-ones start value of dirtyFlags and schedules the first rebind.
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
            // Read and zeroed under one lock so that a concurrent invalidateAll is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
