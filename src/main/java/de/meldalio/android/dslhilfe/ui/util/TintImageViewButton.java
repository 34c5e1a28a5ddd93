/*
 * Image view that tints its drawable with one colour while pressed and another once the touch is
 * released or cancelled. It also sets the view's alpha from the alpha byte of that colour. Both
 * colours come from the TintImageViewButton styleable attributes. Tinting only happens when both
 * are nonzero; otherwise touches go straight to the default handling.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.meldalio.android.dslhilfe.R;

public class TintImageViewButton extends AppCompatImageView
{
    private boolean useTintColor = false;
    private int touchAttr = 0;
    private int releaseAttr = 0;

    public TintImageViewButton(Context context)
    {
        super(context);
        init(null, 0);
    }

    public TintImageViewButton(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public TintImageViewButton(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!useTintColor)
        {
            return super.onTouchEvent(event);
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setColorFilter(touchAttr);
                // Color.alpha takes the top byte of the ARGB int, so 0x80FF0000 gives 128/255,
                // roughly 0.5 opacity for the whole view.
                this.setAlpha((float) Color.alpha(touchAttr) / 255.0f);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setColorFilter(releaseAttr);
                this.setAlpha((float) Color.alpha(releaseAttr) / 255.0f);
        }
        return super.onTouchEvent(event);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TintImageViewButton, defStyle, 0);

        try
        {
            // index 1: touch color, index 0: release color
            touchAttr = a.getInt(1, 0);
            releaseAttr = a.getInt(0, 0);
        }
        finally
        {
            a.recycle();
        }

        // Zero counts as unset, so a fully transparent black colour also disables tinting. The
        // setters below do not recompute this flag, so colours given only in code leave tinting
        // off when the XML attributes were absent.
        useTintColor = !(touchAttr == 0 || releaseAttr == 0);
    }

    public void setTouchAttr(int touchAttr)
    {
        this.touchAttr = touchAttr;
    }

    public void setReleaseAttr(int releaseAttr)
    {
        this.releaseAttr = releaseAttr;
    }
}
