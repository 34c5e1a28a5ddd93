/*
 * An EditText that turns on subpixel text rendering and, on screens with density 2 or higher,
 * loads the typeface named in the first attribute of the CustomFontTextView styleable through
 * TypefaceCache. The public setCustomFont lets code change the typeface later and reports success
 * as a boolean. The one-argument constructor applies neither step.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import de.meldalio.android.dslhilfe.R;

/**
 * An EditText that applies a custom typeface given in XML
 * (on high density screens) or set in code.
 */
public class CustomFontEditText extends AppCompatEditText {

    private static final String TAG = CustomFontEditText.class.getSimpleName();

    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(final Context context, final AttributeSet attrs) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        // At a density below 2.0 the font named in XML is ignored and the default typeface stays.
        if (metrics.density >= 2f) {
            String fontName;
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // Index 0 is the first attribute of the styleable; if that attribute is absent this
            // yields null, which is passed on to TypefaceCache unchanged.
            fontName = typedArray.getString(0);
            setCustomFont(context, fontName);
            // The TypedArray is recycled only after the font name has been read and applied.
            typedArray.recycle();
        }
    }

    public boolean setCustomFont(final Context context, String fontName) {
        Typeface typeface;

        // Any exception from the cache is logged and turned into false, and the current typeface
        // is left unchanged.
        try {
            typeface = TypefaceCache.get(context, fontName);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(typeface);
        return true;
    }

}
