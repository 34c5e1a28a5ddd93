/*
 * Draws a full ring behind the image using a sweep gradient that is gray except for a fade toward
 * magenta near a quarter turn. The stroke width comes from a dimension resource, which the first
 * attribute of the IndeterminateView styleable can replace with any positive resource id. The
 * gradient is built on the first draw, and the ring is drawn beneath the image on every draw.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import de.meldalio.android.dslhilfe.R;

public class IndeterminateView extends AppCompatImageView {
    private Paint mPaintColored = new Paint();
    private RectF mOvalColored = new RectF();
    private Shader mShader;

    /**
     * A dimension resource id, not a pixel value. It is resolved to pixels on every draw.
     */
    private int strokeWidthID = R.dimen.BUQuarter;

    public IndeterminateView(Context context) {
        super(context);
        init(null, 0);
    }

    public IndeterminateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public IndeterminateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is created once, on the first draw, and is centered on the view's size at
        // that moment. It is not rebuilt if the view is resized later.
        if (mShader == null) {
            float x = (float) getWidth() / 2.0f;
            float y = (float) getHeight() / 2.0f;


            mShader = new SweepGradient(x, y, getRingColors(), getRingPositions());
        }
        float strokeWidth = getContext().getResources().getDimensionPixelSize(strokeWidthID);

        mPaintColored.setStyle(Paint.Style.STROKE);
        mPaintColored.setStrokeWidth(strokeWidth);
        mPaintColored.setShader(mShader);
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        // The radius subtracts the whole stroke width while the stroke is centered on the arc, so
        // a half-stroke margin remains. For example, a width of 100 and a stroke of 4 give radius
        // 46 and an outer edge at 48.
        float radius = getWidth() / 2 - strokeWidth;


        mOvalColored.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Drawing the ring before super.onDraw keeps the image on top of it.
        canvas.drawArc(mOvalColored, 0.0f, 360.0f, false, mPaintColored);


        super.onDraw(canvas);
    }

    private int[] getRingColors() {
        final int[] mRingColors =
                new int[]{
                        ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_gray_4),
                        ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_magenta),
                        ContextCompat
                                .getColor(getContext(), R.color.dt_primary_corporate_gray_4),
                        ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_gray_4)
                };


        return mRingColors;
    }

    /**
     * The positions pair with getRingColors. Gray at 0 fades to magenta at 0.24, then jumps back
     * to gray at 0.25 and stays gray to 1.0. The sweep starts at the positive x axis and runs
     * clockwise on screen.
     */
    private float[] getRingPositions() {
        final float[] mRingPositions = new float[]{
                0.0f,
                0.24f,
                0.25f,
                1.0f
        };
        return mRingPositions;
    }

    /**
     * Reads index 0 of the styleable, and only a positive resource id replaces the default. The
     * TypedArray is recycled once it has been read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.IndeterminateView);

        if (a.hasValue(0)
                && a.getResourceId(0, -1) > 0) {
            this.strokeWidthID = a.getResourceId(0, -1);
        }
        a.recycle();
    }

}
