/*
 * Starts the drawing screen through ScreenWalker after the singletons are reset. It then drives
 * the screen's DrawEditorView with finger gestures and reads the floor plan model the editor
 * builds. Most corner checks allow one grid cell at the current scale as tolerance, because a
 * stored corner need not equal the finger's exact point.
 */
package de.meldalio.android.heatmap.ui.drawing;

import static de.meldalio.android.heatmap.HeatMapTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.heatmap.HeatMapTestSupport;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a room drawn with the finger follows on the drawing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawEditorViewTest {

    private DrawEditorView editor;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the activity starts, so the screen is built against this test's
        // application.
        HeatMapTestSupport.resetSingletons();
        Activity draw = new ScreenWalker().start(DrawFloorPlanActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        editor = draw.findViewById(R.id.drawing_editor);
    }

    @Test
    public void aRoomDrawnUpAndLeftIsStoredFromItsTopLeftCornerOnTheGrid() {
        // The gesture runs from (200,180) up and left to (40,40). The stored start is the top-left
        // corner (40,40) and the end is (200,180), so the editor orders the corners itself.
        touch(editor, 200, 180, 150, 120, 100, 80, 40, 40);
        ShapeModel room = editor.getFloorPlanModel().getShapes().get(0);
        int cell = editor.getGridSpacingWithScale();
        assertEquals(40, room.getStartPoint().x, cell);
        assertEquals(40, room.getStartPoint().y, cell);
        assertEquals(200, room.getEndPoint().x, cell);
        assertEquals(180, room.getEndPoint().y, cell);
    }

    @Test
    public void aFingerLeavingTheBottomOfTheDrawingAreaLeavesTheRoomWhereItWasInside() {
        // The finger goes from (40,40) to (100,200), then to y = 400 and y = 2000, both beyond the
        // drawing area. The room ends exactly at (100,200), the last point inside, and the plan's
        // bottom bound stays below 400.
        touch(editor, 40, 40, 100, 200, 150, 400, 150, 2000);
        FloorPlanModel plan = editor.getFloorPlanModel();
        assertTrue(plan.getBoundBottom() < 400);
        assertEquals(new PointF(100, 200), plan.getShapes().get(0).getEndPoint());
    }

    @Test
    public void aRoomDrawnAfterACancelledGestureStartsWhereItsOwnFingerWentDown() {
        // Raw events send a down, a move and then CANCEL without an UP, which abandons a drag that
        // began at (40,40).
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        // The next full gesture must start its room at (160,160), not at the cancelled gesture's
        // (40,40).
        touch(editor, 160, 160, 200, 200, 240, 240, 280, 280);
        ShapeModel room = editor.getFloorPlanModel().getShapes().get(0);
        int cell = editor.getGridSpacingWithScale();
        assertEquals(160, room.getStartPoint().x, cell);
        assertEquals(160, room.getStartPoint().y, cell);
    }

    @Test
    public void aFinishedFreehandStrokeIsStillDrawn() {
        // The stroke is built directly rather than through the editor. After endStroke, draw must
        // still return true on a 200 by 200 bitmap canvas.
        FreehandShape stroke = FreehandShape.builder().setPaint(new Paint()).build();
        stroke.startStroke(40, 40);
        stroke.extendStroke(100, 100);
        stroke.endStroke();
        assertTrue(stroke.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))));
    }

    @Test
    public void aTapDrawsNoRoom() {
        // A single point gives a down and an up at the same spot. No shape is stored and the plan
        // counts as invalid.
        touch(editor, 100, 100);
        assertTrue(editor.getFloorPlanModel().getShapes().isEmpty());
        assertEquals(false, editor.isFloorPlanValid());
    }
}
