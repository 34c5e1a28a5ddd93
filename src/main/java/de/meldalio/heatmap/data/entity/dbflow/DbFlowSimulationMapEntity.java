/*
 * Plain simulation-map record that DBFlow persists, with eight public fields including floor-plan
 * and heat-map ids.
 */
package de.meldalio.heatmap.data.entity.dbflow;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

public class DbFlowSimulationMapEntity extends BaseRXModel {

    public long id;

    public long floorPlanId;

    public long heatMapId;

    public String title;

    public long timestamp;

    public String heatMapImgPath;

    public String thumbnailImgPath;

    public String weightedPoints;
}
