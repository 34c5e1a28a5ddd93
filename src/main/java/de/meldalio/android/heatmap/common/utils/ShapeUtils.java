package de.meldalio.android.heatmap.common.utils;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.model.ShapeModel;

import java.util.List;

/**
 * Geometry of the drawn floor plan rooms.
 */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    /**
     * The rectangle spanned by two opposite corners, whichever corners they are: the result is
     * always sorted (left &lt;= right, top &lt;= bottom).
     */
    @NonNull
    public static RectF getRectangle(@NonNull PointF startPoint, @NonNull PointF endPoint) {
        return new RectF(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y),
                Math.max(startPoint.x, endPoint.x), Math.max(startPoint.y, endPoint.y));
    }

    /**
     * The bounds of all shapes together: index 0 is the top left corner, index 1 the bottom right
     * one. Without shapes both corners are (0, 0).
     */
    @NonNull
    public static PointF[] getShapesFormCoordinates(@Nullable List<ShapeModel> shapes) {
        if (shapes == null || shapes.isEmpty()) {
            return new PointF[]{new PointF(), new PointF()};
        }
        RectF bounds = null;
        for (ShapeModel shape : shapes) {
            RectF rect = getRectangle(shape.getStartPoint(), shape.getEndPoint());
            if (bounds == null) {
                bounds = rect;
            } else {
                bounds.union(rect);
            }
        }
        return new PointF[]{new PointF(bounds.left, bounds.top), new PointF(bounds.right, bounds.bottom)};
    }
}
