/*
 * Draws a floor plan as rectangles, each spanned by a shape's start and end point, with a
 * transparent fill and a rounded outline. Every constructor runs initPaints, which first injects
 * DisplayUtils through the application component and then builds both paints. Callers set a
 * FloorPlanModel and call refresh to redraw; switchViewMode recolours the outline between two mode
 * colours, taking effect on the next draw.
 */
package de.meldalio.android.heatmap.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.common.utils.ShapeUtils;
import de.meldalio.android.heatmap.di.modules.ActivityModule;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Inject;

public class FloorPlanView extends View {

	/**
	 * Mode values accepted by switchViewMode; any other int leaves the outline colour unchanged.
	 */
	public static final int MEASUREMENT = 1;
	public static final int HEATMAP = 2;

	/**
	 * Filled by the inject call in initPaints, which must run before the stroke width is read from
	 * it.
	 */
	@Inject
	DisplayUtils displayUtils;

	private Paint strokePaint;
	private Paint fillPaint;

	@Nullable
	private FloorPlanModel floorPlanModel;


	public FloorPlanView (final Context context) {
		super(context);

		initPaints(context);
	}

	public FloorPlanView (final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);

		initPaints(context);
	}

	public FloorPlanView (final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initPaints(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FloorPlanView (final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initPaints(context);
	}

	private void initPaints (@NonNull final Context context) {
		// Injection comes before any paint setup because the stroke width below is read from
		// displayUtils; a missing dimension yields width 0 rather than an exception.
		WifiHeatMapInitializer.getInstance().getApplicationComponent().plus(new ActivityModule(this)).inject(this);

		strokePaint = new Paint();
		strokePaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_stroke));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(displayUtils.getDimension(R.dimen.shape_stroke_size));
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);

		// The fill paint copies every stroke setting and then changes only colour and style, so
		// both share anti-aliasing and dithering.
		fillPaint = new Paint(strokePaint);
		fillPaint.setColor(Color.TRANSPARENT);
		fillPaint.setStyle(Paint.Style.FILL);
	}

	public void setFloorPlanModel (@Nullable final FloorPlanModel floorPlanModel) {
		this.floorPlanModel = floorPlanModel;
	}

	@Nullable
	public FloorPlanModel getFloorPlanModel () {
		return floorPlanModel;
	}

	/**
	 * Setting the model does not redraw by itself; invalidate schedules onDraw.
	 */
	public void refresh(){
		invalidate();
	}

	@Override
	protected void onDraw (final Canvas canvas) {
		super.onDraw(canvas);

		// Drawing is skipped without a model or shape list, and in the layout editor preview.
		if (floorPlanModel == null || floorPlanModel.getShapes() == null) return;

		if (isInEditMode()) return;

		for (ShapeModel shapeModel: floorPlanModel.getShapes()) {
			// Fill is drawn before stroke so the outline stays on top; both calls rebuild the same
			// rectangle from the shape's two corner points.
			canvas.drawRect(ShapeUtils.getRectangle(shapeModel.getStartPoint(), shapeModel.getEndPoint()), fillPaint);
			canvas.drawRect(ShapeUtils.getRectangle(shapeModel.getStartPoint(), shapeModel.getEndPoint()), strokePaint);
		}
	}

	/**
	 * The view supports two modes: {@code MEASUREMENT} and {@code HEATMAP}, each with its own stroke color for the
	 * contour of the floor plan. Other values are ignored.
	 *
	 * @param mode A {@link FloorPlanView mode}.
	 */
	public void switchViewMode (final int mode) {
		if (strokePaint == null || getContext() == null) return;

		switch (mode) {
			case MEASUREMENT:
				strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.drawing_shape_stroke));
				break;

			case HEATMAP:
				strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.view_shape_stroke));
				break;
		}
	}
}
