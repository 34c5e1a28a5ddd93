/*
 * Shows a drag marker under the finger while a touch is in progress, and builds no shape of its
 * own. onTouchEvent stores the touch position and sets or clears the shared visibility flag.
 * drawAll reads both and paints the layered drawable around that position only while the flag is
 * set.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;

import de.meldalio.android.common.di.qualifier.ActivityContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.R;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

@ViewScope
final class DragIndicatorTool extends BaseShapeTool {

    /**
     * Last touch position in view coordinates. Down and move write it; getIndicatorBounds reads
     * it.
     */
    private final PointF touchPoint = new PointF();
    private final LayerDrawable indicator;
    /**
     * Shared between touch handling and drawing; down shows the indicator, up or cancel hides it.
     */
    private AtomicBoolean visible = new AtomicBoolean(false);

    @Inject // package-private
    DragIndicatorTool(@ActivityContext final Context context) {
        // The cast requires the drawable resource to inflate as a layer list.
        indicator = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.draw_drag_indicator);
    }

    @Override
    void setup() {
    }

    @Override
    Shape createShape() {
        // Returns null because this tool only draws the marker and has no shape.
        return null;
    }

    @Override
    void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
                // The position is stored before the flag is raised, so the first visible frame
                // already sits under the finger.
                visible.set(true);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                visible.set(false);
            }
            break;
            // Move updates the position but leaves visibility alone, so a move after up or cancel
            // stays hidden.
            case MotionEvent.ACTION_MOVE: {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
            }
            break;
            default: // no-op
        }
    }

    @Override
    void drawAll(@NonNull final Canvas canvas) {
        if (visible.get()) {
            indicator.setBounds(getIndicatorBounds());
            canvas.save();
            indicator.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns the indicator bounds around the touch point.
     */
    private Rect getIndicatorBounds() {
        // Extends a quarter of the intrinsic size on each side, so the marker is drawn at half its
        // intrinsic size. Each float coordinate is truncated before the subtraction: a 96 x 96
        // drawable touched at (200.7, 300) gets bounds (176, 276, 224, 324).
        return new Rect(
                (int) touchPoint.x - (indicator.getIntrinsicWidth() / 4),
                (int) touchPoint.y - (indicator.getIntrinsicHeight() / 4),
                (int) touchPoint.x + (indicator.getIntrinsicWidth() / 4),
                (int) touchPoint.y + (indicator.getIntrinsicHeight() / 4));
    }
}
