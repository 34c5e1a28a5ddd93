/*
 * One simulation map's ids, title, image paths, index, timestamp and weighted points. The
 * annotation makes Parceler handle weightedPoints with WeightedPointListConverter. The fields stay
 * package-private so the wrapper in this package can assign them directly.
 */
package de.meldalio.android.heatmap.model;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

import lombok.Data;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
@Data
public class SimulationMapModel {

	long id;
	long heatMapId;
	String title;
	long floorPlanId;
	String heatMapImgPath;
	String thumbnailImgPath;
	int heatMapIndex;
	long timestamp;
	@ParcelPropertyConverter(HeatMapModel.WeightedPointListConverter.class)
	List<WeightedPoint> weightedPoints;
}
