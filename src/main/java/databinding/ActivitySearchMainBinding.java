/*
 * Gives typed access to the sixteen id'd views of the car results layout. It has no binding
 * variables and observes no fields, so its only state is the dirty-flag word. The constructor gets
 * a seventeen-slot array from mapBindings, casts each slot into its field, clears the root's tag,
 * stores itself on the root and calls invalidateAll. invalidateAll sets the one bit and schedules
 * a rebind. executeBindings zeroes the word under the lock, after which hasPendingBindings returns
 * false until invalidateAll runs again.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.searchmain.LoaderView;
import com.google.android.material.button.MaterialButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_search_main.xml. The car results screen: header with the dates and actions, sort tabs,
 * the result list, the no-result view with its ad strip, the refresh overlay and the loader.
 */
public class ActivitySearchMainBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each value is the slot the private constructor reads; slot 0 belongs to the root, so the
        // ids run 1 to 16. If a number here is changed without its matching cast below, the slot
        // holds a view of another type and construction throws ClassCastException.
        viewsWithIds.put(R.id.resultsList, 1);
        viewsWithIds.put(R.id.refreshOverlay, 2);
        viewsWithIds.put(R.id.clLoader, 3);
        viewsWithIds.put(R.id.loaderView, 4);
        viewsWithIds.put(R.id.loaderText, 5);
        viewsWithIds.put(R.id.headerBar, 6);
        viewsWithIds.put(R.id.backButton, 7);
        viewsWithIds.put(R.id.dateText, 8);
        viewsWithIds.put(R.id.filterButton, 9);
        viewsWithIds.put(R.id.shareButton, 10);
        viewsWithIds.put(R.id.tabsList, 11);
        viewsWithIds.put(R.id.searchingBar, 12);
        viewsWithIds.put(R.id.noResultView, 13);
        viewsWithIds.put(R.id.noResultText, 14);
        viewsWithIds.put(R.id.retryButton, 15);
        viewsWithIds.put(R.id.adsList, 16);
    }

    /**
     * The only dirty bit, as the layout has no variables.
     */
    private static final long INVALIDATE_ALL = 0x1L;

    public final RecyclerView resultsList;
    public final FrameLayout refreshOverlay;
    public final ConstraintLayout clLoader;
    public final LoaderView loaderView;
    public final TextView loaderText;
    public final LinearLayout headerBar;
    public final MaterialButton backButton;
    public final TextView dateText;
    public final MaterialButton filterButton;
    public final MaterialButton shareButton;
    public final RecyclerView tabsList;
    public final ProgressBar searchingBar;
    public final LinearLayout noResultView;
    public final TextView noResultText;
    public final MaterialButton retryButton;
    public final RecyclerView adsList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivitySearchMainBinding(View root, DataBindingComponent component) {
        // Seventeen slots: the root plus the sixteen ids above.
        this(component, root, mapBindings(component, root, 17, null, viewsWithIds));
    }

    private ActivitySearchMainBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.resultsList = (RecyclerView) bindings[1];
        this.refreshOverlay = (FrameLayout) bindings[2];
        this.clLoader = (ConstraintLayout) bindings[3];
        this.loaderView = (LoaderView) bindings[4];
        this.loaderText = (TextView) bindings[5];
        this.headerBar = (LinearLayout) bindings[6];
        this.backButton = (MaterialButton) bindings[7];
        this.dateText = (TextView) bindings[8];
        this.filterButton = (MaterialButton) bindings[9];
        this.shareButton = (MaterialButton) bindings[10];
        this.tabsList = (RecyclerView) bindings[11];
        this.searchingBar = (ProgressBar) bindings[12];
        this.noResultView = (LinearLayout) bindings[13];
        this.noResultText = (TextView) bindings[14];
        this.retryButton = (MaterialButton) bindings[15];
        this.adsList = (RecyclerView) bindings[16];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can look the binding up from that
        // view later.
        setRootTag(root);
        // Overwrites the all-ones start value of dirtyFlags with the single bit and schedules the
        // first rebind.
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
        // No variable exists here, so every id is refused and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The read and the reset happen in one locked step. A bit set by invalidateAll on another
        // thread is either taken now or left pending for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
