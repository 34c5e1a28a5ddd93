package de.meldalio.android.dslhilfe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import de.meldalio.android.dslhilfe.R;

/**
 * A right triangle filling the view over its bottom edge: direction 0 rises to the top right
 * corner, direction 1 falls from the top left corner. It joins the tops of two neighbouring bars.
 */
public class TriangleShapeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction = 0;

    public TriangleShapeView(Context context) {
        super(context);
        init(null);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int color = Color.GRAY;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleShapeView);
            color = a.getColor(R.styleable.TriangleShapeView_triangleColor, color);
            a.recycle();
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 0 rising, 1 falling.
     */
    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        path.reset();
        path.moveTo(0, h);
        path.lineTo(w, h);
        if (direction == 0) {
            path.lineTo(w, 0);
        } else {
            path.lineTo(0, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
