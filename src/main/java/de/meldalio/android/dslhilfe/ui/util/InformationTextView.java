/*
 * A text view that draws its text in a bold asset typeface and, when built from XML attributes,
 * shows an optional icon as its left compound drawable. The constructors that receive attributes
 * run initAttrs first, which reads, sizes and attaches the icon, and then set the typeface. The
 * context-only constructor skips initAttrs, so it shows no icon.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.meldalio.android.dslhilfe.R;

public class InformationTextView extends AppCompatTextView
{
    //region @Constants

    private static final String TAG = "InformationTextView";

    //endregion

    //region @Attributes

    private Drawable infoTextDrawable;

    //endregion

    //region #Constructor

    public InformationTextView(Context context)
    {
        super(context);
        setTypeface(Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.FONT_TELEGROTESKSCREEN_BOLD)));
    }

    public InformationTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initAttrs(attrs, 0);
        setTypeface(Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.FONT_TELEGROTESKSCREEN_BOLD)));
    }

    public InformationTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.FONT_TELEGROTESKSCREEN_BOLD)));
    }

    //endregion

    //region #Getter & Setter

    public void initAttrs(AttributeSet attrs, int defStyleAttr)
    {
        if (attrs != null)
        {
            // Attribute index 0 of the InformationTextView styleable is read as the icon and index
            // 1 as its edge length in pixels. defStyleAttr lets a theme attribute supply defaults.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InformationTextView, defStyleAttr, 0);
            infoTextDrawable = null;
            // A size of 0 is also the default when the attribute is absent, and it means the icon
            // keeps its intrinsic size below.
            int height = a.getDimensionPixelSize(1, 0);
            //create compatible drawable from fallback icon (vector drawable)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                infoTextDrawable = a.getDrawable(0);
            }
            else
            {
                // Before Lollipop the resource id is loaded through AppCompatResources so vector
                // drawables still inflate. -1 marks an unset attribute.
                int resource = a.getResourceId(0,
                        -1);
                if (resource != -1)
                {
                    infoTextDrawable = AppCompatResources
                            .getDrawable(getContext(), resource);
                }
            }

            if(height!=0&&infoTextDrawable!=null)
            {
                // setCompoundDrawables uses the bounds already on the drawable, so they are set
                // here. A size of 48 px gives a 48 by 48 square, whatever the icon's aspect ratio.
                infoTextDrawable.setBounds(0,
                        0,
                        height,
                        height);
            }
            else if (infoTextDrawable != null)
            {
                infoTextDrawable.setBounds(0,
                        0,
                        infoTextDrawable.getIntrinsicWidth(),
                        infoTextDrawable.getIntrinsicHeight());
            }
            if (infoTextDrawable != null)
            {
                this.setCompoundDrawables(infoTextDrawable,
                        null, null, null);
            }
            // Returns the TypedArray to the system pool; it must not be read after this.
            a.recycle();
        }
    }

    public void setInfoTextDrawable(Drawable infoTextDrawable)
    {
        this.infoTextDrawable = infoTextDrawable;
    }

    //endregion
}
