/*
 * A TextView configured from the CustomTextView styleable. initAttrs reads a typeface asset name,
 * a top drawable with an optional square size, and two colors for the pressed and released states.
 * When both colors are non-zero, onTouchEvent applies the pressed color to the text, the top
 * drawable's tint and the view alpha on press, restores the released values on release or cancel,
 * and then hands the event to the superclass. The one-argument constructor skips initAttrs, so
 * such views keep default styling and get no touch tint.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import de.meldalio.android.dslhilfe.R;

public class CustomTextView extends AppCompatTextView {

    private final static String TAG = "CustomTextView";
    /**
     * Only initAttrs turns this on, and only when both colors are non-zero; a 0 in either
     * attribute disables the touch feedback.
     */
    private boolean useTintColor = false;
    /**
     * Read with getInt, so it holds a packed ARGB value, and its alpha byte also drives the view
     * alpha.
     */
    private int touchAttr = 0;
    private int releaseAttr = 0;
    /**
     * onTouchEvent tints whatever this field holds at the time of the touch.
     */
    Drawable drawableTop;
    private int drawableTopSize = 0;

    public CustomTextView(Context context) {
        super(context);

    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (useTintColor) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setTextColor(touchAttr);
                    if(drawableTop != null) drawableTop.setColorFilter(touchAttr, PorterDuff.Mode.SRC_ATOP);
                    // The alpha is the color's alpha byte scaled to 0..1; for example, 0x80FF0000
                    // gives 128/255, about 0.50.
                    setAlpha(Color.alpha(touchAttr) / 255f);
                    break;
                case MotionEvent.ACTION_UP:
                    setTextColor(releaseAttr);
                    if(drawableTop != null) drawableTop.setColorFilter(releaseAttr, PorterDuff.Mode.SRC_ATOP);
                    setAlpha(Color.alpha(releaseAttr) / 255f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setTextColor(releaseAttr);
                    if(drawableTop != null) drawableTop.setColorFilter(releaseAttr, PorterDuff.Mode.SRC_ATOP);
                    setAlpha(Color.alpha(releaseAttr) / 255f);
                    break;
            }
        }
        // The event is always passed on, so click handling still works whether or not the tint is
        // active.
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing when attrs is null. The styleable indices are 0 for the typeface name, 1 for
     * the top drawable, 2 for its size, 3 for the touch color and 4 for the release color.
     */
    public void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray styled = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView, defStyleAttr, 0);

            //icon
            drawableTop = null;

            touchAttr = styled.getInt(3, 0);
            releaseAttr = styled.getInt(4, 0);

            drawableTopSize = styled.getDimensionPixelSize(2,0);

            // Before Lollipop the drawable is loaded by resource id through AppCompatResources,
            // which can inflate vector drawables on older platforms; -1 means the attribute is
            // absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableTop = styled.getDrawable(1);
            } else {
                int resId = styled.getResourceId(1, -1);
                if (resId != -1) {
                    drawableTop = AppCompatResources.getDrawable(getContext(), resId);
                }
            }

            // setCompoundDrawables draws with the bounds already set on the drawable, so a
            // non-zero size gives it square bounds; a size of 0 leaves its bounds as loaded.
            if(drawableTopSize != 0  && drawableTop != null){
                drawableTop.setBounds(0,0,drawableTopSize,drawableTopSize);
            }

            if(drawableTop != null){
                setCompoundDrawables(null, drawableTop, null, null);
            }

            //typeface
            String fontName = styled.getString(0);
            // A missing name only logs a warning; an asset that fails to load is caught and
            // logged, and the default typeface stays.
            try {
                if (fontName == null) {
                    Log.w(TAG, "typface wasn't set, use app:typeface in layout xml");
                } else {
                    Typeface font = Typeface.createFromAsset(this.getResources().getAssets(), fontName);
                    this.setTypeface(font);
                }
            } catch (Exception e) {
                Log.w(TAG, "this typface wasn't found in assets folder, default type will be used instead");
            }

            styled.recycle();

            useTintColor = false;
            if (touchAttr != 0 && releaseAttr != 0) {
                useTintColor = true;
            }
        }
    }

    /**
     * Only replaces the reference used for tinting; it does not call setCompoundDrawables, so the
     * drawable that is shown does not change.
     */
    public void setDrawableTop(Drawable newTopDrawable) {
        drawableTop = newTopDrawable;
    }

    public int getDrawableTopSize(){
        return drawableTopSize;
    }
}
