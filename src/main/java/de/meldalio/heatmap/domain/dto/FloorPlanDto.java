/*
 * A floor plan record holding an image path, a custom-drawn flag, a list of shapes and a bounding
 * rectangle. Its equals and hashCode also compare the id, title and timestamp inherited from
 * BaseDto.
 */
package de.meldalio.heatmap.domain.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class FloorPlanDto extends BaseDto {
    private boolean isCustomDrawn;
    private String imgPath;
    private List<ShapeDto> shapes;
    private float boundLeft;
    private float boundTop;
    private float boundRight;
    private float boundBottom;

    /**
     * Sets all four bounds in one call, in left, top, right, bottom order.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        this.boundLeft = left;
        this.boundTop = top;
        this.boundRight = right;
        this.boundBottom = bottom;
    }
}
