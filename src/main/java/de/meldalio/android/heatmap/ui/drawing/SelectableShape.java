/*
 * Models a rectangle between its start and end points that can be selected, dragged and resized
 * through eight edge and corner handles. draw picks a fill and border paint pair from the drawing,
 * selected and dragging flags, and paints the handle drawable at each visible handle point while
 * selected and not dragging. getHandleAt rebuilds enlarged touch areas from the current bounds and
 * reports which handle or the inside a point hits. Instances come from the Builder; deepCopy gives
 * a copy its own paints and handle drawable.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import de.meldalio.android.heatmap.common.utils.ShapeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A {@link Shape} that can be selected and manipulated by user.
 */
final class SelectableShape extends Shape {
    /**
     * The enum Handle.
     */
    enum Handle {
        /**
         * Unknown handle.
         */
        UNKNOWN,

        /**
         * Left handle.
         */
        LEFT,

        /**
         * Top handle.
         */
        TOP,

        /**
         * Right handle.
         */
        RIGHT,

        /**
         * Bottom handle.
         */
        BOTTOM,

        /**
         * Top left handle.
         */
        TOP_LEFT,

        /**
         * Top right handle.
         */
        TOP_RIGHT,

        /**
         * Bottom right handle.
         */
        BOTTOM_RIGHT,

        /**
         * Bottom left handle.
         */
        BOTTOM_LEFT,

        /**
         * Inside handle.
         */
        INSIDE
    }

    /**
     * Touch areas per handle, rebuilt from the current bounds on each getHandleAt call; hidden
     * handles are still included.
     */
    private final Map<Handle, RectF> handleRects = new HashMap<>(8);
    /**
     * Used as the border while selected and dragging; fixed at construction.
     */
    private final Paint draggingPaint;

    private Drawable handleDrawable;
    private int handleSize;
    /**
     * In each pair first is the fill paint and second the border paint; both pairs may be null
     * until initPaints runs on the first draw.
     */
    private Pair<Paint, Paint> normalPaints;
    private Pair<Paint, Paint> selectedPaints;

    private boolean selected = false;
    private boolean dragging = false;
    /**
     * Handles skipped only when drawing; hiding one does not stop getHandleAt from reporting it.
     */
    private Set<Handle> hiddenHandles = new HashSet<>();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * Both clone and copy go through deepCopy, so the copy BaseShapeTool stores on release gets
     * its own paints.
     */
    @Override
    protected Shape copy() throws CloneNotSupportedException {
        return deepCopy();
    }

    private SelectableShape(Builder builder) {

        this.handleDrawable = builder.handleDrawable;
        this.handleSize = builder.handleSize;
        this.normalPaints = builder.normalPaints;
        this.selectedPaints = builder.selectedPaints;
        // Without a dragging paint, the border paint of the selected pair is used, once that pair
        // exists.
        this.draggingPaint = builder.draggingPaint == null && builder.selectedPaints != null
                             ? builder.selectedPaints.second : builder.draggingPaint;
    }

    /**
     * Builder {@link Builder}.
     *
     * @return the builder
     */
    @SuppressWarnings ({ "WeakerAccess", "unused" })
    static Builder builder() {
        return new Builder();
    }

    /**
     * Is selected boolean.
     *
     * @return the boolean
     */
    boolean isSelected() {
        return selected;
    }

    /**
     * Sets selected.
     *
     * @param selected the selected
     */
    synchronized void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Missing normal paints become default Paint objects; missing selected paints reuse those same
     * objects, so such a shape looks the same selected or not.
     */
    private void initPaints() {
        if (normalPaints == null) {
            normalPaints = new Pair<>(new Paint(), new Paint());
        }

        if (selectedPaints == null) {
            selectedPaints = new Pair<>(normalPaints.first, normalPaints.second);
        }
    }

    @Override
    boolean draw(Canvas canvas) {
        if (!isValid()) {
            return false;
        }

        initPaints();

        RectF bounds = getBounds();

        // Fill is drawn before the border so the border stays visible on top of it.
        if (selected && dragging) {
        }

        canvas.drawRect(bounds, getFillPaint());
        canvas.drawRect(bounds, getBorderPaint());

        // The drawable is sized once at the origin and the canvas is moved instead, starting half
        // a handle up and left of the top-left corner so each drawable is centred on its point.
        // Example: bounds from (100, 50) to (300, 150) with size 20 start at (90, 40), and the
        // next half-width step centres the top handle on (200, 50).
        if (handleDrawable != null && selected && !dragging) {
            handleDrawable.setBounds(0, 0, handleSize, handleSize);
            canvas.save();
            canvas.translate(bounds.left - handleSize / 2, bounds.top - handleSize / 2);

            // top left
            if (!hiddenHandles.contains(Handle.TOP_LEFT)) {
                handleDrawable.draw(canvas);
            }

            // top center
            canvas.translate(bounds.width() / 2, 0);
            if (!hiddenHandles.contains(Handle.TOP)) {
                handleDrawable.draw(canvas);
            }

            // top right
            canvas.translate(bounds.width() / 2, 0);
            if (!hiddenHandles.contains(Handle.TOP_RIGHT)) {
                handleDrawable.draw(canvas);
            }

            // center right
            canvas.translate(0, bounds.height() / 2);
            if (!hiddenHandles.contains(Handle.RIGHT)) {
                handleDrawable.draw(canvas);
            }

            // bottom right
            canvas.translate(0, bounds.height() / 2);
            if (!hiddenHandles.contains(Handle.BOTTOM_RIGHT)) {
                handleDrawable.draw(canvas);
            }

            // bottom center
            canvas.translate(-bounds.width() / 2, 0);
            if (!hiddenHandles.contains(Handle.BOTTOM)) {
                handleDrawable.draw(canvas);
            }

            // bottom left
            canvas.translate(-bounds.width() / 2, 0);
            if (!hiddenHandles.contains(Handle.BOTTOM_LEFT)) {
                handleDrawable.draw(canvas);
            }

            // center left
            canvas.translate(0, -bounds.height() / 2);

            if (!hiddenHandles.contains(Handle.LEFT)) {
                handleDrawable.draw(canvas);
            }

            // Restores the canvas state saved above, undoing all eight translations.
            canvas.restore();
        }

        return true;
    }

    @Override
    boolean isValid() {
        RectF bounds = getBounds();
        // Adds a non-empty bounds check on top of the point checks in Shape.isValid.
        return super.isValid() && !bounds.isEmpty() && bounds.width() > 0 && bounds.height() > 0;
    }

    @Override
    public String toString() {
        return "Shape{" +
               "startPoint=" + startPoint +
               ", endPoint=" + endPoint +
               ", isDrawing=" + isDrawing +
               ", isSelected= " + selected +
               ", isDragging= " + dragging +
               '}';
    }

    /**
     * Deep copy selectable shape.
     *
     * @return the selectable shape
     * @throws CloneNotSupportedException the clone not supported exception
     */
    protected SelectableShape deepCopy() throws CloneNotSupportedException {
        // Shape.copy clones shallowly and gives the copy new start and end points; the remaining
        // reference fields, including draggingPaint, the hidden-handle set and the handle-rect
        // map, are still those of this shape.
        SelectableShape shape = (SelectableShape) super.copy();

        // Without a constant state the copy keeps the same drawable object as this shape.
        if (handleDrawable != null && handleDrawable.getConstantState() != null) {
            shape.handleDrawable = handleDrawable.getConstantState().newDrawable();
        }

        // Each Paint is copied with its constructor, so changing the copy's paints leaves this
        // shape unchanged.
        if (normalPaints != null) {
            shape.normalPaints = new Pair<>(new Paint(normalPaints.first), new Paint(
                    normalPaints.second));
        }

        if (selectedPaints != null) {
            shape.selectedPaints = new Pair<>(new Paint(selectedPaints.first), new Paint(
                    selectedPaints.second));
        }

        return shape;
    }

    @NonNull
    private Paint getBorderPaint() {
        // While dragging a selected shape the border comes from draggingPaint, falling back to the
        // selected border paint.
        if (selected && dragging) {
            return draggingPaint != null ? draggingPaint : selectedPaints.second;
        }

        // An in-progress shape is painted with the selected pair even when it is not selected.
        Pair<Paint, Paint> paints = isDrawing || selected ? selectedPaints : normalPaints;
        return paints.second; // second is border paint
    }

    @NonNull
    private Paint getFillPaint() {
        Pair<Paint, Paint> paints = isDrawing || selected ? selectedPaints : normalPaints;
        return paints.first; // first is fill paint
    }

    /**
     * Gets bounds.
     *
     * @return the bounds
     */
    @NonNull
    RectF getBounds() {
        return ShapeUtils.getRectangle(startPoint, endPoint);
    }

    /**
     * Corners sit on the bounds, edge handles at the midpoints of their sides, and INSIDE covers
     * the inner area that the edge areas leave free.
     */
    private void updateHandles(RectF bounds) {
        handleRects.put(Handle.TOP_LEFT, createHandleRect(bounds.left, bounds.top));
        handleRects.put(Handle.TOP,
                        createHandleRect(bounds.left + bounds.width() / 2, bounds.top));
        handleRects.put(Handle.TOP_RIGHT, createHandleRect(bounds.right, bounds.top));
        handleRects.put(Handle.RIGHT,
                        createHandleRect(bounds.right, bounds.top + bounds.height() / 2));
        handleRects.put(Handle.BOTTOM_RIGHT, createHandleRect(bounds.right, bounds.bottom));
        handleRects.put(Handle.BOTTOM,
                        createHandleRect(bounds.left + bounds.width() / 2, bounds.bottom));
        handleRects.put(Handle.BOTTOM_LEFT, createHandleRect(bounds.left, bounds.bottom));
        handleRects.put(Handle.LEFT,
                        createHandleRect(bounds.left, bounds.top + bounds.height() / 2));
        handleRects.put(Handle.INSIDE, createInsideRect(bounds));
    }

    /**
     * Example: with handleSize 20 the half size is 30, giving a 60 by 60 touch square; the int
     * division makes size 5 give 7, not 7.5.
     */
    @NonNull
    private RectF createHandleRect(float x, float y) {
        // Touch area reaches one and a half handle sizes around the point
        float halfSize = handleSize + handleSize / 2;
        return new RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
    }

    @NonNull
    private RectF createInsideRect(@NonNull RectF bounds) {
        // Insets by the same amount, so the inside area starts where the edge handle areas end; on
        // a rectangle under three half sizes across, the inset rect is empty and RectF.contains
        // never matches it.
        float halfSize = handleSize + handleSize / 2;
        return new RectF(bounds.left + halfSize, bounds.top + halfSize, bounds.right - halfSize,
                         bounds.bottom - halfSize);
    }

    /**
     * Gets handle at.
     *
     * @param x the x
     * @param y the y
     * @return the handle at
     */
    @NonNull
    @SuppressWarnings ("WeakerAccess")
    Handle getHandleAt(float x, float y) {
        // Rebuilt on every call so the areas follow the current start and end points.
        updateHandles(getBounds());

        Handle foundHandle = Handle.UNKNOWN;
        // The first area that contains the point wins, in HashMap iteration order; that order only
        // matters where areas overlap, as on small rectangles.
        for (Map.Entry<Handle, RectF> entry : handleRects.entrySet()) {
            RectF handleRect = entry.getValue();
            // RectF.contains counts the left and top edges as inside but not the right and bottom
            // ones.
            if (handleRect.contains(x, y)) {
                foundHandle = entry.getKey();
                break;
            }
        }

        return foundHandle;
    }

    /**
     * Contains point boolean.
     *
     * @param x the x
     * @param y the y
     * @return the boolean
     */
    boolean containsPoint(float x, float y) {
        return getBounds().contains(x, y);
    }

    /**
     * Contains shape boolean.
     *
     * @param shape the shape
     * @return the boolean
     */
    boolean containsShape(SelectableShape shape) {
        // True only when the other shape's bounds lie fully within these bounds, shared edges
        // included.
        return getBounds().contains(shape.getBounds());
    }

    /**
     * Gets handle drawable.
     *
     * @return the handle drawable
     */
    @Nullable
    Drawable getHandleDrawable() {
        return handleDrawable;
    }

    /**
     * Gets selected paints.
     *
     * @return the selected paints
     */
    Pair<Paint, Paint> getSelectedPaints() {
        return selectedPaints;
    }

    /**
     * Gets normal paints.
     *
     * @return the normal paints
     */
    Pair<Paint, Paint> getNormalPaints() {
        return normalPaints;
    }

    /**
     * Sets dragging.
     *
     * @param dragging the dragging
     */
    synchronized void setDragging(boolean dragging) {
        // Dragging a selected shape switches its border to draggingPaint and hides all handles in
        // draw.
        this.dragging = dragging;
    }

    /**
     * Hide handles.
     *
     * @param handles the handles
     */
    @SuppressWarnings ("WeakerAccess")
    void hideHandles(@NonNull Handle... handles) {
        // Affects drawing only; hidden handles stay hit-testable.
        hiddenHandles.addAll(Arrays.asList(handles));
    }

    /**
     * Show handles.
     *
     * @param handles the handles
     */
    void showHandles(@NonNull Handle... handles) {
        hiddenHandles.removeAll(Arrays.asList(handles));
    }

    /**
     * Every setting is optional: unset paint pairs get defaults on the first draw, an unset
     * dragging paint falls back to the selected border paint, and handleSize stays 0.
     */
    static final class Builder {
        private Drawable handleDrawable;
        private int handleSize;
        private Pair<Paint, Paint> normalPaints;
        private Pair<Paint, Paint> selectedPaints;
        private Paint draggingPaint;

        private Builder() {
        }

        Builder setHandleDrawable(Drawable handleDrawable) {
            this.handleDrawable = handleDrawable;
            return this;
        }

        Builder setHandleSize(int handleSize) {
            this.handleSize = handleSize;
            return this;
        }

        Builder setNormalPaints(Paint fillPaint, Paint borderPaint) {
            this.normalPaints = new Pair<>(fillPaint, borderPaint);
            return this;
        }

        Builder setSelectedPaints(Paint fillPaint, Paint borderPaint) {
            this.selectedPaints = new Pair<>(fillPaint, borderPaint);
            return this;
        }

        Builder setDraggingPaint(Paint draggingPaint) {
            this.draggingPaint = draggingPaint;
            return this;
        }

        SelectableShape build() {
            return new SelectableShape(this);
        }
    }
}
