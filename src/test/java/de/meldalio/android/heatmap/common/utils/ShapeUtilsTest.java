/*
 * Checks how room rectangles and the bounds of a whole plan are built from room corners. Each room
 * is a ShapeModel made by room() from a start point and an end point.
 */
package de.meldalio.android.heatmap.common.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;

import de.meldalio.android.heatmap.model.ShapeModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bounds of drawn rooms, which the plan views draw and the heat map thumbnail is cut to.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeUtilsTest {

    @Test
    public void aRoomsRectangleIsSortedWhicheverCornersSpanIt() {
        // Both orders of the corners give the same RectF. Left and top take the smaller
        // coordinates, and right and bottom take the larger ones.
        assertEquals(new RectF(10, 20, 110, 220), ShapeUtils.getRectangle(new PointF(110, 20), new PointF(10, 220)));
        assertEquals(new RectF(10, 20, 110, 220), ShapeUtils.getRectangle(new PointF(10, 220), new PointF(110, 20)));
    }

    @Test
    public void theBoundsOfAPlanSpanAllItsRoomsAndAreZeroWithoutRooms() {
        // The second room's start x (300) lies right of its end x (200). The bounds still take the
        // minimum and maximum over all corners: x runs from 50 to 300, y from 20 (second room) to
        // 160 (first room).
        PointF[] bounds = ShapeUtils.getShapesFormCoordinates(Arrays.asList(
                room(50, 60, 150, 160), room(300, 20, 200, 100)));
        assertEquals(new PointF(50, 20), bounds[0]);
        assertEquals(new PointF(300, 160), bounds[1]);

        // An empty list gives two zero points instead of failing.
        PointF[] none = ShapeUtils.getShapesFormCoordinates(Collections.emptyList());
        assertEquals(new PointF(0, 0), none[0]);
        assertEquals(new PointF(0, 0), none[1]);
    }

    private static ShapeModel room(float x1, float y1, float x2, float y2) {
        ShapeModel room = new ShapeModel();
        room.setStartPoint(new PointF(x1, y1));
        room.setEndPoint(new PointF(x2, y2));
        return room;
    }
}
