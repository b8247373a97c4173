/*
 * Feeds a RecyclerView with ad cards from the shared ads list, which both the item count and
 * binding read. onCreateViewHolder inflates the item_loader_ad layout and fixes the card width
 * from how many ads the list holds at that moment. onBindViewHolder puts the AdsData on the
 * binding and reports an impression to the view model. It then loads the advertiser logo from the
 * stored region's domain plus the ad's logo path, and installs a click listener that carries the
 * ad and its position.
 */
package app.searchmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.AdsData;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.ItemLoaderAdBinding;

import app.prefs.PreferenceStore;

import app.prefs.PreferencesStore;

import app.helpers.AppUtilsKt;

import app.ads.AdClickListener;

import app.ads.AdClickCallback;

import app.text.StringUtils;

import app.logging.AppLogger;

import kotlin.jvm.functions.Function2;

public final class AdsAdapter extends Adapter {

    public final PreferenceStore preferences;
    public final SearchMainViewModel viewModel;
    public final Function2 listener;
    /**
     * Starts empty and nothing in this class adds to it, so the adapter shows no rows until
     * callers fill it.
     */
    public final ArrayList ads;

    public AdsAdapter(PreferenceStore preferences, SearchMainViewModel viewModel, AdClickCallback listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.preferences = preferences;
        this.viewModel = viewModel;
        this.listener = listener;
        this.ads = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.ads.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        AdItemViewHolder adHolder = (AdItemViewHolder) holder;
        Object item = this.ads.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        AdsData data = (AdsData) item;

        PreferenceStore preferencesRef = this.preferences;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferencesRef, "preferences");
        SearchMainViewModel viewModelRef = this.viewModel;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModelRef, "viewModel");
        Function2 listenerRef = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listenerRef, "listner");

        ItemLoaderAdBinding binding = adHolder.binding;
        binding.setData(data);
        // Runs on every bind, so a row that is rebound after scrolling back into view reports its
        // impression again.
        viewModelRef.trackAdImpression(data);

        String logoUrl = data.getLogoUrl();
        String fallback = "";
        // A null logo URL is treated as an empty path, so the later concatenation never sees null.
        String logoPath = StringUtils.replace(logoUrl != null ? logoUrl : "", "&padX=5&padY=5", "");
        RegionModel region = ((PreferencesStore) preferencesRef).getRegion();
        // Without a stored region no URL is built and ivLogo is left as it was.
        if (region != null) {
            // Any failure while building the URL or loading the image is printed and swallowed, so
            // the click listener below is still attached.
            try {
                String fullDomainName = region.getFullDomainName();
                // A null domain leaves the URL as the bare logo path.
                String url = (fullDomainName != null ? fullDomainName : fallback).concat(logoPath);
                AppLogger.log("adslogo " + url);

                AppCompatImageView logoView = binding.ivLogo;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(logoView, "ivLogo");
                Context context = binding.getRoot().getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                AppUtilsKt.loadSvgIntoImageView(logoView, context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener holds the bound ad and the position as it was at bind time.
        AdClickListener clickListener = new AdClickListener(listenerRef, data, position, 1);
        binding.getRoot().setOnClickListener(clickListener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");

        // Screen density turns the 350 dp card width below into pixels.
        float density = parent.getContext().getResources().getDisplayMetrics().density;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int initFlag = ItemLoaderAdBinding.INIT_FLAG;
        ItemLoaderAdBinding binding = (ItemLoaderAdBinding) DataBindingUtil.inflate(inflater, R.layout.item_loader_ad, parent, false, DataBindingUtil.getDefaultComponent());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");

        // A single ad fills the row; several ads get a fixed card width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width is chosen from the list size when the holder is created, not at bind time. At
        // density 2.0 with three ads a card is 700 px wide, while holders made when the list held
        // one ad keep the full row width.
        if (this.ads.size() > 1) {
            layoutParams.width = (int) (350 * density);
        }
        binding.getRoot().setLayoutParams(layoutParams);

        return new AdItemViewHolder(binding);
    }
}
