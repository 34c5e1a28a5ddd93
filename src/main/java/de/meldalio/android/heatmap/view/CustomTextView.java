/*
 * A text view that takes its left, top, right and bottom compound drawables from the
 * CustomViewCompat attributes in XML and sets them at their intrinsic sizes. The two XML
 * constructors apply them once the superclass is built; the context-only constructor sets none.
 * From Lollipop on, the TypedArray resolves the drawables directly. Below that, each attribute is
 * read as a resource id and loaded with AppCompatResources, which can also handle vector drawables
 * on those versions.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.meldalio.android.heatmap.R;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCompoundDrawables(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCompoundDrawables(context, attrs);
    }

    /**
     * Package-private; when attrs is null the view keeps whatever drawables the superclass set.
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
                // A missing attribute returns the -1 default, and that side is left null.
                int leftId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableLeftCompat, -1);
                int rightId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableRightCompat, -1);
                int bottomId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableBottomCompat, -1);
                int topId = typedArray.getResourceId(R.styleable.CustomViewCompat_drawableTopCompat, -1);
                if (leftId != -1) leftDrawable = AppCompatResources.getDrawable(context, leftId);
                if (rightId != -1) rightDrawable = AppCompatResources.getDrawable(context, rightId);
                if (bottomId != -1) bottomDrawable = AppCompatResources.getDrawable(context, bottomId);
                if (topId != -1) topDrawable = AppCompatResources.getDrawable(context, topId);
            }

            // The parameter order here is left, top, right, bottom, unlike the order of the reads
            // above; a null side gets no drawable.
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
            // Called after all reads are done, since a recycled TypedArray cannot be read again.
            typedArray.recycle();
        }
    }
}
