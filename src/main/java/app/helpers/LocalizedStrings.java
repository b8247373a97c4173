/*
 * Two context-based helpers. translate maps a fixed set of English labels, matched without regard
 * to case, to the app's string resources and returns any other text unchanged. readAsset loads a
 * whole asset file as UTF-8 text and returns null when reading fails.
 */
package app.helpers;

import android.content.Context;

import com.zennoto.rentalcars.R;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public abstract class LocalizedStrings {

    /**
     * Only ctx is checked for null; a null text throws NullPointerException at toLowerCase.
     */
    public static String translate(Context ctx, String text) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        String translatedText;
        // Lowercasing with Locale.ROOT keeps matching the same on every device locale. For
        // example, "AIR CONDITIONING" and "Air Conditioning" both reach R.string.ac.
        switch (text.toLowerCase(Locale.ROOT)) {
            case "agency":
                translatedText = ctx.getString(R.string.agency);
                break;
            case "shuttle":
                translatedText = ctx.getString(R.string.shuttle);
                break;
            case "or similar":
                translatedText = ctx.getString(R.string.orsimilar);
                break;
            // The three air-conditioning spellings ("a/c", "air conditioning", "aircon") each have
            // their own resource (ac3, ac, ac2), so each can be worded separately.
            case "a/c":
                translatedText = ctx.getString(R.string.ac3);
                break;
            case "air conditioning":
                translatedText = ctx.getString(R.string.ac);
                break;
            case "aircon":
                translatedText = ctx.getString(R.string.ac2);
                break;
            case "show less":
                translatedText = ctx.getString(R.string.showless);
                break;
            case "manual":
                translatedText = ctx.getString(R.string.manual);
                break;
            case "automatic":
                translatedText = ctx.getString(R.string.automatic);
                break;
            // The hyphen and underscore spellings share one resource.
            case "non-airport":
            case "non_airport":
                translatedText = ctx.getString(R.string.nonairport);
                break;
            case "carclass":
                translatedText = ctx.getString(R.string.carclass);
                break;
            case "doors":
                translatedText = ctx.getString(R.string.doors);
                break;
            case "transmission":
                translatedText = ctx.getString(R.string.transmission);
                break;
            case "recommended":
                translatedText = ctx.getString(R.string.recommended);
                break;
            case "price":
                translatedText = ctx.getString(R.string.price);
                break;
            case "distance":
                translatedText = ctx.getString(R.string.distance);
                break;
            case "more deals from":
                translatedText = ctx.getString(R.string.moredeals);
                break;
            default:
                // Unmatched input comes back with its original case, not lowercased: "Economy"
                // stays "Economy".
                translatedText = text;
                break;
        }
        Intrinsics.checkNotNull(translatedText);
        return translatedText;
    }

    /**
     * fileName is a path inside the app's assets folder. The whole file is read into memory at
     * once.
     */
    public static String readAsset(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            InputStream is = context.getAssets().open(fileName);
            Intrinsics.checkNotNullExpressionValue(is, "open(...)");
            // The buffer is sized from available() and filled by a single read call before the
            // bytes are decoded as UTF-8.
            byte[] chunk = new byte[is.available()];
            is.read(chunk);
            is.close();
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName, "forName(...)");
            return new String(chunk, forName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
