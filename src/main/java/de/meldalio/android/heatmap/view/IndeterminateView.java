/*
 * Draws a ring behind the image content: a stroked full circle shaded with a sweep gradient. The
 * gradient is mostly one color, with a band of a second color in the first quarter of the turn.
 * The stroke width comes from a dimension resource, and an XML attribute can replace it. The
 * gradient is built on the first draw, centered on the view, and reused after that. The ring is
 * drawn before super.onDraw, so the image is painted on top of it.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import de.meldalio.android.heatmap.R;

public class IndeterminateView extends AppCompatImageView {
    private Paint paint = new Paint();
    private Shader sweepGradient;
    private RectF arcBounds = new RectF();

    /**
     * Default stroke width resource. initAttributes replaces it only when the attribute gives a
     * positive resource ID.
     */
    private @DimenRes int strokeWidthDimenId = R.dimen.bu_0_25;

    public IndeterminateView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public IndeterminateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public IndeterminateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient needs the view's center, so it is built lazily once the view has a size.
        // Every later draw reuses the same shader.
        if (sweepGradient == null) {
            float cx = getWidth() / 2.f;
            float cy = getHeight() / 2.f;
            sweepGradient = new SweepGradient(cx, cy, getRingColors(), getRingPositions());
        }
        // The dimension is resolved to whole pixels on every draw.
        int strokeWidth = getContext().getResources().getDimensionPixelSize(strokeWidthDimenId);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        paint.setShader(sweepGradient);

        float cx = (getWidth() / 2);
        float cy = (getHeight() / 2);
        // The radius comes from the width alone and leaves a full stroke width of inset. Because
        // the stroke is centered on the path, half a stroke of margin remains. Example: width 100
        // and stroke 4 give center 50 and radius 46. The stroke then spans radius 44 to 48,
        // leaving 2 px to the edge.
        float radius = ((getWidth() / 2) - strokeWidth);
        arcBounds.set(cx - radius,
                cy - radius,
                cx + radius,
                cy + radius);
        // A 360-degree sweep with useCenter false draws only the closed outline, not a filled
        // wedge.
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        // Calling super after drawing the arc keeps the image drawable above the ring.
        super.onDraw(canvas);
    }

    private int[] getRingColors() {
        return new int[]{
                ContextCompat.getColor(getContext(), R.color.telekom_grey_4),
                ContextCompat.getColor(getContext(), R.color.telekom_magenta),
                ContextCompat.getColor(getContext(), R.color.telekom_grey_4),
                ContextCompat.getColor(getContext(), R.color.telekom_grey_4)
        };
    }

    /**
     * These stops pair with the colors in order. The highlight color ramps in from 0 to 0.24, then
     * drops back to the base color between 0.24 and 0.25, so the band ends with a sharp edge. From
     * 0.25 to 1 the ring stays the base color.
     */
    private float[] getRingPositions() {
        return new float[]{0.f, 0.24f, 0.25f, 1.f};
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.IndeterminateView);

        // -1 is the fallback for a missing or invalid reference, so only a positive resource ID
        // replaces the default.
        if (a.hasValue(R.styleable.IndeterminateView_strokeWidthDimenId) && a.getResourceId(R.styleable.IndeterminateView_strokeWidthDimenId, -1) > 0) {
            strokeWidthDimenId = a.getResourceId(R.styleable.IndeterminateView_strokeWidthDimenId, -1);
        }

        // The TypedArray must be recycled once it has been read, so it can be reused.
        a.recycle();
    }
}
