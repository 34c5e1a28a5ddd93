package de.meldalio.android.dslhilfe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A one-line text view as high as its glyphs: the font's ascent and descent padding is cut off, so
 * a large number lines up with the text beside it.
 */
public class TextViewWithoutPaddings extends AppCompatTextView {

    private final Paint textPaint = new Paint();
    private final Rect bounds = new Rect();

    public TextViewWithoutPaddings(Context context) {
        super(context);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bounds);
        int width = Math.max(getMeasuredWidth(), bounds.width() + getPaddingLeft() + getPaddingRight());
        int height = bounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        textPaint.set(getPaint());
        textPaint.setColor(getCurrentTextColor());
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, getPaddingLeft() - bounds.left, getPaddingTop() - bounds.top, textPaint);
    }
}
