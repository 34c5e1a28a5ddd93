/*
 * Plain floor-plan record that DBFlow persists, with a title, image path, serialized shapes, four
 * bound floats and a custom-drawn flag.
 */
package de.meldalio.heatmap.data.entity.dbflow;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

public class DbFlowFloorPlanEntity extends BaseRXModel {

    public long id;

    public String imgPath;

    public String title;

    public long timestamp;

    public boolean isCustomDrawn;

    public String shapes;

    public float boundLeft;

    public float boundTop;

    public float boundRight;

    public float boundBottom;
}
