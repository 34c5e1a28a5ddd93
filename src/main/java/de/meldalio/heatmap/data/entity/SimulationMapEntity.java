/*
 * Lombok @Data holder for a simulation map that references both a heat map, by heatMapId, and a
 * floor plan, along with image paths and weighted points.
 */
package de.meldalio.heatmap.data.entity;

import de.meldalio.heatmap.domain.dto.WeightedPointDto;

import java.util.List;

import lombok.Data;

@Data
public class SimulationMapEntity {

    private long id;

    private long heatMapId;

    private String title;

    private long floorPlanId;

    private String heatMapImgPath;

    private String thumbnailImgPath;

    private long timestamp;

    private List<WeightedPointDto> weightedPoints;
}
