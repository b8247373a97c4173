/*
 * Shows one AdsData item as three texts. setData or setVariable stores the item and raises a dirty
 * bit, and requestRebind schedules executeBindings, which copies the headline, description and
 * site into their views. dirtyFlags is guarded by the binding's own lock, and the logo view is
 * mapped but not written here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.AdsData;

/**
 * Binding for layout/item_loader_ad.xml. An inline ad card of the car results: logo, headline, text and site.
 */
public class ItemLoaderAdBinding extends ViewDataBinding {

    /** The dirty flag that invalidateAll sets. */
    public static final int INIT_FLAG = 0x2;

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivLogo, 4);
    }

    private static final long VARIABLE_DATA = 0x1L;
    /**
     * Takes the public INIT_FLAG, widened to long, so invalidateAll's bit is 0x2 and never
     * overlaps VARIABLE_DATA's 0x1.
     */
    private static final long INVALIDATE_ALL = INIT_FLAG;

    public final TextView headlineText;
    public final TextView descriptionText;
    public final TextView siteText;
    public final AppCompatImageView ivLogo;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private AdsData data;

    public ItemLoaderAdBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 5, null, viewsWithIds));
    }

    private ItemLoaderAdBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.headlineText = (TextView) bindings[1];
        this.descriptionText = (TextView) bindings[2];
        this.siteText = (TextView) bindings[3];
        this.ivLogo = (AppCompatImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        // Stores the binding on the root view; the tags cleared just above belong to slots 0 to 3,
        // which viewsWithIds does not list.
        setRootTag(root);
        invalidateAll();
    }

    public void setData(AdsData data) {
        this.data = data;
        synchronized (this) {
            // OR keeps any bit already pending: right after construction, 0x2 | 0x1 gives 0x3, and
            // both bits lead to the same texts being set.
            dirtyFlags |= VARIABLE_DATA;
        }
        // Tells property listeners that the data variable changed, then asks for a rebind instead
        // of writing the views here.
        notifyPropertyChanged(BrIdLookup.data);
        requestRebind();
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
        // Other ids return false; a non-AdsData value under the data id fails the cast.
        if (variableId == BrIdLookup.data) {
            setData((AdsData) variable);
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
        // Either bit rewrites all three texts; a null item sets each text to null, which clears
        // the previous text.
        if ((flags & (VARIABLE_DATA | INVALIDATE_ALL)) != 0) {
            headlineText.setText(data != null ? data.getHeadline() : null);
            descriptionText.setText(data != null ? data.getDescription() : null);
            siteText.setText(data != null ? data.getSite() : null);
        }
    }
}
