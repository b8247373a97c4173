/*
 * Shows ads in a RecyclerView as native-ad rows. setCurrentList replaces the adapter-owned list
 * and redraws. onCreateViewHolder inflates a row, and onBindViewHolder fills it: it sets the ad on
 * the binding, reports an impression through the view model, loads the ad's SVG logo from the
 * saved region's domain, and attaches a click listener that hands the ad and its position to the
 * callback.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.AdsData;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import databinding.ItemNativeAdBinding;
import com.zennoto.rentalcars.ui.ad.ShowAdViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import app.helpers.AppUtilsKt;
import app.logging.AppLogger;
import app.prefs.PreferenceStore;
import app.prefs.PreferencesStore;
import app.text.StringUtils;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Adapter over ads. getItemCount reports the item count, onBindViewHolder binds an item and
 * onCreateViewHolder creates a holder.
 */
public final class AdsAdapter extends Adapter {
    public final ShowAdViewModel viewModel;
    public final PreferenceStore preferences;
    public final ArrayList<AdsData> ads;
    public final Function2 listener;

    public AdsAdapter(ShowAdViewModel viewModel, PreferenceStore preferences, AdClickHandler listener) {
        this.viewModel = viewModel;
        this.preferences = preferences;
        this.listener = listener;
        this.ads = new ArrayList<AdsData>();
    }

    @Override
    public final int getItemCount() {
        return this.ads.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemHolder, int itemPosition) {
        final AdViewHolder holder = (AdViewHolder) itemHolder;
        Object item = this.ads.get(itemPosition);
        AdsData ad = (AdsData) item;
        ShowAdViewModel viewModel = this.viewModel;
        Function2 listener = this.listener;
        PreferenceStore preferences = this.preferences;

        ItemNativeAdBinding binding = holder.binding;
        binding.setAd(ad);

        Context context = binding.getRoot().getContext();
        // Runs on every bind, so an ad is reported again each time its row is rebound, such as
        // after scrolling back or after a new list is set.
        viewModel.trackImpression(ad);

        String logoUrl = ad.getLogoUrl();
        String logoPath;
        if (logoUrl == null) {
            logoPath = "";
        } else {
            logoPath = logoUrl;
        }

        // Drops the padding parameters from the path, so "/logo.svg?w=40&padX=5&padY=5" becomes
        // "/logo.svg?w=40".
        final String strippedLogoPath = StringUtils.replace(logoPath, "&padX=5&padY=5", "");
        // The cast assumes the injected store is a PreferencesStore. With no region saved, no logo
        // is loaded at all.
        RegionModel region = ((PreferencesStore) preferences).getRegion();

        if (region != null) {
            try {
                String domain = region.getFullDomainName();
                String host;
                if (domain == null) {
                    host = "";
                } else {
                    host = domain;
                }

                // No separator is added, so domain D and path /img/a.svg give D/img/a.svg. A null
                // domain leaves just the path.
                String fullLogoUrl = host.concat(strippedLogoPath);
                AppLogger.log("adslogo " + fullLogoUrl);
                AppCompatImageView logoView = binding.ivLogo;
                Context ctx = binding.getRoot().getContext();
                AppUtilsKt.loadSvgIntoImageView(logoView, ctx, fullLogoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        View container = binding.adContainer;
        // Set on the container rather than the row, and replaced on each bind so it carries this
        // row's current ad and position.
        container.setOnClickListener(new AdClickListener(listener, ad, itemPosition, 0));
    }

    /**
     * Shows list in place of the current ads (the screen hands over each list the view model
     * posts).
     */
    public final void setCurrentList(List<AdsData> list) {
        // Clearing first drops the old ads; passing the adapter's own list here would therefore
        // leave it empty.
        this.ads.clear();
        this.ads.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemNativeAdBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_native_ad, parent, false,
                DataBindingUtil.getDefaultComponent());
        return new AdViewHolder(binding);
    }

}
