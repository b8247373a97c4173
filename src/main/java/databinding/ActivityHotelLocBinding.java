/*
 * Exposes the views of the hotel destination search layout: the header and back button, the search
 * input, a results list with a status text, and a recent section with a clear button and a list.
 * Nine slots are filled by mapBindings, slot 0 plus eight ids, and the private constructor casts
 * them in slot order. Results, status text and recent picks are not bound here, so the dirty-flag
 * methods only raise and clear one bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_hotel_loc.xml. The hotel destination search: the search field, why a search shows nothing,
 * the result list and the recent picks with their clear button.
 */
public class ActivityHotelLocBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must line up with the bindings indexes that the private constructor casts.
        // The clear button sits at 7 and the recent list at 8.
        viewsWithIds.put(R.id.headerBar, 1);
        viewsWithIds.put(R.id.backButton, 2);
        viewsWithIds.put(R.id.searchInput, 3);
        viewsWithIds.put(R.id.resultsList, 4);
        viewsWithIds.put(R.id.statusText, 5);
        viewsWithIds.put(R.id.recentSection, 6);
        viewsWithIds.put(R.id.clearButton, 7);
        viewsWithIds.put(R.id.recentList, 8);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final LinearLayout headerBar;
    public final MaterialButton backButton;
    public final EditText searchInput;
    public final RecyclerView resultsList;
    public final TextView statusText;
    public final LinearLayout recentSection;
    public final MaterialButton clearButton;
    public final RecyclerView recentList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivityHotelLocBinding(View root, DataBindingComponent component) {
        // 9 covers slots 0 through 8.
        this(component, root, mapBindings(component, root, 9, null, viewsWithIds));
    }

    private ActivityHotelLocBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to accept.
        super(component, root, 0);
        this.headerBar = (LinearLayout) bindings[1];
        this.backButton = (MaterialButton) bindings[2];
        this.searchInput = (EditText) bindings[3];
        this.resultsList = (RecyclerView) bindings[4];
        this.statusText = (TextView) bindings[5];
        this.recentSection = (LinearLayout) bindings[6];
        this.clearButton = (MaterialButton) bindings[7];
        this.recentList = (RecyclerView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the single bit 0x1 and requests the first pass.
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
        // Rejects every variable id.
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
            // Consumes the pending bits, since there are no views to refresh.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
