/*
 * Handles a tap on one entry of a language-choice dialog shown by the region screen. It narrows
 * the chosen region to the tapped language, saves that region to preferences, switches the app
 * locale and then relaunches the main screen. The dialog's language list, the region and the
 * activity are all supplied at construction, and the tapped entry is read by the clicked index.
 */
package app.region;

import android.content.DialogInterface;
import android.content.Intent;

import com.zennoto.rentalcars.dataprovider.LanguageModel;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import com.zennoto.rentalcars.ui.main.MainActivity4;
import com.zennoto.rentalcars.ui.region.RegionActivity4;

import app.prefs.PreferencesStore;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import locale.LocaleUtils;
import app.filter.FilterAdapter;
import app.logging.AppLogger;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {

    public final List list;

    public final RegionModel country;

    public final RegionModel data;

    public final RegionActivity4 activity;

    public LanguageSelectListener(List languageList, RegionModel region, RegionActivity4 regionActivity4, RegionModel pickedRegion) {
        this.list = languageList;
        this.country = region;
        this.activity = regionActivity4;
        this.data = pickedRegion;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str;
        List languageList = this.list;
        RegionActivity4 regionActivity4 = this.activity;
        RegionModel countryModel = this.data;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageList, "$languagelist");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(regionActivity4, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryModel, "$data");
        // The index comes straight from the dialog, so the list must be in the same order as the
        // items shown; a mismatched or shorter list would pick the wrong language or throw.
        LanguageModel languageModel = (LanguageModel) languageList.get(i);
        // The picked language becomes the only one of the newly selected region.
        RegionModel regionModel = this.data;
        if (regionModel != null) {
            String[] strArr = new String[1];
            // A missing language code falls back to "en". The locale change below applies the same
            // fallback, so the saved region and the active locale agree.
            if (languageModel.getLanguage_code() == null) {
                str = "en";
            } else {
                str = languageModel.getLanguage_code();
            }
            strArr[0] = str;
            regionModel.setSupportedLanguages(ArraysKt.asList(strArr));
        }
        ((PreferencesStore) regionActivity4.requirePreferences()).getRegion();
        // Ads availability is set before saving, so the stored region carries the flag.
        countryModel.setAdsAvailability(true);
        ((PreferencesStore) regionActivity4.requirePreferences()).saveRegion(countryModel);

        AppLogger.log("selectlan lan = " + regionModel);

        LocaleUtils.setLocale(
                regionActivity4, new Locale(
                        languageModel.getLanguage_code() == null ? "en" : languageModel.getLanguage_code()
                )
        );

        dialogInterface.cancel();
        FilterAdapter regionAdapter = regionActivity4.regionAdapter;
        if (regionAdapter != null) {
            regionAdapter.notifyDataSetChanged();

            ((PreferencesStore) regionActivity4.requirePreferences()).saveAdsList(EmptyList.INSTANCE);
            Intent intent = new Intent(regionActivity4, MainActivity4.class);
            // CLEAR_TOP removes activities above an existing main screen in the back stack, and
            // finish then closes this region screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            regionActivity4.startActivity(intent);
            regionActivity4.finish();
            return;
        }
        // This is reached only when the adapter field was never set. The helper always throws, so
        // the following throw is never executed.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("regionAdapter");
        throw null;
    }
}
