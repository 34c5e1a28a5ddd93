/*
 * Every constructor funnels into the one taking context, text, colour and drawable. That
 * constructor reads two spacing dimensions, then adds the bullet image and the text view in that
 * order, so the bullet sits first in the horizontal row. The context-only constructor fills in
 * placeholder text, a gray colour and a checklist bullet.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

/**
 * Horizontal list entry consisting of a bullet image followed by a text.
 */

public class ListItemEntry extends LinearLayout
{
    /**
     * Spacing in pixels, read from the BU and BUHalf dimensions. They must be set before the child
     * views are added, because those views read them for padding.
     */
    int bu = 0;
    int buHalf = 0;


    public ListItemEntry(Context c, String text, int textColor, int resId)
    {
        super(c);
        bu = (int) c.getResources().getDimension(R.dimen.BU);
        buHalf = (int) c.getResources().getDimension(R.dimen.BUHalf);
        setOrientation(LinearLayout.HORIZONTAL);

        addImageView(c, 0, resId);
        addTextView(c, text, 0, textColor);

        setPadding(0, 0, 0, 0);
    }

    public ListItemEntry(Context c)
    {
        this(c,
             "Dummy text for editor",
             R.color.dt_gray38,
             R.drawable.icon_bulletpoint_checklist);
    }

    public ListItemEntry(Context c,
                         int textRessource)
    {
        this(c,
             c.getResources().getString(textRessource),
             R.color.dt_gray38,
             R.drawable.icon_bulletpoint_checklist);
    }

    public ListItemEntry(Context c,
                         int textRessource,
                         int textColor,
                         int resId)
    {
        this(c,
             c.getResources().getString(textRessource),
             textColor,
             resId);
    }

    private void addImageView(Context c, int startPadding, int resId)
    {
        // Bullet image shown in front of the text.
        ImageView buletImageView = new ImageView(c);

        buletImageView.setImageResource(resId);
        // A top padding of buHalf lowers the bullet relative to the top edge of the text.
        buletImageView.setPadding(startPadding, buHalf, 0, 0);

        addView(buletImageView);
    }

    private void addTextView(Context c,
                             String text,
                             int endPadding,
                             int textColor)
    {
        Typeface face = Typeface.createFromAsset(c.getAssets(),
                "TeleGroteskScreen-Regular.ttf");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int pixel = getTextSize(R.style.copytext1_fontclass100);
        // Converts the style's pixel size to dp because setTextSize(float) takes scaled pixels.
        // For example, 42 px at density 3.0 gives 14, and the int cast drops any fraction.
        int dp_size = (int) (pixel / metrics.density);

        TextView textView = new TextView(c);
        textView.setText(text);
        textView.setTypeface(face);
        textView.setTextSize(dp_size);
        textView.setTextColor(ContextCompat.getColor(c, textColor));
        // A start padding of bu separates the text from the bullet.
        textView.setPadding(bu, 0, endPadding, 0);

        addView(textView);
    }

    /**
     * Returns the style's textSize in pixels, or -1 when the style defines none.
     */
    private int getTextSize(int topBasedTextSize)
    {
        final int[] attr = {
                android.R.attr.textSize
        };
        final TypedArray ta = getContext().obtainStyledAttributes(topBasedTextSize, attr);
        final int textSize = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        return textSize;
    }
}
