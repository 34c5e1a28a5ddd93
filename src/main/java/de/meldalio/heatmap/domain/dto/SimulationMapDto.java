/*
 * A simulation map record that refers to both a heat map and a floor plan by id, with image paths
 * and weighted points.
 */
package de.meldalio.heatmap.domain.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class SimulationMapDto extends BaseDto {
    private long heatMapId;
    private long floorPlanId;
    private String heatMapImgPath;
    private String thumbnailImgPath;
    private List<WeightedPointDto> weightedPoints;
}
