/*
 * Custom View that paints a dotted grid on which rectangles are drawn and edited, handing touch
 * handling, shape storage and shape drawing to an injected RectangleEditor and an optional intro
 * animation to an IntroController. Construction computes the grid spacing, injects both
 * controllers through the application component, turns on snapping and hooks up a host context
 * that implements either listener interface. Grid offsets centre the dots in the view and are
 * recomputed on size or scale changes, then handed to the editor on each draw. Shapes are
 * converted to and from ShapeModel for saving, restoring and drawing a thumbnail bitmap.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.common.utils.ShapeUtils;
import de.meldalio.android.heatmap.di.modules.ActivityModule;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class DrawEditorView extends View {

    /**
     * Implemented by the hosting Context, not set through a setter; registerListeners hands it to
     * the editor only when the Context itself implements it.
     */
    public interface OnDrawEditorListener {

        void onEditModeChanged(boolean hasSelectedShape);
    }

    public interface OnIntroListener {

        void onAnimationStarted();
        void onAnimationCancelled();
    }


    /**
     * Wrapped by DoubleCheck.lazy in the members injector, so each controller is created on its
     * first get() and the same instance is returned afterwards.
     */
    @Inject Lazy<RectangleEditor> rectangleController;
    @Inject Lazy<IntroController> introController;

    private Paint paint = new Paint();

    private float scaleFactor = 1f;
    private int gridSpacing;
    private float gridDotRadius;

    /**
     * Pixel position of the first grid dot on each axis, as computed by computeOffset; also used
     * as the margin on the far side in drawDots.
     */
    private int canvasWidthOffset;
    private int canvasHeightOffset;

    public DrawEditorView(Context context) {
        super(context);
        initialize(context);
    }

    public DrawEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DrawEditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @TargetApi(21)
    public DrawEditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    public void setScaleFactor(final float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // The dimension is truncated to int before scaling and the product truncated again, e.g.
        // 24.6 px at factor 1.5 becomes 24 * 1.5 = 36.
        gridSpacing = (int) ((int) getResources().getDimension(R.dimen.grid_spacing) * scaleFactor);
        // Uses the current getWidth and getHeight; if called before layout both are 0, and
        // onSizeChanged recomputes the offsets with the new spacing once a size arrives.
        canvasHeightOffset = computeOffset(getHeight(), gridSpacing);
        canvasWidthOffset = computeOffset(getWidth(), gridSpacing);
        invalidate();
    }

    private void initialize(final @NonNull Context context) {
        // This runs from the constructor, so scaleFactor still holds its default 1 here.
        // setScaleFactor later recomputes gridSpacing and the offsets. The snap grid
        // below uses the unscaled spacing.
        float spacing = (int) getResources().getDimension(R.dimen.grid_spacing);
        // compute grid spacing with scale factor
        gridSpacing = (int) (spacing * scaleFactor);
        gridDotRadius = getResources().getDimension(R.dimen.grid_dot_radius);

        // In the layout editor preview no injection happens; onDraw and onSizeChanged check
        // isInEditMode again before touching the controllers.
        if (!isInEditMode()) {
            WifiHeatMapInitializer.getInstance()
                    .getApplicationComponent()
                    .plus(new ActivityModule(this))
                    .inject(this);

            // set snapping feature on and initialize editor with grid spacing value
            rectangleController.get().enableSnap().setGridSize(spacing);
            // The intro is bound only when the controller reports it should be shown; restartIntro
            // binds it later if needed.
            if (introController.get().shouldShowIntro()) {
                introController.get().bind(this);
            }
        }

        registerListeners(context);
    }

    private void registerListeners(final @NonNull Context context) {
        // Plain instanceof checks, so only a Context that itself implements the interface receives
        // callbacks; a wrapper around it does not match.
        if (context instanceof OnIntroListener) {
            introController.get().setIntroListener((OnIntroListener) context);
        }
        if (context instanceof OnDrawEditorListener) {
            rectangleController.get().setListener((OnDrawEditorListener) context);
        }
    }

    public int getGridSpacingWithScale() {
        return gridSpacing;
    }

    private int computeOffset(int size, int spacing) {
        int mod = MathUtils.mod(size, spacing);
        // Centres the dot grid: half a spacing plus half the leftover; e.g. if mod gives 40 for
        // size 1000 and spacing 48, the offset is 24 + 20 = 44, and dots run from 44 to 956,
        // leaving 44 px on both sides.
        return spacing / 2 + (mod == 0 ? 0 : mod / 2);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Any touch ends the intro before the editor sees the event.
        if (introController.get().shouldShowIntro()) {
            // finishes intro on interaction
            introController.get().finishIntro();
        }

        rectangleController.get().onTouchEvent(event);

        // Every handled action redraws; returning true for all events keeps the gesture, so the
        // following MOVE and UP events are delivered here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Uses the current gridSpacing, so a later setScaleFactor must recompute these, which it
        // does.
        canvasHeightOffset = computeOffset(h, gridSpacing);
        canvasWidthOffset = computeOffset(w, gridSpacing);

        if (!isInEditMode()) {
            // The editor learns the new bounds before the intro is told it may start.
            rectangleController.get().setBounds(w, h);
            // inform intro animations that size has been changed and they can start
            if (introController.get().shouldShowIntro()) {
                introController.get().onSizeChanged();
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            // Background and dots are painted first so the intro or the shapes lie on top; intro
            // and shapes are never drawn in the same frame.
            drawBackground(canvas);
            drawDots(canvas);

            if (introController.get().shouldShowIntro()) {
                introController.get().draw(canvas);
            } else {
                rectangleController.get().drawAll(canvas);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        introController.get().onViewDetachedFromWindow(this);
        rectangleController.get().setListener(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public int getCanvasHeightOffset() {
        return canvasHeightOffset;
    }

    public int getCanvasWidthOffset() {
        return canvasWidthOffset;
    }

    /**
     * Reset canvas (canvas background)
     * @param canvas canvas
     */
    private void drawBackground(final @NonNull Canvas canvas) {
        // One Paint is shared by background and dots, so each method sets its own colour first.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bg_grid));
        canvas.drawPaint(paint);
    }

    private void drawDots(final @NonNull Canvas canvas) {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.grid_dot));
        paint.setAntiAlias(true);
        // The loops stop at size minus offset, giving the same margin on both sides as in the
        // computeOffset example.
        for (int y = canvasHeightOffset; y <= canvas.getHeight() - canvasHeightOffset; y += gridSpacing) {
            for (int x = canvasWidthOffset; x <= canvas.getWidth() - canvasWidthOffset; x += gridSpacing) {
                canvas.drawCircle(x, y, gridDotRadius, paint);
            }
        }
        // The offsets go to the editor on every draw, so snapping lines up with the dots currently
        // painted.
        rectangleController.get().setOffset(canvasWidthOffset, canvasHeightOffset);
    }

    public boolean undo() {
        // The editor reports whether a shape was removed; the view redraws only in that case and
        // passes the result back to the caller.
        final boolean canUndo = rectangleController.get().removeLastShape();

        if (canUndo) {
            invalidate();
        }

        return canUndo;
    }

    public boolean isFloorPlanValid() {
        // Counts every shape the editor holds, including ones that getShapeCollection would skip
        // as invalid.
        return !rectangleController.get().getShapes().isEmpty();
    }

    public @NonNull FloorPlanModel getFloorPlanModel() {
        FloorPlanModel floorPlanModel = new FloorPlanModel();
        floorPlanModel.setCustomDrawn(true);
        floorPlanModel.setShapes(getShapeCollection());
        // The saved bounds come from the editor's min and max values, not from the filtered shape
        // list.
        floorPlanModel.setBounds(
                rectangleController.get().getMinX(),
                rectangleController.get().getMinY(),
                rectangleController.get().getMaxX(),
                rectangleController.get().getMaxY()
        );
        return floorPlanModel;
    }

    public @NonNull List<ShapeModel> getShapeCollection() {
        // Capacity is the editor's shape count, but invalid shapes are skipped, so the list can be
        // shorter.
        List<ShapeModel> shapeModels = new ArrayList<>(rectangleController.get().getShapes().size());
        for (Shape shape : rectangleController.get().getShapes()) {
            if (!shape.isValid()) continue;

            ShapeModel shapeModel = new ShapeModel();
            shapeModel.setStartPoint(shape.startPoint);
            shapeModel.setEndPoint(shape.endPoint);

            shapeModels.add(shapeModel);
        }

        return shapeModels;
    }

    public void deleteCurrentShape(final boolean animate) {
        if (animate){
            // The callback invalidates the view each time it is called, so the animated frames are
            // drawn; without animation the editor removes the shape directly.
            rectangleController.get().deleteSelectedWithAnimation(animation -> invalidate());
        }
        else {
            rectangleController.get().deleteSelectedShape();
        }
    }

    public void duplicateCurrentShape(final boolean animate) {
        if (animate){
            rectangleController.get().duplicateSelectedWithAnimation(animation -> invalidate());
        }
        else {
            rectangleController.get().duplicateSelectedShape();
        }

    }

    public void confirmCurrentShape() {
        // Leaves edit mode for the selected shape and redraws so selection styling disappears.
        rectangleController.get().resetEditMode();
        invalidate();
    }

    public void restartIntro() {
        // Binding again only when unbound, followed by onSizeChanged, starts the intro the same
        // way a size change would after construction.
        if (!introController.get().isBound()){
            introController.get().bind(this);
            introController.get().onSizeChanged();
        }
        introController.get().reset();
    }

    /**
     * This method creates a bitmap for one floor plan item.
     *
     * @param floorPlanModel floor plan model
     */
    public Bitmap getFloorPlanThumbnail(FloorPlanModel floorPlanModel) {
        Paint shapeStrokePaint = new Paint();
        shapeStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.drawing_shape_stroke));
        shapeStrokePaint.setStyle(Paint.Style.STROKE);
        shapeStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        shapeStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        shapeStrokePaint.setStrokeWidth(getResources().getDimension(R.dimen.shape_stroke_size_for_thumbnail));
        shapeStrokePaint.setAntiAlias(true);
        shapeStrokePaint.setDither(true);

        // Copies the stroke settings, then becomes a transparent fill so each rectangle's interior
        // is drawn before its outline.
        Paint shapePaint = new Paint(shapeStrokePaint);
        shapePaint.setColor(Color.TRANSPARENT);
        shapePaint.setStyle(Paint.Style.FILL);

        // bounds[0] and bounds[1] are used as the minimum and maximum corners of all shapes
        // together.
        PointF[] bounds = ShapeUtils.getShapesFormCoordinates(floorPlanModel.getShapes());
        Bitmap bitmap;
        int desiredImageSize = getResources().getDimensionPixelSize(R.dimen.floor_plans_item_image_size);
        float currentShapeWidth = bounds[1].x - bounds[0].x;
        float currentShapeHeight = bounds[1].y - bounds[0].y;
        // Both axes use the scale of the longer side, so the shape fits inside desiredImageSize
        // and keeps its aspect ratio.
        float scaleFactorX = desiredImageSize / currentShapeWidth;
        float scaleFactorY = desiredImageSize / currentShapeHeight;

        float offset;
        boolean shapeIsLandscape = currentShapeWidth > currentShapeHeight;
        if (shapeIsLandscape) {
            // The bitmap is desiredImageSize + 10 square; the long axis gets a fixed 5 px margin
            // and offset centres the short axis. E.g. size 100, width 200, height 100: scale 0.5,
            // offset (110 - 50) / 2 = 30, so x spans 5 to 105 and y spans 30 to 80.
            offset = (desiredImageSize + 10 - currentShapeHeight * scaleFactorX) / 2f;
            bitmap = Bitmap.createBitmap(desiredImageSize + 10, desiredImageSize + 10, Bitmap.Config.ARGB_8888);
        }
        else {
            offset = (desiredImageSize + 10 - currentShapeWidth * scaleFactorY) / 2f;
            bitmap = Bitmap.createBitmap(desiredImageSize + 10, desiredImageSize + 10, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);

        ShapeModel currentShape;
        PointF startPoint;
        PointF endPoint;
        for (Object shape : floorPlanModel.getShapes()) {
            // getShapes is iterated as Object and cast, so each element must be a ShapeModel.
            currentShape = (ShapeModel) shape;

            // New PointF copies are shifted and scaled so the model's own points are not changed.
            startPoint = new PointF(currentShape.getStartPoint().x, currentShape.getStartPoint().y);
            endPoint = new PointF(currentShape.getEndPoint().x, currentShape.getEndPoint().y);

            startPoint.x -= bounds[0].x;
            startPoint.x *= shapeIsLandscape ? scaleFactorX : scaleFactorY;
            startPoint.x += shapeIsLandscape ? 5 : offset;

            startPoint.y -= bounds[0].y;
            startPoint.y *= shapeIsLandscape ? scaleFactorX : scaleFactorY;
            startPoint.y += shapeIsLandscape ? offset : 5;

            endPoint.x -= bounds[0].x;
            endPoint.x *= shapeIsLandscape ? scaleFactorX : scaleFactorY;
            endPoint.x += shapeIsLandscape ? 5 : offset;

            endPoint.y -= bounds[0].y;
            endPoint.y *= shapeIsLandscape ? scaleFactorX : scaleFactorY;
            endPoint.y += shapeIsLandscape ? offset : 5;

            // Fill first, stroke second, so the outline lies on top.
            canvas.drawRect(ShapeUtils.getRectangle(startPoint, endPoint), shapePaint);
            canvas.drawRect(ShapeUtils.getRectangle(startPoint, endPoint), shapeStrokePaint);
        }

        return bitmap;
    }

    /**
     * Used for editing purposes. Displays the given shapes in this view.
     *
     * @param shapeModels shapes to display
     */
    public void displayShapes(final @NonNull List<ShapeModel> shapeModels) {
        List<SelectableShape> shapes = new ArrayList<>(shapeModels.size());
        SelectableShape shape;
        for (ShapeModel shapeModel : shapeModels) {
            // Shapes are created by the editor so they get its paints and settings; only the start
            // and end points come from the models.
            shape = rectangleController.get().createShape();
            shape.startPoint = shapeModel.getStartPoint();
            shape.endPoint = shapeModel.getEndPoint();
            shapes.add(shape);
        }
        // Replaces rather than appends: existing shapes are cleared before the new ones are added.
        rectangleController.get().getShapes().clear();
        rectangleController.get().addShapes(shapes);
        invalidate();
    }

    public void clearCanvas() {
        // Only empties the editor's list; unlike displayShapes it does not call invalidate, so the
        // caller must trigger a redraw.
        rectangleController.get().getShapes().clear();
    }
}
