/*
 * Handles a click on one item string of a FilterAdapter. With kind 0 it passes the item to the
 * adapter listener's selectItem, and with any other kind to removeItem. The listener field is cast
 * to FilterInterface on every click, so a listener of any other type throws ClassCastException.
 */
package ui.filter.holders;

import android.view.View;

import app.filter.FilterAdapter;

public final class ItemActionListener implements View.OnClickListener {
    /**
     * 0 means select, and any other value means remove.
     */
    public final int kind;
    public final FilterAdapter owner;
    public final String item;

    public ItemActionListener(FilterAdapter filterAdapter, String item, int kind) {
        this.kind = kind;
        this.owner = filterAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FilterAdapter filterAdapter = this.owner;
                String item = this.item;
                // A null adapter or item throws NullPointerException at click time, not at
                // construction.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                ((FilterInterface) filterAdapter.listener).selectItem(item);
                return;
            }
            default: {
                FilterAdapter filterAdapter = this.owner;
                String item = this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                ((FilterInterface) filterAdapter.listener).removeItem(item);
                return;
            }
        }
    }
}
