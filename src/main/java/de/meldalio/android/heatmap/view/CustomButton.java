/*
 * A button that takes its left, top, right and bottom compound drawables from the CustomViewCompat
 * attributes in its XML and sets them at their intrinsic sizes. Both XML constructors call
 * applyCompoundDrawables after the superclass is built; the code-only constructor sets no
 * drawables. On Lollipop and newer the drawables are read straight from the TypedArray. On older
 * versions each resource id is loaded through AppCompatResources, which can also inflate vector
 * drawables there.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import de.meldalio.android.heatmap.R;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCompoundDrawables(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCompoundDrawables(context, attrs);
    }

    /**
     * Package-private; with null attrs no drawables are set.
     */
    void applyCompoundDrawables(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomViewCompat);
            Drawable leftDrawable = null;
            Drawable rightDrawable = null;
            Drawable bottomDrawable = null;
            Drawable topDrawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leftDrawable = typedArray.getDrawable(R.styleable.CustomViewCompat_drawableLeftCompat);
                rightDrawable = typedArray.getDrawable(R.styleable.CustomViewCompat_drawableRightCompat);
                bottomDrawable = typedArray.getDrawable(R.styleable.CustomViewCompat_drawableBottomCompat);
                topDrawable = typedArray.getDrawable(R.styleable.CustomViewCompat_drawableTopCompat);
            } else {
                // -1 is the default for an attribute that is not set, so that side's drawable
                // stays null.
                int leftId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableLeftCompat, -1);
                int rightId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableRightCompat, -1);
                int bottomId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableBottomCompat, -1);
                int topId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableTopCompat, -1);
                if (leftId != -1) leftDrawable = AppCompatResources.getDrawable(context, leftId);
                if (rightId != -1) rightDrawable = AppCompatResources.getDrawable(context, rightId);
                if (bottomId != -1) bottomDrawable = AppCompatResources.getDrawable(context, bottomId);
                if (topId != -1) topDrawable = AppCompatResources.getDrawable(context, topId);
            }

            // The argument order is left, top, right, bottom; a null side is shown without a
            // drawable.
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
            // Recycled only after all four reads; the TypedArray must not be used after this call.
            typedArray.recycle();
        }
    }
}
