/*
 * Turns a stream of touch events into axis-aligned shapes inside an inset drawing area, optionally
 * snapped to a background grid, and keeps the finished shapes in a list for drawing. onTouchEvent
 * clamps every point into the area first: a down event starts the in-progress shape from
 * createShape, move events set its end point once a drag threshold is passed, and an up event
 * orders the corners, stores a copy in the list and resets the in-progress shape. Bounds, offset
 * and grid size are read on every event by clamping and snapping. Subclasses supply createShape
 * and setup and can hook into the add and remove callbacks.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings ({ "WeakerAccess", "unused" })
abstract class BaseShapeTool<T extends Shape> {
    // Committed shapes in the order they were added; drawAll paints them in that order, so later
    // shapes cover earlier ones, and removeLastShape takes the newest.
    private final List<T> shapes = new ArrayList<>(0);
    // Height kept free at the bottom of the area: getMaxY subtracts it, so a touch over that strip
    // is clamped to the line above it and marks the gesture out of bounds.
    private final int buttonHeight;
    // Event time of the last committed ACTION_UP; an up only commits when its gesture went down at
    // or after this time, and isDragStarted waits 250 ms past it.
    private long lastEventTime = 0;
    // Raw, unclamped position of the touch that started the current shape; in snap mode drag
    // distances are measured from here.
    private float touchDownX;
    private float touchDownY;
    private boolean gridEnabled = false;
    private boolean snapEnabled;
    // False while the finger is below getMaxY; down and move events are then ignored, and an up
    // keeps the last end point instead of the clamped one.
    private boolean isInBounds = true;
    // Set by the first accepted move; an up without it drops the shape, so a plain tap creates
    // nothing.
    private boolean hasMoved;
    // Left and top inset of the drawing area; the same inset is taken off the right and bottom in
    // getMaxX and getMaxY.
    private int offsetX;
    private int offsetY;
    private int boundsWidth;
    private int boundsHeight;
    /**
     * The Current shape.
     */
    @Nullable
    private T currentShape;
    /**
     * The distance between two line of the background grid
     */
    private float gridSize;
    // Copy of the start point taken when the shape began; in snap mode the move handler keeps the
    // end point one grid step away from it.
    private PointF anchor;

    /**
     * Instantiates a new base shape tool.
     */
    BaseShapeTool() {
        buttonHeight = 0;
    }

    /**
     * Instantiates a new base shape tool.
     *
     * @param displayUtils the display utils
     */
    BaseShapeTool(@NonNull DisplayUtils displayUtils) {
        // Reserves one normal button height at the bottom of the drawing area.
        buttonHeight = displayUtils.getDimensionPixel(R.dimen.button_normal_height);
    }

    /**
     * Setup.
     */
    abstract void setup();

    /**
     * On touch event.
     *
     * @param event the event
     */
    void onTouchEvent(MotionEvent event) {
        // X is clamped into [getMinX, getMaxX]; leaving the area sideways never changes
        // isInBounds.
        float currX = event.getX();
        if (currX < getMinX()) {
            currX = getMinX();
        } else if (currX > getMaxX()) {
            currX = getMaxX();
        } else {
            currX = event.getX();
        }

        // Y above the top is clamped quietly, but below the bottom limit it also marks the gesture
        // out of bounds until a later event lands inside again.
        float currY = event.getY();
        if (currY < getMinY()) {
            currY = getMinY();
        } else if (currY > getMaxY()) {
            isInBounds = false;
            currY = getMaxY();
        } else {
            currY = event.getY();
            isInBounds = true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isInBounds) {
                    break;
                }
                startShape(event, currX, currY);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isInBounds) {
                    break;
                }
                // A move with no shape in progress, for example after the finger comes back from
                // below the bottom limit, starts one here so currentShape is non-null below.
                if (currentShape == null) {
                    startShape(event, currX, currY);
                }
                if (isDragStarted(event)) {
                    // Example with grid 40 and start x 100: a finger at 120 is less than one step
                    // right of the anchor, so x becomes 140, or 60 if 140 passes getMaxX; the end
                    // is held one step from the start.
                    if (snapEnabled && anchor != null && currentShape.startPoint != null) {
                        if (Math.abs(currX - anchor.x) < getGridSize()) {
                            if (currX < anchor.x) {
                                float calcX = currentShape.startPoint.x - getGridSize();
                                if (calcX < getMinX()) {
                                    calcX = currentShape.startPoint.x + getGridSize();
                                } else {
                                    calcX = currentShape.startPoint.x - getGridSize();
                                }
                                currX = calcX;
                            } else {
                                float calcX = currentShape.startPoint.x + getGridSize();
                                if (calcX > getMaxX()) {
                                    calcX = currentShape.startPoint.x - getGridSize();
                                } else {
                                    calcX = currentShape.startPoint.x + getGridSize();
                                }
                                currX = calcX;
                            }
                        }
                        // Same rule vertically, flipping against getMinY and getMaxY instead.
                        if (Math.abs(currY - anchor.y) < getGridSize()) {
                            if (currY < anchor.y) {
                                float calcY = currentShape.startPoint.y - getGridSize();
                                if (calcY < getMinY()) {
                                    calcY = currentShape.startPoint.y + getGridSize();
                                } else {
                                    calcY = currentShape.startPoint.y - getGridSize();
                                }
                                currY = calcY;
                            } else {
                                float calcY = currentShape.startPoint.y + getGridSize();
                                if (calcY > getMaxY()) {
                                    calcY = currentShape.startPoint.y - getGridSize();
                                } else {
                                    calcY = currentShape.startPoint.y + getGridSize();
                                }
                                currY = calcY;
                            }
                        }
                    }

                    // The end point follows the finger unsorted; start and end are only put in
                    // order on ACTION_UP.
                    currentShape.endPoint.set(currX, currY);

                    hasMoved = true;
                }

                break;

            // Cancel drops the in-progress shape without adding anything.
            case MotionEvent.ACTION_CANCEL:
                discardCurrentShape();
                isInBounds = true;
                break;

            case MotionEvent.ACTION_UP:
                // An up with no shape in progress, such as after a down below the bottom limit,
                // only restores isInBounds.
                if (currentShape == null) {
                    isInBounds = true;
                    break;
                }
                // Commits only if the gesture began at or after the last committed up and a drag
                // was registered; otherwise the shape is dropped. Recording this up's time makes
                // isDragStarted wait 250 ms before the next drag counts.
                if (lastEventTime <= event.getDownTime() && hasMoved) {
                    lastEventTime = event.getEventTime();

                    if (snapEnabled) {
                        // Example with grid 40: start x 80 and release at 100 gives 120, so a
                        // snapped shape is at least one grid step wide and high.
                        currX = applyMinDistance(currX, currentShape.startPoint.x);
                        currY = applyMinDistance(currY, currentShape.startPoint.y);
                    }

                    // check if still in bounds
                    if (isInBounds) {
                        // On a release below the bottom limit the end point keeps its last move
                        // value rather than the clamped one.
                        currentShape.endPoint.set(currX, currY);
                    }
                    // Rounding to the grid happens before sorting, so normalizeRect orders the
                    // already snapped corners into a top-left start and bottom-right end.
                    snapEnd(currentShape);
                    normalizeRect(currentShape.startPoint, currentShape.endPoint);
                    currentShape.isDrawing = false;

                    // A shape that fails Shape.isValid, such as one with zero width or a corner at
                    // coordinate 0, is not added but is still discarded below.
                    if (currentShape.isValid()) {
                        try {
                            // A copy is stored because discardCurrentShape below zeroes the points
                            // of currentShape; adding currentShape itself would leave an empty
                            // shape in the list.
                            @SuppressWarnings ("unchecked") T shape = (T) currentShape.copy();
                            addShape(shape);
                        } catch (CloneNotSupportedException e) {
                            Timber.w(e, "addNewShape(): failed to clone current shape= " + currentShape);
                        }
                    }
                } else {
                    discardCurrentShape();
                    return;
                }
                discardCurrentShape();
                isInBounds = true;
                break;
        }
    }

    // Creates a shape only when none is in progress, so repeated calls during one gesture keep the
    // first start point.
    private void startShape(MotionEvent event, float x, float y) {
        touchDownX = event.getX();
        touchDownY = event.getY();

        float currX = x;
        float currY = y;

        if (currentShape == null) {
            currentShape = createShape();
            currentShape.isDrawing = true;

            // In snap mode the start moves half a grid step up and left before snapStart rounds
            // it, which picks the top-left line of the cell under the finger: with grid 40 and
            // offset 0, a touch at x 115 becomes 95 and rounds to 80, not 120.
            if (snapEnabled) {
                currX = x - getGridSize() / 2;
                if (currX < getMinX()) {
                    currX = getMinX();
                }
                currY = y - getGridSize() / 2;
                if (currY < getMinY()) {
                    currY = getMinY();
                }
            }
            currentShape.startPoint.set(currX, currY);

            snapStart(currentShape);

            // A separate PointF, so later changes to the start point do not move the anchor.
            anchor = new PointF(currentShape.startPoint.x, currentShape.startPoint.y);
            hasMoved = false;
        }
    }

    // In snap mode the distance is always taken from the touch-down point; otherwise from the
    // current end point, so each further move has to travel the threshold again. The threshold is
    // 8 px with a shape in progress and 16 without; from onTouchEvent a shape always exists here,
    // so 8 applies.
    private boolean isDragStarted(MotionEvent event) {
        float xOffset = Math.abs(event.getX() - (snapEnabled || currentShape == null ? touchDownX
                                                                                     :
                                                 currentShape.endPoint.x));
        float yOffset = Math.abs(event.getY() - (snapEnabled || currentShape == null ? touchDownY :
                                                 currentShape.endPoint.y));
        float threshold = (currentShape == null ? 2 : 1) * 8;

        return (xOffset >= threshold || yOffset >= threshold) &&
               Math.abs(lastEventTime - event.getEventTime()) >= 250L;
    }

    float getMinX() {
        return offsetX;
    }

    float getMinY() {
        return offsetY;
    }

    // The right limit mirrors the left inset and is rounded to a grid line: with grid 40, width
    // 1010 and offset 20, 990 rounds to 980.
    float getMaxX() {
        return snapX(boundsWidth - offsetX);
    }

    // The bottom limit also leaves out buttonHeight before rounding to the grid.
    float getMaxY() {
        return snapY(boundsHeight - offsetY - buttonHeight);
    }

    /**
     * Gets current shape.
     *
     * @return the current shape
     */
    @Nullable
    T getCurrentShape() {
        return currentShape;
    }

    /**
     * Create shape t.
     *
     * @return the t
     */
    abstract T createShape();

    /**
     * Sets up current shape.
     */
    void createCurrentShape() {
        // Unlike startShape, this replaces any in-progress shape without resetting it and leaves
        // isDrawing untouched.
        currentShape = createShape();
    }

    /**
     * Draw all.
     *
     * @param canvas the canvas
     */
    void drawAll(@NonNull Canvas canvas) {
        for (T shape : shapes) {
            shape.draw(canvas);
        }

        // The in-progress shape is drawn last, over the committed ones, and only once it is valid.
        if (currentShape != null && currentShape.isValid()) {
            currentShape.draw(canvas);
        }
    }

    /**
     * Remove last shape boolean.
     *
     * @return the boolean
     */
    boolean removeLastShape() {
        if (shapes.isEmpty()) {
            return false;
        }

        removeShapeAt(shapes.size() - 1);
        return true;
    }

    /**
     * Add shape.
     *
     * @param shape the shape
     */
    void addShape(@NonNull T shape) {
        shapes.add(shape);
        // Subclass hooks run after the list has changed; overrides must call super, as @CallSuper
        // demands.
        onShapeAdded(shape);
    }

    /**
     * On shape added.
     *
     * @param shape the shape
     */
    @CallSuper
    void onShapeAdded(T shape) { }

    /**
     * Remove shape.
     *
     * @param shape the shape
     */
    void removeShape(@NonNull T shape) {
        // Removal matches by equals; the hook runs even when the shape was not in the list.
        shapes.remove(shape);
        onShapeRemoved(shape);
    }

    /**
     * On shape removed.
     *
     * @param shape the shape
     */
    @CallSuper
    void onShapeRemoved(T shape) { }

    /**
     * Remove shape at.
     *
     * @param index the index
     */
    void removeShapeAt(int index) {
        shapes.remove(index);
        // Index removals use the int overload of the hook, not the shape one.
        onShapeRemoved(index);
    }

    /**
     * On shape removed.
     *
     * @param position the position
     */
    @CallSuper
    void onShapeRemoved(int position) { }

    /**
     * Gets shapes.
     *
     * @return the shapes
     */
    synchronized List<T> getShapes() {
        // Returns the live list, not a copy; changes made through it skip the add and remove
        // hooks.
        return shapes;
    }

    /**
     * Add shapes.
     *
     * @param shapes the shapes
     */
    synchronized void addShapes(List<T> shapes) {
        // Unlike addShape, this does not call onShapeAdded for the new shapes.
        this.shapes.addAll(shapes);
    }

    /**
     * Discard current shape.
     */
    void discardCurrentShape() {
        if (currentShape == null) {
            return;
        }

        // The object is zeroed before the reference is dropped; copies already stored on ACTION_UP
        // keep their own points.
        currentShape.reset();
        currentShape = null;
    }

    /**
     * @param xPosition x-Position of the offset in pixels
     * @param yPosition y-Position of the offset in pixels
     */
    void setOffset(int xPosition, int yPosition) {
        this.offsetX = xPosition;
        this.offsetY = yPosition;
    }

    /**
     * The distance between two line of the background grid
     *
     * @return the grid size
     */
    float getGridSize() {
        return gridSize;
    }

    /**
     * @param width  width of the drawing bounds
     * @param height height of the drawing bounds
     */
    void setBounds(int width, int height) {
        this.boundsWidth = width;
        this.boundsHeight = height;
    }

    /**
     * @param gridSize the distance between two line of the background grid
     */
    void setGridSize(float gridSize) {
        this.gridSize = gridSize;
    }

    // Rounds only when the grid is enabled; snapEnabled alone shifts the start but does not round
    // it.
    private void snapStart(T currentShape) {
        if (!gridEnabled) {
            return;
        }
        if (currentShape == null) {
            return;
        }
        currentShape.startPoint.x = snapToGrid(currentShape.startPoint.x, offsetX, gridSize);
        currentShape.startPoint.y = snapToGrid(currentShape.startPoint.y, offsetY, gridSize);
    }

    private void snapEnd(T currentShape) {
        if (!gridEnabled) {
            return;
        }
        if (currentShape == null) {
            return;
        }
        currentShape.endPoint.x = snapToGrid(currentShape.endPoint.x, offsetX, gridSize);
        currentShape.endPoint.y = snapToGrid(currentShape.endPoint.y, offsetY, gridSize);
    }

    /**
     * Snap shape.
     *
     * @param shape the shape
     */
    void snapShape(@Nullable T shape) {
        snapStart(shape);
        snapEnd(shape);
    }

    private float snapToGrid(float value, int gridOffset, float gridSize) {
        // Rounds to the nearest grid line counted from the offset: grid 40, offset 10, value 145
        // gives 3.375, rounded to 3, so 130. The grid size has to be positive, since with 0 every
        // value collapses to the offset.
        return (Math.round((value - gridOffset) / gridSize) * gridSize) + gridOffset;
    }

    /**
     * Snap x float.
     *
     * @param x the x
     * @return the float
     */
    float snapX(float x) {
        return snapToGrid(x, offsetX, gridSize);
    }

    /**
     * Snap y float.
     *
     * @param y the y
     * @return the float
     */
    float snapY(float y) {
        return snapToGrid(y, offsetY, gridSize);
    }

    // Outside snap mode minDistance is 0, so current is returned unchanged.
    private float applyMinDistance(float current, float startpoint) {
        // preventing creating empty or too small shapes, but only in snap-mode
        float minDistance = snapEnabled ? getGridSize() : 0;

        if (Math.abs(current - startpoint) < minDistance) {
            if (current >= startpoint) {
                return startpoint + minDistance;
            } else {
                return startpoint - minDistance;
            }
        }

        return current;
    }

    // Swaps each axis separately so start holds the smaller x and y; the rectangle itself stays
    // the same.
    void normalizeRect(PointF start, PointF end) {
        if (start.x > end.x) {
            float temp = start.x;
            start.x = end.x;
            end.x = temp;
        }
        if (start.y > end.y) {
            float temp = start.y;
            start.y = end.y;
            end.y = temp;
        }
    }

    // Snap and grid can only be turned on; both return this so calls can be chained.
    BaseShapeTool<T> enableSnap() {
        this.snapEnabled = true;
        return this;
    }

    BaseShapeTool<T> enableGrid() {
        this.gridEnabled = true;
        return this;
    }
}
