/*
 * Lombok @Data holder for a floor plan: its image path, title, timestamp, custom-drawn flag and
 * shape list, plus a bounding rectangle that setBounds writes in one call.
 */
package de.meldalio.heatmap.data.entity;

import de.meldalio.heatmap.domain.dto.ShapeDto;

import java.util.List;

import lombok.Data;

@Data
public class FloorPlanEntity {

    private long id;

    private String imgPath;

    private String title;

    private long timestamp;

    private boolean isCustomDrawn;

    private List<ShapeDto> shapes;

    private float boundLeft;
    private float boundTop;
    private float boundRight;
    private float boundBottom;

    /**
     * Takes the edges in left, top, right, bottom order and stores them as given, with no ordering
     * check between opposite edges.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        this.boundLeft = left;
        this.boundTop = top;
        this.boundRight = right;
        this.boundBottom = bottom;
    }
}
