/*
 * Copies simulation map fields between the persistence entity and the domain DTO in both
 * directions, with null input giving null output. The eight values copied are id, heat map id,
 * title, floor plan id, both image paths, timestamp and weighted points, the same names as the
 * columns of the DbFlow simulation map table.
 */
package de.meldalio.heatmap.data.mapper;

import de.meldalio.heatmap.data.entity.SimulationMapEntity;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;

import javax.inject.Inject;

public class SimulationMapEntityDtoMapper extends BaseMapper<SimulationMapEntity, SimulationMapDto> {

    /**
     * Marked for injection so Dagger, through SimulationMapEntityDtoMapper_Factory, creates it.
     */
    @Inject
    public SimulationMapEntityDtoMapper() { }

    @Override
    public SimulationMapEntity map1(SimulationMapDto simulationMapDto) {
        if (simulationMapDto == null) {
            return null;
        }
        SimulationMapEntity entity = new SimulationMapEntity();
        entity.setId(simulationMapDto.getId());
        // Keeps the link to the heat map this simulation map belongs to, copied unchanged in both
        // directions.
        entity.setHeatMapId(simulationMapDto.getHeatMapId());
        entity.setTitle(simulationMapDto.getTitle());
        entity.setFloorPlanId(simulationMapDto.getFloorPlanId());
        entity.setHeatMapImgPath(simulationMapDto.getHeatMapImgPath());
        entity.setThumbnailImgPath(simulationMapDto.getThumbnailImgPath());
        entity.setTimestamp(simulationMapDto.getTimestamp());
        entity.setWeightedPoints(simulationMapDto.getWeightedPoints());
        return entity;
    }

    @Override
    public SimulationMapDto map2(SimulationMapEntity simulationMapEntity) {
        if(simulationMapEntity == null){
            return null;
        }
        SimulationMapDto dto = new SimulationMapDto();
        dto.setId(simulationMapEntity.getId());
        dto.setHeatMapId(simulationMapEntity.getHeatMapId());
        dto.setTitle(simulationMapEntity.getTitle());
        dto.setFloorPlanId(simulationMapEntity.getFloorPlanId());
        dto.setHeatMapImgPath(simulationMapEntity.getHeatMapImgPath());
        dto.setThumbnailImgPath(simulationMapEntity.getThumbnailImgPath());
        dto.setTimestamp(simulationMapEntity.getTimestamp());
        dto.setWeightedPoints(simulationMapEntity.getWeightedPoints());
        return dto;
    }
}
