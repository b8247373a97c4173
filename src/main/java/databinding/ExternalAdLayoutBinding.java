/*
 * Binds the views of the partner site pop-up, a MaterialCardView root with its content, close
 * button, logo, title, message and deal button. The constructor has mapBindings fill seven slots,
 * casts each into its field, clears the root's tag and invalidates. There are no variables, so
 * executeBindings only clears the pending bits and the views are set by the code that holds this
 * binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/external_ad_layout.xml. The partner site pop-up on the search tab.
 */
public class ExternalAdLayoutBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 hold the card's inner views; the root card is slot 0.
        viewsWithIds.put(R.id.adContent, 1);
        viewsWithIds.put(R.id.closeButton, 2);
        viewsWithIds.put(R.id.logoImage, 3);
        viewsWithIds.put(R.id.titleText, 4);
        viewsWithIds.put(R.id.messageText, 5);
        viewsWithIds.put(R.id.viewDealButton, 6);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final MaterialCardView adCard;
    public final LinearLayout adContent;
    public final TextView closeButton;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView viewDealButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ExternalAdLayoutBinding(View root, DataBindingComponent component) {
        // 7 slots: the card plus the six ids above.
        this(component, root, mapBindings(component, root, 7, null, viewsWithIds));
    }

    private ExternalAdLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // The card is the root itself, so it is cast from slot 0 rather than found by id.
        this.adCard = (MaterialCardView) bindings[0];
        this.adContent = (LinearLayout) bindings[1];
        this.closeButton = (TextView) bindings[2];
        this.logoImage = (ImageView) bindings[3];
        this.titleText = (TextView) bindings[4];
        this.messageText = (TextView) bindings[5];
        this.viewDealButton = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The first pass finds no bound data, so it only clears the bits.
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
        // With no variables, every id returns false.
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
            // After this, hasPendingBindings reports false until invalidateAll runs again.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
