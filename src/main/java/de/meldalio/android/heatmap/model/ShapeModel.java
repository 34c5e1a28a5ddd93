/*
 * A shape's start and end points, both starting at (0,0), and a hint-shown flag that starts false.
 */
package de.meldalio.android.heatmap.model;

import android.graphics.PointF;

import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Data
public class ShapeModel {

	PointF startPoint = new PointF();
	PointF endPoint = new PointF();
	boolean wasHintIndicatorShown = false;
}
