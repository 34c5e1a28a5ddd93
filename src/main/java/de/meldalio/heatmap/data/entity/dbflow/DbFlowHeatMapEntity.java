/*
 * Plain heat-map record that DBFlow persists, holding image paths, serialized weighted points, a
 * numeric index and a simulation flag.
 */
package de.meldalio.heatmap.data.entity.dbflow;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

public class DbFlowHeatMapEntity extends BaseRXModel {

    public long id;

    public String imgTitle;

    public long floorPlanId;

    public int heatMapIndex;

    public String heatMapImgPath;

    public String thumbnailImgPath;

    public String weightedPoints;

    public long timestamp;

    public boolean isSimulationMap;
}
