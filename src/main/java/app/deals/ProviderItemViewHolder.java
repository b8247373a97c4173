/*
 * Binds one provider row for ProviderListAdapter, always in the full deal layout with the button
 * labelled book and wired to the provider with flag 1.
 */
package app.deals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.searchmain.CarInteractionListener;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.ProviderModel;

import databinding.CarDealItemBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ProviderItemViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final CarDealItemBinding binding;

    public static final int viewType = 0;

    public ProviderItemViewHolder(@NotNull CarDealItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(final ProviderModel model, @NotNull final CarInteractionListener carInterface) {
        Intrinsics.checkNotNullParameter(carInterface, "carInterface");
        CarDealItemBinding binding = this.binding;
        binding.setModel(model);
        // Passes 1 where ProviderDealViewHolder passes 0 for the same layout.
        View.OnClickListener click = new ProviderClickListener(carInterface, model,this,1);
        binding.bookButton.setOnClickListener(click);
        // All four views are set visible on each bind rather than left to the layout's defaults.
        binding.bookButton.setVisibility(View.VISIBLE);
        binding.providerDetailView.setVisibility(View.VISIBLE);
        binding.providerExtraView.setVisibility(View.VISIBLE);
        binding.nameText.setVisibility(View.VISIBLE);
        Context context = binding.bookButton.getContext();
        binding.bookButton.setText(context.getString(R.string.book));
        String bookText = model.getName();
        // A null name becomes an empty string so the label never keeps an earlier row's text.
        if (bookText == null) {
            bookText = "";
        }
        binding.nameText.setText(bookText);
    }
}
