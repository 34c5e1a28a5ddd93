/*
 * A heat map record tied to a floor plan by floorPlanId, holding image and thumbnail paths and
 * weighted points. Equality also compares the BaseDto fields.
 */
package de.meldalio.heatmap.domain.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class HeatMapDto extends BaseDto {
    private long floorPlanId;
    private int heatMapIndex;
    private String heatMapImgPath;
    private String thumbnailImgPath;
    private List<WeightedPointDto> weightedPoints;
    private boolean isSimulationMap;
}
