/*
 * Fills one native ad row from an AdsData item. setAd or setVariable records the item and a dirty
 * bit, and the scheduled executeBindings writes the headline, description, site and button label.
 * The container and logo views are found by id and exposed but not written here, and dirtyFlags is
 * guarded by the binding's own lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.AdsData;

/**
 * Binding for layout/item_native_ad.xml. A row of the ads screen: logo, headline, text, site and the ad's button.
 */
public class ItemNativeAdBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.adContainer, 5);
        viewsWithIds.put(R.id.ivLogo, 6);
    }

    private static final long VARIABLE_AD = 0x1L;
    /**
     * Distinct bits let a pending ad change and a full refresh both be recorded; either one
     * triggers the same writes.
     */
    private static final long INVALIDATE_ALL = 0x2L;

    public final TextView headlineText;
    public final TextView descriptionText;
    public final TextView siteText;
    public final TextView bookButton;
    public final LinearLayout adContainer;
    public final AppCompatImageView ivLogo;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private AdsData ad;

    public ItemNativeAdBinding(View root, DataBindingComponent component) {
        // Seven slots; slots 5 and 6 are found by id through viewsWithIds.
        this(component, root, mapBindings(component, root, 7, null, viewsWithIds));
    }

    private ItemNativeAdBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.headlineText = (TextView) bindings[1];
        this.descriptionText = (TextView) bindings[2];
        this.siteText = (TextView) bindings[3];
        this.bookButton = (TextView) bindings[4];
        this.adContainer = (LinearLayout) bindings[5];
        this.ivLogo = (AppCompatImageView) bindings[6];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[4]).setTag(null);
        // Slots 0 to 4 had their tags cleared just above; the id-mapped slots 5 and 6 are left
        // alone.
        setRootTag(root);
        invalidateAll();
    }

    public void setAd(AdsData ad) {
        this.ad = ad;
        synchronized (this) {
            dirtyFlags |= VARIABLE_AD;
        }
        notifyPropertyChanged(BrIdLookup.ad);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping a pending VARIABLE_AD bit, which does not
            // matter because 0x2 alone makes executeBindings write every text.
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
        // Only BrIdLookup.ad is accepted; a value of another type under that id fails the AdsData
        // cast.
        if (variableId == BrIdLookup.ad) {
            setAd((AdsData) variable);
            return true;
        }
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
        if ((flags & (VARIABLE_AD | INVALIDATE_ALL)) != 0) {
            headlineText.setText(ad != null ? ad.getHeadline() : null);
            descriptionText.setText(ad != null ? ad.getDescription() : null);
            siteText.setText(ad != null ? ad.getSite() : null);
            // A missing item or a null button text falls back to the view_deal string. For
            // example, a null ad gives the view_deal label while the other three texts become
            // null.
            String button = ad != null ? ad.getBookingButtonText() : null;
            bookButton.setText(button != null ? button : bookButton.getContext().getString(R.string.view_deal));
        }
    }
}
