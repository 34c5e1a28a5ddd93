/*
 * Lombok @Data holder for one heat map, tied to a floor plan by floorPlanId, with image paths,
 * weighted points and a simulation flag.
 */
package de.meldalio.heatmap.data.entity;

import de.meldalio.heatmap.domain.dto.WeightedPointDto;

import java.util.List;

import lombok.Data;

@Data
public class HeatMapEntity {

    private long id;

    private int heatMapIndex;

    private String title;

    private long floorPlanId;

    private String heatMapImgPath;

    private String thumbnailImgPath;

    private List<WeightedPointDto> weightedPoints;

    private long timestamp;

    /**
     * Lombok drops the is prefix for boolean fields, so the accessors are isSimulationMap() and
     * setSimulationMap(boolean).
     */
    private boolean isSimulationMap;
}
