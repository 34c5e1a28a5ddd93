/*
 * Lets the user draw, select, move, resize, delete and duplicate rectangles on a grid. Touch
 * events go through a gesture detector for taps and long presses, and then either reach the base
 * drawing tool or, in edit mode, drive a drag. On down, beginDrag picks a handle; on move,
 * dragSelected reshapes once the touch slop is passed; on up, endDrag snaps, normalizes or removes
 * the shape. enterEditMode and exitEditMode change editMode and selectedShape together and can
 * tell the listener. Delete and duplicate can run as animations, and drawAll paints their
 * temporary shape above the list.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import de.meldalio.android.common.di.qualifier.ActivityContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.ui.drawing.SelectableShape.Handle;
import de.meldalio.android.heatmap.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
final class RectangleEditor extends BaseShapeTool<SelectableShape> {
    
    /**
     * True while a shape is selected for editing. It is read on every touch event to choose
     * between editing and drawing.
     */
    @NonNull
    private final AtomicBoolean editMode;
    
    @NonNull
    private final Paint strokePaint;
    
    @NonNull
    private final Paint selectedStrokePaint;
    
    @NonNull
    private final Paint fillPaint;
    
    @NonNull
    private final Paint selectedFillPaint;
    
    @NonNull
    private final Paint draggingPaint;
    
    @NonNull
    private final Drawable handleDrawable;
    
    private final int handleSize;
    
    @Nullable
    private DrawEditorView.OnDrawEditorListener listener;
    
    @Nullable
    private SelectableShape selectedShape;
    
    /**
     * The part of the selected shape that the current drag acts on. UNKNOWN makes dragSelected
     * change nothing.
     */
    @NonNull
    private SelectableShape.Handle dragHandle;
    
    /**
     * True from beginDrag until the touch first leaves the slop square around the down point. This
     * keeps small jitter after a press from reshaping the selection.
     */
    private boolean thresholdPending;
    
    /**
     * Previous touch point, used only for incremental moves with the INSIDE handle.
     */
    private float lastX;
    private float lastY;
    /**
     * Touch-down point, used for the slop check.
     */
    private float downX;
    private float downY;
    
    @NonNull
    private final GestureDetectorCompat gestureDetector;
    
    /**
     * Half the grid spacing in pixels; for example, a 16 px grid gives an 8 px slop.
     */
    private final int touchSlop;
    
    /**
     * Temporary shape for a running delete or duplicate animation. drawAll paints it after the
     * normal shapes, and it is null when no animation runs.
     */
    @Nullable
    private AnimatedShape animatingShape;
    
    /**
     * Directions for the next duplicate offset. Both start false, so the first copy lands one grid
     * step left and up. Each direction flips when a copy would reach a bound, so repeated
     * duplicates step along a diagonal and bounce off the edges.
     */
    private boolean movingRight;
    private boolean movingDown;
    
    @Inject
    RectangleEditor(@ActivityContext Context context, DisplayUtils displayUtils) {
        super(displayUtils);
        this.editMode = new AtomicBoolean(false);
        this.dragHandle = Handle.UNKNOWN;
        this.thresholdPending = true;
        this.strokePaint = new Paint();
        
        strokePaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_stroke));
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setStrokeJoin(Join.ROUND);
        strokePaint.setStrokeCap(Cap.ROUND);
        strokePaint.setStrokeWidth(displayUtils.getDimension(R.dimen.shape_stroke_size));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        
        this.selectedStrokePaint = new Paint(strokePaint);
        selectedStrokePaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_selected_stroke));
        
        this.fillPaint = new Paint(strokePaint);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_fill));
        fillPaint.setStyle(Style.FILL);
        
        this.selectedFillPaint = new Paint(fillPaint);
        selectedFillPaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_selected_fill));
        // Alpha runs from 0 to 255. 26 gives about 10% opacity for a selected fill, and the
        // dragging paint below uses 64, about 25%.
        selectedFillPaint.setAlpha(26);
        
        this.draggingPaint = new Paint(selectedFillPaint);
        draggingPaint.setAlpha(64);
        
        this.handleDrawable = ContextCompat.getDrawable(context, R.drawable.circle_magenta_stroke);
        this.handleSize = displayUtils.getDimensionPixel(R.dimen.edit_mode_point_size);
        
        // onTouchEvent feeds every event to this detector first, so single taps and long presses
        // are recognised alongside the raw event switch.
        this.gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        this.touchSlop = displayUtils.getDimensionPixel(R.dimen.grid_spacing) / 2;
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------------------------------------------------------------
    
    @Override
    void setup() {
        // Returns the editor to idle for a new session. It drops the listener, leaves edit mode
        // without notifying, clears the drag handle and stops any running animation.
        listener = null;
        exitEditMode(false);
        setDragHandle(Handle.UNKNOWN);
        if (animatingShape != null) {
            animatingShape.stop();
        }
        animatingShape = null;
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // TOUCH HANDLING
    // ----------------------------------------------------------------------------------------------------------------------------
    
    /*
     * In edit mode touches move or resize the selected shape; otherwise they select a shape or go on to drawing.
     */
    @Override
    void onTouchEvent(MotionEvent event) {
        // Every event reaches the detector, including events later passed to the base tool, so
        // taps and long presses work in both modes.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();
        if (editMode.get()) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endDrag(x, y);
                    // Handle visibility is refreshed on each move and at the end of a drag,
                    // because the rectangle's size may have crossed the two-grid-step limit.
                    updateHandleVisibility(selectedShape);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A down outside the selected shape and its handles does one of two things. It
                    // switches the selection to another shape under the finger, or it leaves edit
                    // mode and lets the base tool start a new drawing. A down on the shape or on a
                    // handle starts a drag.
                    if (isOutsideSelection(x, y)) {
                        if (isOtherShapeAt(x, y)) {
                            selectShapeAt(x, y);
                        }
                        else {
                            exitEditMode(false);
                            super.onTouchEvent(event);
                        }
                    }
                    else {
                        beginDrag(x, y);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragSelected(x, y);
                    updateHandleVisibility(selectedShape);
                    break;
            }
        }
        else {
            // Outside edit mode, any event over an existing shape selects it, unless the current
            // shape is still being drawn. selectShapeAt sets the INSIDE handle and enters edit
            // mode, so later moves in the same gesture carry the shape along. All other events go
            // to the base drawing code.
            if (isOtherShapeAt(x, y)) {
                selectShapeAt(x, y);
            }
            else {
                super.onTouchEvent(event);
            }
            if (action == MotionEvent.ACTION_UP) {
                updateHandleVisibility(selectedShape);
            }
        }
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // DRAWING HANDLING
    // ----------------------------------------------------------------------------------------------------------------------------
    
    @Override
    SelectableShape createShape() {
        // Every rectangle shares this editor's paints and handle drawable, so styling is set once
        // here.
        return SelectableShape.builder()
                .setNormalPaints(strokePaint, fillPaint)
                .setSelectedPaints(selectedStrokePaint, selectedFillPaint)
                .setDraggingPaint(draggingPaint)
                .setHandleDrawable(handleDrawable)
                .setHandleSize(handleSize)
                .build();
    }
    
    @Override
    void drawAll(@NonNull Canvas canvas) {
        // The animated shape is painted after the list. This keeps a deleted or not-yet-added
        // shape visible while its animation runs.
        super.drawAll(canvas);
        if (animatingShape != null) {
            animatingShape.draw(canvas);
        }
    }
    
    @Override
    boolean removeLastShape() {
        // In edit mode, undo only leaves edit mode and deselects. The shape itself stays, and true
        // reports the step as handled.
        if (editMode.get()) {
            exitEditMode(true);
            return true;
        }
        return super.removeLastShape();
    }
    
    /**
     * Leaves edit mode whenever a shape is removed.
     *
     * @param index the index of the {@link SelectableShape} being removed.
     */
    @Override
    void onShapeRemoved(int index) {
        super.onShapeRemoved(index);
        exitEditMode(true);
    }
    
    @Override
    void onShapeRemoved(SelectableShape shape) {
        super.onShapeRemoved(shape);
        exitEditMode(true);
    }
    
    @Override
    void onShapeAdded(SelectableShape shape) {
        // A newly added rectangle becomes the selection at once, and the listener is notified.
        super.onShapeAdded(shape);
        selectedShape = shape;
        enterEditMode(true);
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // SHAPE SELECTION, MOVING AND RESIZING
    // ----------------------------------------------------------------------------------------------------------------------------
    
    private void selectShapeAt(float x, float y) {
        // The previous selection is left first, so only one shape is marked selected. The INSIDE
        // handle and the recorded down point let the same gesture move the shape at once.
        // bringToFront moves the shape to the end of the list.
        SelectableShape shape = findShapeAt(x, y);
        if (shape != null) {
            exitEditMode(false);
            selectedShape = shape;
            enterEditMode(false);
            selectInsideHandle();
            bringToFront(selectedShape);
            lastX = x;
            downX = x;
            lastY = y;
            downY = y;
        }
    }
    
    private boolean isOtherShapeAt(float x, float y) {
        // While the current shape is still being drawn, no shape counts as another shape. A stroke
        // in progress is therefore not interrupted when it passes over an existing rectangle.
        if (getCurrentShape() != null && getCurrentShape().isDrawing) {
            return false;
        }
        SelectableShape shape = findShapeAt(x, y);
        // The selected shape itself is excluded, so touches on it fall through to dragging.
        return shape != null && shape != selectedShape;
    }
    
    private void setDragHandle(@NonNull SelectableShape.Handle handle) {
        this.dragHandle = handle;
        // The shape's dragging flag follows the handle; it is true only for INSIDE.
        updateSelectedShapeRotation();
    }
    
    private boolean isOutsideSelection(float x, float y) {
        // With no selection this returns false. The down branch then calls beginDrag, which sets
        // no handle, so the moves that follow change nothing.
        return selectedShape != null
                && ! selectedShape.containsPoint(x, y)
                && selectedShape.getHandleAt(x, y) == Handle.UNKNOWN;
    }
    
    private void beginDrag(float x, float y) {
        if (selectedShape != null) {
            setDragHandle(selectedShape.getHandleAt(x, y));
        }
        lastX = x;
        downX = x;
        lastY = y;
        downY = y;
        // Each new drag re-arms the slop check.
        thresholdPending = true;
    }
    
    private void dragSelected(float x, float y) {
        if (selectedShape == null) {
            return;
        }
        if (! isBeyondThreshold(x, y)) {
            return;
        }
        // bound to view
        x = x < getMinX() ? getMinX() : x > getMaxX() ? getMaxX() : x;
        // Clamped like x. For example, with bounds 0..500 a y of 520 becomes 500, so edges never
        // leave the drawable area.
        y = y < getMinY() ? getMinY() : y > getMaxY() ? getMaxY() : y;
        // startPoint holds the left and top edges and endPoint the right and bottom. Each corner
        // handle therefore sets one coordinate of each point; for example, TOP_RIGHT sets
        // endPoint.x and startPoint.y. The points may cross during a drag, and endDrag normalizes
        // them. Only INSIDE updates lastX and lastY, because it moves by the delta from the
        // previous event.
        switch (dragHandle) {
            case TOP_LEFT:
                selectedShape.startPoint.x = x;
                selectedShape.startPoint.y = y;
                break;
            case TOP_RIGHT:
                selectedShape.endPoint.x = x;
                selectedShape.startPoint.y = y;
                break;
            case BOTTOM_RIGHT:
                selectedShape.endPoint.x = x;
                selectedShape.endPoint.y = y;
                break;
            case BOTTOM_LEFT:
                selectedShape.startPoint.x = x;
                selectedShape.endPoint.y = y;
                break;
            case LEFT:
                selectedShape.startPoint.x = x;
                break;
            case TOP:
                selectedShape.startPoint.y = y;
                break;
            case RIGHT:
                selectedShape.endPoint.x = x;
                break;
            case BOTTOM:
                selectedShape.endPoint.y = y;
                break;
            case INSIDE:
                moveSelected(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
        }
    }
    
    private void endDrag(float x, float y) {
        // Cleared even when nothing is selected. Later moves skip the slop check until the next
        // beginDrag re-arms it.
        thresholdPending = false;
        if (selectedShape == null) {
            return;
        }
        // The nudge in adjustForHandle runs after snapping and before the size test. A shape
        // flattened by a handle can therefore regain one grid step instead of being removed. Only
        // a shape still zero in width or height is dropped.
        snapShape(selectedShape);
        adjustForHandle(selectedShape, x, y);
        if (selectedShape.getWidth() != 0 && selectedShape.getHeight() != 0) {
            // Normalizing puts startPoint back at the top-left, which is how dragSelected's handle
            // mapping reads the points.
            normalizeRect(selectedShape.startPoint, selectedShape.endPoint);
            setDragHandle(Handle.UNKNOWN);
        }
        else {
            removeShape(selectedShape);
        }
    }
    
    private void updateHandleVisibility(@Nullable SelectableShape shape) {
        if (shape == null || ! shape.isSelected()) {
            return;
        }
        // Example with a 20 px grid: a width of 40 hides the top and bottom middle handles, and 41
        // shows them. The same test on height governs the left and right handles.
        if (shape.getWidth() <= 2 * getGridSize()) {
            shape.hideHandles(Handle.TOP, Handle.BOTTOM);
        }
        else {
            shape.showHandles(Handle.TOP, Handle.BOTTOM, null);
        }
        if (shape.getHeight() <= 2 * getGridSize()) {
            shape.hideHandles(Handle.LEFT, Handle.RIGHT);
        }
        else {
            shape.showHandles(Handle.LEFT, Handle.RIGHT);
        }
    }
    
    private void updateSelectedShapeRotation() {
        if (selectedShape == null) {
            return;
        }
        selectedShape.setDragging(dragHandle == Handle.INSIDE);
    }
    
    /**
     * Returns true at once for INSIDE drags and for any move after the threshold was first passed.
     * Otherwise the touch must move touchSlop pixels on either axis from the down point. Example:
     * with slop 8 and a down at (100, 100), a move to (105, 106) is ignored, while (108, 101)
     * passes and disarms the check.
     */
    private boolean isBeyondThreshold(float x, float y) {
        if (! thresholdPending
                || dragHandle == Handle.INSIDE
                || Math.abs(x - downX) >= touchSlop
                || Math.abs(y - downY) >= touchSlop) {
            thresholdPending = false;
            return true;
        }
        return false;
    }
    
    /**
     * Move the selected shape by the given delta and keep bounds of drawable area.
     *
     * @param dx the delta of the current touch point relative to the x of the last touch point.
     * @param dy the delta of the current touch point relative to the y of the last touch point.
     */
    private void moveSelected(float dx, float dy) {
        if (! editMode.get() || selectedShape == null) {
            return;
        }
        moveShape(selectedShape, dx, dy);
    }
    
    private void moveShape(SelectableShape shape, float dx, float dy) {
        // Each axis is handled on its own. If a move would push either edge past the bounds, that
        // axis does not move and both of its edges are snapped instead. A shape pushed against a
        // wall therefore still slides along it. Example: startPoint.x 10, minX 0 and dx -15 give
        // -5, which is below 0, so x stays put and is snapped.
        if (shape == null) {
            return;
        }
        // bound to view
        if (shape.startPoint.x + dx < getMinX() || shape.endPoint.x + dx > getMaxX()) {
            // don't move in x
            shape.startPoint.x = snapX(shape.startPoint.x);
            shape.endPoint.x = snapX(shape.endPoint.x);
        }
        else {
            shape.startPoint.x += dx;
            shape.endPoint.x += dx;
        }
        if (shape.startPoint.y + dy < getMinY() || shape.endPoint.y + dy > getMaxY()) {
            // don't move in y
            shape.startPoint.y = snapY(shape.startPoint.y);
            shape.endPoint.y = snapY(shape.endPoint.y);
        }
        else {
            shape.startPoint.y += dy;
            shape.endPoint.y += dy;
        }
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    
    private boolean isDraggingHandle() {
        // True only for edge and corner handles; whole-shape moves and empty drags are excluded.
        return dragHandle != Handle.UNKNOWN
                && dragHandle != Handle.INSIDE;
    }
    
    private void adjustForHandle(Shape shape, final float x, final float y) {
        // Applies only to edge and corner drags. When one dimension ends under a grid step while
        // the other exceeds one, the dragged edge on the thin axis is set exactly one grid step
        // from the opposite edge. The new edge goes on the side where the finger was lifted, and
        // the opposite edge stays.
        float width = shape.getWidth();
        float height = shape.getHeight();
        float gridSize = getGridSize();
        if (isDraggingHandle()) {
            // lower than one grid step: move the dragged horizontal edge by one grid step
            if (width > gridSize && height < gridSize) {
                switch (dragHandle) {
                    case TOP_LEFT:
                    case TOP_RIGHT:
                    case TOP:
                        shape.startPoint.y = nudgeY(shape.endPoint.y, y);
                        break;
                    case BOTTOM_LEFT:
                    case BOTTOM:
                        shape.endPoint.y = nudgeY(shape.startPoint.y, y);
                        break;
                    case BOTTOM_RIGHT:
                        shape.endPoint.y = nudgeY(shape.startPoint.y, y);
                        break;
                }
            }
            // narrower than one grid step: move the dragged vertical edge by one grid step
            else if (height > gridSize && width < gridSize) {
                switch (dragHandle) {
                    case TOP_LEFT:
                    case BOTTOM_LEFT:
                    case LEFT:
                        shape.startPoint.x = nudgeX(shape.endPoint.x, x);
                        break;
                    case TOP_RIGHT:
                    case BOTTOM_RIGHT:
                    case RIGHT:
                        shape.endPoint.x = nudgeX(shape.startPoint.x, x);
                        break;
                }
            }
        }
    }
    
    private float nudgeX(float base, float parameter) {
        // Offsets base by one grid step toward the touch, flipping to the other side if that would
        // cross the bound. Example with grid 20 and base 100: a touch at 130 gives 120 if maxX is
        // at least 120, else 80. A touch at 90 gives 80 if minX is at most 80, else 120.
        float xPx = getGridSize();
        xPx = parameter > base
                ? base + xPx <= getMaxX() ? xPx : -xPx
                : base - xPx >= getMinX() ? -xPx : xPx;
        return base + xPx;
    }
    
    private float nudgeY(float base, float parameter) {
        // Same rule as nudgeX, on the vertical axis with its own bounds.
        float yPx = getGridSize();
        yPx = parameter > base
                ? base + yPx <= getMaxY() ? yPx : -yPx
                : base - yPx >= getMinY() ? -yPx : yPx;
        return base + yPx;
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // EDIT MODE
    // ----------------------------------------------------------------------------------------------------------------------------
    
    private void handleTap(float x, float y) {
        // A tap first snaps the current selection to the grid, then selects the innermost shape
        // under the point. exitEditMode notifies only when nothing was hit, because enterEditMode
        // notifies otherwise, so the listener hears one change per tap.
        if (editMode.get() && selectedShape != null) {
            snapShape(selectedShape);
        }
        SelectableShape shape = findContainingShape(x, y);
        exitEditMode(shape == null);
        if (shape != null) {
            bringToFront(shape);
            selectedShape = shape;
            enterEditMode(true);
            discardCurrentShape();
        }
    }
    
    private void selectInsideHandle() {
        // Runs for a long press and for selection by touch. The whole shape becomes the drag
        // target, and the listener is told the edit mode state even if it did not change.
        if (selectedShape == null) {
            setDragHandle(Handle.UNKNOWN);
            return;
        }
        setDragHandle(Handle.INSIDE);
        notifyEditModeChanged();
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // HELPER METHODS
    // ----------------------------------------------------------------------------------------------------------------------------
    
    private void bringToFront(@NonNull SelectableShape shape) {
        // The end of the list counts as the front, and findShapeAt searches from there. With zero
        // or one shape the order cannot change.
        if (getShapes().size() <= 1) {
            return;
        }
        getShapes().remove(shape);
        getShapes().add(shape);
    }
    
    @Nullable
    private SelectableShape findContainingShape(float x, float y) {
        // Picks the innermost hit: a later candidate replaces the result when the result fully
        // contains it. A small rectangle inside a big one wins in either list order. Between
        // overlapping shapes that are not nested, the earlier one in the list wins.
        SelectableShape result = null;
        for (SelectableShape shape : getShapes()) {
            if (! shape.isValid() || ! shape.containsPoint(x, y)) {
                continue;
            }
            if (result == null || result.containsShape(shape)) {
                result = shape;
            }
        }
        return result;
    }
    
    private SelectableShape findShapeAt(float x, float y) {
        // The list is copied before reversing, so the stored order is left untouched. The first
        // valid hit from the end, the frontmost shape, is returned, or null if no shape contains
        // the point.
        List<SelectableShape> shapes = new ArrayList<>(getShapes());
        Collections.reverse(shapes);
        for (SelectableShape shape : shapes) {
            if (! shape.isValid() || ! shape.containsPoint(x, y)) {
                continue;
            }
            return shape;
        }
        return null;
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // DELETE, DUPLICATE SELECTED SHAPE
    // ----------------------------------------------------------------------------------------------------------------------------
    
    void deleteSelectedShape() {
        // Only a selection made in edit mode can be deleted, and the shape is reset before it is
        // removed.
        if (editMode.get() && selectedShape != null) {
            selectedShape.reset();
            removeShape(selectedShape);
        }
    }
    
    void deleteSelectedWithAnimation(final ValueAnimator.AnimatorUpdateListener listener) {
        if (editMode.get() && selectedShape != null) {
            startDeleteAnimation(listener);
        }
    }
    
    private void startDeleteAnimation(final ValueAnimator.AnimatorUpdateListener listener) {
        // DeleteRectShape's constructor can throw CloneNotSupportedException; in that case the
        // shape is deleted without animation. When the animation starts, the animated shape
        // becomes animatingShape and the real shape is removed. drawAll then shows only the
        // animated one until the animation ends.
        try {
            if (selectedShape != null) {
                final DeleteRectShape animation = new DeleteRectShape(selectedShape);
                animation.addUpdateListener(listener);
                animation.addAnimatorListener(new SimpleAnimatorListener() {
                    
                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        animatingShape = animation;
                        deleteSelectedShape();
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        animatingShape = null;
                    }
                });
                animation.start();
            }
        } catch (CloneNotSupportedException e) {
            Timber.w(e, "startDeleteAnimation(): Failed to clone selectedShape for animation!");
            deleteSelectedShape();
        }
    }
    
    void duplicateSelectedShape() {
        if (! editMode.get() || selectedShape == null) {
            return;
        }
        try {
            SelectableShape copy = selectedShape.deepCopy();
            // The copy is offset one grid step along the current diagonal. If that would touch or
            // pass a bound on an axis, the direction for that axis flips, for this duplicate and
            // later ones. Example: grid 20, movingRight false, copy.startPoint.x 10 and minX 0
            // give 10 - 20 = -10, which is at most 0, so movingRight becomes true and dx becomes
            // 20.
            float dx = movingRight ? getGridSize() : -1 * getGridSize();
            float dy = movingDown ? getGridSize() : -1 * getGridSize();
            if (copy.startPoint.x + dx <= getMinX() || copy.endPoint.x + dx >= getMaxX()) {
                movingRight = ! movingRight;
                dx = movingRight ? getGridSize() : -1 * getGridSize();
            }
            copy.startPoint.x += dx;
            copy.endPoint.x += dx;
            if (copy.startPoint.y + dy <= getMinY() || copy.endPoint.y + dy >= getMaxY()) {
                movingDown = ! movingDown;
                dy = movingDown ? getGridSize() : -1 * getGridSize();
            }
            copy.startPoint.y += dy;
            copy.endPoint.y += dy;
            // The original is deselected and the copy becomes the selection, with edit mode still
            // on.
            selectedShape.setSelected(false);
            addShape(copy);
            selectedShape = copy;
            snapShape(selectedShape);
        } catch (CloneNotSupportedException e) {
            Timber.e(e, "duplicateSelectedShape(): failed to copy shape= " + selectedShape);
        }
    }
    
    /**
     * Duplicates the currently selected shape within the bounds of drawable area.
     */
    void duplicateSelectedWithAnimation(final ValueAnimator.AnimatorUpdateListener listener) {
        if (! editMode.get() || selectedShape == null) {
            return;
        }
        try {
            final SelectableShape copy = selectedShape.deepCopy();
            float dx = movingRight ? getGridSize() : -1 * getGridSize();
            float dy = movingDown ? getGridSize() : -1 * getGridSize();
            if (copy.startPoint.x + dx <= getMinX() || copy.endPoint.x + dx >= getMaxX()) {
                movingRight = ! movingRight;
                dx = movingRight ? getGridSize() : -1 * getGridSize();
            }
            copy.startPoint.x += dx;
            copy.endPoint.x += dx;
            if (copy.startPoint.y + dy <= getMinY() || copy.endPoint.y + dy >= getMaxY()) {
                movingDown = ! movingDown;
                dy = movingDown ? getGridSize() : -1 * getGridSize();
            }
            copy.startPoint.y += dy;
            copy.endPoint.y += dy;
            snapShape(copy);
            selectedShape.setSelected(false);
            copy.setSelected(true);
            // The offset is computed as in duplicateSelectedShape, and the copy is snapped and
            // marked selected before the animation. It joins the list and becomes the selection
            // only when the animation ends. Until then, only animatingShape shows it, while
            // selectedShape still refers to the deselected original.
            final DuplicateRectShape animation = new DuplicateRectShape(copy);
            animation.addUpdateListener(listener);
            animation.addAnimatorListener(new SimpleAnimatorListener() {
                
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    animatingShape = animation;
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    animatingShape = null;
                    addShape(copy);
                    selectedShape = copy;
                }
            });
            animation.start();
        } catch (CloneNotSupportedException e) {
            Timber.e(e, "duplicateSelectedShape(): failed to copy shape= " + selectedShape);
            // If the copy cannot be made, the non-animated path is tried instead.
            duplicateSelectedShape();
        }
    }
    
    /**
     * Leaves edit mode from outside the editor and notifies the listener if one is set.
     */
    void resetEditMode() {
        exitEditMode(true);
    }
    
    private void enterEditMode(boolean notify) {
        editMode.set(true);
        if (selectedShape != null) {
            selectedShape.setSelected(true);
        }
        if (notify) {
            notifyEditModeChanged();
        }
    }
    
    private void exitEditMode(boolean notify) {
        // The selection's selected, dragging and drawing flags are cleared before the reference is
        // dropped.
        editMode.set(false);
        if (selectedShape != null) {
            selectedShape.setSelected(false);
            selectedShape.setDragging(false);
            selectedShape.isDrawing = false;
            selectedShape = null;
        }
        if (notify) {
            notifyEditModeChanged();
        }
    }
    
    private void notifyEditModeChanged() {
        if (listener != null) {
            // Sends the current flag rather than a transition, so calls with no change report the
            // same value again.
            listener.onEditModeChanged(editMode.get());
        }
    }
    
    void setListener(@Nullable DrawEditorView.OnDrawEditorListener listener) {
        this.listener = listener;
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // INNER CLASSES
    // ----------------------------------------------------------------------------------------------------------------------------
    
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handleTap(e.getX(), e.getY());
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
            // A long press turns the current selection's drag into a whole-shape move; with
            // nothing selected, it only clears the handle.
            selectInsideHandle();
            super.onLongPress(e);
        }
    }
}
