/*
 * Freehand drawing tool. Touch events go to the current FreehandShape: down starts a stroke, move
 * extends it, and up ends it. drawAll paints that shape, and createShape builds each new freehand
 * shape with the one stroke paint set up in the constructor.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;

import de.meldalio.android.common.di.qualifier.ActivityContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Inject;

@ViewScope
final class ShapeTool extends BaseShapeTool {

    @NonNull
    private final Paint strokePaint = new Paint();

    @Inject // package-private
    ShapeTool(@ActivityContext final Context context, DisplayUtils utils) {
        // The paint is fully set up before any shape is built, because createFreehandShape passes
        // this paint to FreehandShape.
        strokePaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_stroke));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(utils.getDimension(R.dimen.shape_stroke_size));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        createCurrentShape();
    }

    @Override
    Shape createShape() {
        // The casts below assume the current shape is one built here.
        return createFreehandShape();
    }

    @Override
    void setup() {
    }

    @Override
    void onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only single-pointer action codes match; any other
        // code falls to the no-op default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touches are ignored until a current shape exists.
                if (getCurrentShape() != null) {
                    ((FreehandShape) getCurrentShape()).startStroke(event.getX(), event.getY());
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (getCurrentShape() != null) {
                    ((FreehandShape) getCurrentShape()).endStroke();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (getCurrentShape() != null) {
                    ((FreehandShape) getCurrentShape()).extendStroke(event.getX(), event.getY());
                }
            }
            break;
            default: // no-op
        }
    }

    /**
     * Builds a new freehand shape drawn with the stroke paint.
     */
    FreehandShape createFreehandShape() {
        return FreehandShape.builder()
                .setPaint(strokePaint)
                .build();
    }

    @Override
    void drawAll(@NonNull Canvas canvas) {
        // Only the current shape is drawn here; this tool does not paint earlier shapes.
        if (getCurrentShape() != null) {
            ((FreehandShape) getCurrentShape()).draw(canvas);
        }
    }
}
