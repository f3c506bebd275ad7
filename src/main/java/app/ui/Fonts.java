/*
 * Loads four Roboto typefaces into shared static fields when init runs, and applies a loaded
 * typeface to a TextView.
 */
package app.ui;

import app.log.Logger;
import app.log.LoggerFactory;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.res.ResourcesCompat;

import com.teltelin.swagiq.android.R;

@Keep
@SuppressWarnings("PMD.UseUtilityClass")
public abstract class Fonts {

    private static final Logger log = LoggerFactory.getLogger(Fonts.class);

    public static Typeface fontRegular;
    public static Typeface fontBold;
    public static Typeface fontMedium;
    public static Typeface fontLight;

    public static void init(final Context context) {
        log.info("Fonts init");

        // One try covers all four loads, so a failure stops the rest. Later fields keep their
        // previous value, which is null if init never succeeded.
        try {
            fontRegular = ResourcesCompat.getFont(context, R.font.roboto_regular);
            fontBold = ResourcesCompat.getFont(context, R.font.roboto_bold);
            fontMedium = ResourcesCompat.getFont(context, R.font.roboto_medium);
            fontLight = ResourcesCompat.getFont(context, R.font.roboto_light);
        } catch (Exception e) {
            log.error("Error loading fonts", e);
        }
    }

    public static void applyFont(final TextView tv, final Typeface font) {
        // If init was not called or failed, the view's typeface is left unchanged and a warning is
        // logged.
        if (font == null) {
            log.warn("Font not loaded");
        } else {
            tv.setTypeface(font);
            tv.invalidate();
        }
    }
}
