/*
 * Copies heat map fields between the persistence entity and the domain DTO in both directions,
 * with null input giving null output. Besides id, title, floor plan id, image paths, weighted
 * points and timestamp, it carries the heat map index and the simulation-map flag, so converting
 * either way keeps all nine values.
 */
package de.meldalio.heatmap.data.mapper;

import de.meldalio.heatmap.data.entity.HeatMapEntity;
import de.meldalio.heatmap.domain.dto.HeatMapDto;

import javax.inject.Inject;

public class HeatMapEntityDtoMapper extends BaseMapper<HeatMapEntity, HeatMapDto> {

    /**
     * Marked for injection so Dagger, through HeatMapEntityDtoMapper_Factory, creates it.
     */
    @Inject
    public HeatMapEntityDtoMapper() { }

    @Override
    public HeatMapEntity map1(HeatMapDto heatMapDto) {
        if (heatMapDto == null) {
            return null;
        }
        HeatMapEntity heatMapEntity = new HeatMapEntity();
        heatMapEntity.setId(heatMapDto.getId());
        heatMapEntity.setHeatMapIndex(heatMapDto.getHeatMapIndex());
        heatMapEntity.setTitle(heatMapDto.getTitle());
        heatMapEntity.setFloorPlanId(heatMapDto.getFloorPlanId());
        heatMapEntity.setHeatMapImgPath(heatMapDto.getHeatMapImgPath());
        heatMapEntity.setThumbnailImgPath(heatMapDto.getThumbnailImgPath());
        heatMapEntity.setWeightedPoints(heatMapDto.getWeightedPoints());
        heatMapEntity.setTimestamp(heatMapDto.getTimestamp());
        // The simulation-map flag is copied both ways, so a round trip through the DTO keeps it.
        heatMapEntity.setSimulationMap(heatMapDto.isSimulationMap());
        return heatMapEntity;
    }

    @Override
    public HeatMapDto map2(HeatMapEntity heatMapEntity) {
        if(heatMapEntity == null){
            return null;
        }
        HeatMapDto dto = new HeatMapDto();
        // map2 sets the index before the id, while map1 sets the id first.
        dto.setHeatMapIndex(heatMapEntity.getHeatMapIndex());
        dto.setId(heatMapEntity.getId());
        dto.setTitle(heatMapEntity.getTitle());
        dto.setFloorPlanId(heatMapEntity.getFloorPlanId());
        dto.setHeatMapImgPath(heatMapEntity.getHeatMapImgPath());
        dto.setThumbnailImgPath(heatMapEntity.getThumbnailImgPath());
        dto.setWeightedPoints(heatMapEntity.getWeightedPoints());
        dto.setTimestamp(heatMapEntity.getTimestamp());
        dto.setSimulationMap(heatMapEntity.isSimulationMap());
        return dto;
    }
}
