/*
 * Draws text with an optional outline by rendering each frame twice: first as a stroke in the
 * configured outline colour and width, then normally on top with the fill style and original
 * colours restored.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.meldalio.android.dslhilfe.R;

public class OutlinedTextView extends AppCompatTextView {

    private boolean stroke = false;
    private float strokeWidth = 0.0f;
    private int strokeColor;

    /**
     * Skips the attribute read, so an instance made this way draws no outline.
     */
    public OutlinedTextView(Context context) {
        super(context);
    }

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OutlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the outline flag from index 0, the colour from index 1 (white if absent) and the width
     * from index 2 of the outlined styleable.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.outlined);

        stroke = a.getBoolean(0, false);
        strokeWidth = a.getFloat(2, 0.0f);
        strokeColor = a.getColor(1, Color.WHITE);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stroke) {
            // The whole colour list is saved before it is overwritten, so the fill pass gets back
            // every state colour and not just the current one.
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }

        super.onDraw(canvas);
    }
}
