package de.meldalio.android.heatmap.ui.drawing;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A base shape, with helper methods to check it's validity and to create a copy of instance.
 */
@SuppressWarnings ({ "WeakerAccess", "unused" })
abstract class Shape implements Cloneable {
    /**
     * The Start point.
     */
    PointF startPoint = new PointF();

    /**
     * The End point.
     */
    PointF endPoint = new PointF();

    /**
     * The Is drawing.
     */
    boolean isDrawing = false;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Subclasses customise copying by overriding copy, which clone routes to.
        return copy();
    }

    /**
     * Is valid boolean.
     *
     * @return the boolean
     */
    boolean isValid() {
        // A coordinate of exactly 0 counts as unset, because reset writes (0, 0). A shape touching
        // x = 0 or y = 0 is therefore never valid.
        return !startPoint.equals(endPoint) && startPoint.x != 0 && startPoint.y != 0 &&
               endPoint.x != 0 && endPoint.y != 0 && getWidth() != 0 && getHeight() != 0;
    }

    /**
     * Gets width.
     *
     * @return the width
     */
    float getWidth() {
        // Either x at 0 means unset, so width is 0 rather than the distance to the origin.
        if (startPoint.x == 0 || endPoint.x == 0) {
            return 0;
        }

        return Math.abs(endPoint.x - startPoint.x);
    }

    /**
     * Gets height.
     *
     * @return the height
     */
    float getHeight() {
        if (startPoint.y == 0 || endPoint.y == 0) {
            return 0;
        }

        return Math.abs(endPoint.y - startPoint.y);
    }

    /**
     * Reset.
     */
    void reset() {
        startPoint.set(0, 0);
        endPoint.set(0, 0);
        isDrawing = false;
    }

    /**
     * Draw boolean.
     *
     * @param canvas the canvas
     * @return the boolean
     */
    abstract boolean draw(Canvas canvas);

    @Override
    public String toString() {
        return "Shape{" +
               "startPoint=" + startPoint +
               ", endPoint=" + endPoint +
               ", isDrawing=" + isDrawing +
               '}';
    }

    /**
     * Copy shape.
     *
     * @return the shape
     * @throws CloneNotSupportedException the clone not supported exception
     */
    protected Shape copy() throws CloneNotSupportedException {
        Shape shape = (Shape) super.clone();
        // New PointF instances, so resetting or moving the copy leaves this shape's points alone.
        shape.startPoint = new PointF();
        shape.startPoint.set(startPoint);
        shape.endPoint = new PointF();
        shape.endPoint.set(endPoint);
        shape.isDrawing = isDrawing;
        return shape;
    }
}
