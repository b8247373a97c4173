/*
 * Span that makes text under it use one given Typeface. Both paint callbacks pass the paint and
 * the stored typeface to FontUtils.applyTypeface, so measuring and drawing use the same font.
 */
package app.helpers;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.google.firebase.crashlytics.internal.log.b_2;

import app.fonts.FontUtils;

public final class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        // Neither override calls the superclass, so this empty family name never picks a font;
        // only the stored typeface does.
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        b_2.p(ds, "ds");
        FontUtils.applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        b_2.p(paint, "paint");
        FontUtils.applyTypeface(paint, typeface);
    }
}
