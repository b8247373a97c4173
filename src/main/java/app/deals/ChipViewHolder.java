/*
 * Holds the two child views of one offer chip row, found once so OfferAdapter can rebind them
 * without searching the layout again.
 */
package app.deals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennoto.rentalcars.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChipViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView nameView;

    public ChipViewHolder(@NotNull View view) {
        super(view);
        // Each lookup throws at construction if the id is missing from the inflated layout, and
        // the cast fails if chip is not an ImageView.
        View findViewById = view.findViewById(R.id.chip);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        nameView = (TextView) findViewById2;
    }
}
