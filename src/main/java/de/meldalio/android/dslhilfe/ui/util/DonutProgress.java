/*
 * Draws a progress ring sized to the smaller side of the view and centred in it, with either an
 * icon or the percentage in the middle and an optional caption below. Setters store the value and
 * call invalidate, and onDraw derives all geometry from the current width and height on every
 * pass. Progress is an integer from 0 to 100, set from a string.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import de.meldalio.android.dslhilfe.R;

/**
 * A ring showing a percentage: the finished part of the ring in the finished colour, the rest in
 * the unfinished colour. Inside it shows either an icon or the percentage, and a line of text
 * below.
 */
public class DonutProgress extends View {

    private static final int MAX = 100;

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress = 0;
    private String innerBottomText = "";
    private int attributeResourceId = 0;
    private Drawable icon;

    public DonutProgress(Context context) {
        super(context);
        init();
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        // The unfinished ring uses the same width; onDraw insets both rings by half of the
        // finished stroke only.
        finishedPaint.setStrokeWidth(6 * density);
        finishedPaint.setColor(ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_magenta));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(6 * density);
        unfinishedPaint.setColor(ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_gray_6));
        int textColor = ContextCompat.getColor(getContext(), R.color.dt_gray38);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * density);
        bottomTextPaint.setColor(textColor);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setTextSize(12 * density);
    }

    /**
     * The percentage as text, e.g. "35"; values outside 0..100 are held at the limits.
     */
    public void setDonut_progress(String percent) {
        if (!TextUtils.isEmpty(percent)) {
            // Clamped, e.g. "120" gives 100 and "-5" gives 0; non-integer text such as "35.5"
            // makes parseInt throw, and null or empty text changes nothing.
            progress = Math.max(0, Math.min(MAX, Integer.parseInt(percent)));
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public String getInnerBottomText() {
        return innerBottomText;
    }

    /**
     * Shows this drawable in the middle instead of the percentage.
     */
    public void setAttributeResourceId(int attributeResourceId) {
        this.attributeResourceId = attributeResourceId;
        // 0 clears the icon, which brings the percentage text back.
        icon = attributeResourceId != 0 ? ContextCompat.getDrawable(getContext(), attributeResourceId) : null;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        finishedPaint.setColor(finishedStrokeColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, since a stroke is centred on the oval, so the ring stays
        // inside the square.
        float inset = finishedPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ring.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // e.g. 25 gives a 90 degree sweep: finished from the top clockwise to three o'clock,
        // unfinished over the remaining 270 degrees.
        float sweep = 360f * progress / MAX;
        canvas.drawArc(ring, -90f + sweep, 360f - sweep, false, unfinishedPaint);
        canvas.drawArc(ring, -90f, sweep, false, finishedPaint);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (icon != null) {
            // The icon is a square a third of the ring's side, e.g. 40 px for a 120 px ring.
            int half = (int) (size / 6f);
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        } else {
            // Subtracting half of descent plus ascent centres the text on cy, as ascent is
            // negative; e.g. ascent -50 and descent 12 put the baseline 19 px below cy.
            canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        if (!TextUtils.isEmpty(innerBottomText)) {
            // The caption's baseline sits three quarters of the way down the square.
            canvas.drawText(innerBottomText, cx, top + size * 0.75f, bottomTextPaint);
        }
    }
}
