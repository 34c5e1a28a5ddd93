package de.meldalio.android.heatmap.util;

import android.graphics.Point;
import android.view.View;

/**
 * An {@link View.DragShadowBuilder view drag shadow builder} to be used when the view is being dragged. The touch point
 * of the shadow is set to the coordinates given on construction instead of the default one.
 */
public class EventDragShadowBuilder extends View.DragShadowBuilder {

	/**
	 * Despite their names, these hold the touch point coordinates. Both default to 0, the top-left
	 * corner.
	 */
	private int shadowWidth = 0;
	private int shadowHeight = 0;


	/**
	 * Constructs a new instance.
	 */
	public EventDragShadowBuilder () {
	}

	/**
	 * Constructs a new instance.
	 *
	 * @param   view          A {@link View view}.
	 * @param   shadowWidth   Horizontal coordinate of the shadow's touch point.
	 * @param   shadowHeight  Vertical coordinate of the shadow's touch point.
	 */
	public EventDragShadowBuilder (View view, int shadowWidth, int shadowHeight) {
		super(view);
		this.shadowWidth = shadowWidth;
		this.shadowHeight = shadowHeight;
	}

	@Override
	public void onProvideShadowMetrics (Point outShadowSize, Point outShadowTouchPoint) {

		// The super call still sets the shadow size. Only the touch point is replaced, measured
		// from the shadow's top-left corner.
		super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);

		// The point of the shadow's view which is set equal with the touch point.
		outShadowTouchPoint.set(shadowWidth, shadowHeight);
	}
}
