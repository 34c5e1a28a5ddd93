/*
 * Copies floor plan fields between the persistence entity and the domain DTO in both directions,
 * with null input giving null output. Id, custom-drawn flag, shapes, image path, title, timestamp
 * and the four bounds each pass through unchanged.
 */
package de.meldalio.heatmap.data.mapper;

import de.meldalio.heatmap.data.entity.FloorPlanEntity;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;

import javax.inject.Inject;

public class FloorPlanEntityDtoMapper extends BaseMapper<FloorPlanEntity, FloorPlanDto> {

    /**
     * Package-private constructor marked for injection, so Dagger, through
     * FloorPlanEntityDtoMapper_Factory, creates it.
     */
    @Inject
    FloorPlanEntityDtoMapper() { }

    @Override
    public FloorPlanEntity map1(FloorPlanDto floorPlanDto) {
        if (floorPlanDto == null) {
            return null;
        }
        FloorPlanEntity entity = new FloorPlanEntity();
        entity.setId(floorPlanDto.getId());
        entity.setCustomDrawn(floorPlanDto.isCustomDrawn());
        entity.setShapes(floorPlanDto.getShapes());
        entity.setImgPath(floorPlanDto.getImgPath());
        entity.setTitle(floorPlanDto.getTitle());
        entity.setTimestamp(floorPlanDto.getTimestamp());
        // The four bounds go through one setter in the order left, top, right, bottom, the same
        // order map2 uses.
        entity.setBounds(floorPlanDto.getBoundLeft(), floorPlanDto.getBoundTop(), floorPlanDto.getBoundRight(), floorPlanDto.getBoundBottom());
        return entity;
    }

    @Override
    public FloorPlanDto map2(FloorPlanEntity floorPlanEntity) {
        if (floorPlanEntity == null) {
            return null;
        }
        FloorPlanDto dto = new FloorPlanDto();
        dto.setId(floorPlanEntity.getId());
        dto.setCustomDrawn(floorPlanEntity.isCustomDrawn());
        dto.setShapes(floorPlanEntity.getShapes());
        dto.setImgPath(floorPlanEntity.getImgPath());
        dto.setTitle(floorPlanEntity.getTitle());
        dto.setTimestamp(floorPlanEntity.getTimestamp());
        dto.setBounds(floorPlanEntity.getBoundLeft(), floorPlanEntity.getBoundTop(), floorPlanEntity.getBoundRight(), floorPlanEntity.getBoundBottom());
        return dto;
    }
}
