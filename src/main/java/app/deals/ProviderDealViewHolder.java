/*
 * Binds one car deal row for DealListAdapter's deal mode. A display item of type provider gets the
 * full deal layout with a book or view-deal button wired to the provider; any other type shows
 * only the item's text as a plain label row.
 */
package app.deals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.searchmain.CarInteractionListener;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.ProviderDisplayModel;
import com.zennoto.rentalcars.dataprovider.ProviderModel;

import databinding.CarDealItemBinding;

import kotlin.jvm.internal.Intrinsics;

import app.logging.AppLogger;

import org.jetbrains.annotations.NotNull;

public final class ProviderDealViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final CarDealItemBinding binding;

    public static final int viewType = 0;

    public ProviderDealViewHolder(@NotNull CarDealItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(final ProviderModel model,
                           @NotNull final CarInteractionListener carInterface,
                           @NotNull final ProviderDisplayModel displaylistItem) {
        Intrinsics.checkNotNullParameter(carInterface, "carInterface");
        CarDealItemBinding binding = this.binding;
        binding.setModel(model);
        View.OnClickListener click = new ProviderClickListener(carInterface, model,this,0);
        binding.bookButton.setOnClickListener(click);
        AppLogger.log("displaylist = " + displaylistItem);
        if (Intrinsics.areEqual(displaylistItem.getType(), "provider")) {
            // Both branches set every toggled view, since a recycled holder keeps the visibility
            // its previous row left.
            binding.bookButton.setVisibility(View.VISIBLE);
            binding.providerDetailView.setVisibility(View.VISIBLE);
            binding.providerExtraView.setVisibility(View.VISIBLE);
            Boolean useLogo = displaylistItem.getUseLogo();
            if (useLogo!=null && useLogo) {
                // INVISIBLE hides the name but keeps its space, so the row height does not change.
                binding.nameText.setVisibility(View.INVISIBLE);
            } else {
                binding.nameText.setVisibility(View.VISIBLE);
            }
            Context context = binding.bookButton.getContext();
            String bookType = displaylistItem.getBookButtonType();
            // A missing button type counts as view; only exactly book gives the book label, and
            // any other value gives the view-deal label.
            if (bookType == null) {
                bookType = "view";
            }
            boolean b = Intrinsics.areEqual(bookType, "book");
            if (b){
                binding.bookButton.setText(context.getString(R.string.book));
            }else{
                binding.bookButton.setText(context.getString(R.string.view_deal));
            }

            String bookText = model.getName();
            // A provider with no name shows an empty label instead of the text left by a previous
            // row.
            if (bookText == null) {
                bookText = "";
            }
            binding.nameText.setText(bookText);
        }else{
            // The hidden book button keeps its space, while the provider detail and extra views
            // are removed from layout.
            binding.bookButton.setVisibility(View.INVISIBLE);
            binding.providerDetailView.setVisibility(View.GONE);
            binding.providerExtraView.setVisibility(View.GONE);
            binding.nameText.setVisibility(View.VISIBLE);
            String bookText = displaylistItem.getText();
            if (bookText == null) {
                bookText = "";
            }
            binding.nameText.setText(bookText);

        }

    }
}
