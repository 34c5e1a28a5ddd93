/*
 * Converts floor plans between the FloorPlanModel used by the view layer and FloorPlanDto, in both
 * directions. map1 builds a DTO from a model and map2 does the reverse. Each copies the same
 * scalar properties and hands the shapes collection to the injected ShapeDtoModelMapper. A null
 * input gives null.
 */
package de.meldalio.android.heatmap.mapper;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;

import javax.inject.Inject;

@ViewScope
public class FloorPlanDtoModelMapper extends BaseMapper<FloorPlanDto, FloorPlanModel> {

    /**
     * Supplied through the constructor, so it is set before any map call can run.
     */
    private final ShapeDtoModelMapper shapeMapper;

    @Inject
    public FloorPlanDtoModelMapper(ShapeDtoModelMapper shapeMapper) {
        this.shapeMapper = shapeMapper;
    }

    @Override
    public FloorPlanDto map1(FloorPlanModel floorPlanModel) {
        // A null model maps to null instead of an empty DTO.
        if (floorPlanModel == null) {
            return null;
        }

        FloorPlanDto floorPlanDto = new FloorPlanDto();
        floorPlanDto.setId(floorPlanModel.getId());
        floorPlanDto.setCustomDrawn(floorPlanModel.isCustomDrawn());
        // The shape conversion is delegated, so any change to how shapes are stored belongs in
        // ShapeDtoModelMapper.
        floorPlanDto.setShapes(shapeMapper.map1(floorPlanModel.getShapes()));
        floorPlanDto.setImgPath(floorPlanModel.getImgPath());
        floorPlanDto.setTitle(floorPlanModel.getTitle());
        floorPlanDto.setTimestamp(floorPlanModel.getTimestamp());
        // The four bounds are passed in left, top, right, bottom order. Swapping two arguments
        // would silently change the rectangle.
        floorPlanDto.setBounds(floorPlanModel.getBoundLeft(), floorPlanModel.getBoundTop(), floorPlanModel.getBoundRight(), floorPlanModel.getBoundBottom());

        return floorPlanDto;
    }

    @Override
    public FloorPlanModel map2(FloorPlanDto floorPlanDto) {
        if (floorPlanDto == null) {
            return null;
        }

        FloorPlanModel floorPlanModel = new FloorPlanModel();
        floorPlanModel.setId(floorPlanDto.getId());
        floorPlanModel.setCustomDrawn(floorPlanDto.isCustomDrawn());
        // This line mirrors map1's shape step and uses the DTO-to-model direction.
        floorPlanModel.setShapes(shapeMapper.map2(floorPlanDto.getShapes()));
        floorPlanModel.setImgPath(floorPlanDto.getImgPath());
        floorPlanModel.setTitle(floorPlanDto.getTitle());
        floorPlanModel.setTimestamp(floorPlanDto.getTimestamp());
        floorPlanModel.setBounds(floorPlanDto.getBoundLeft(), floorPlanDto.getBoundTop(), floorPlanDto.getBoundRight(), floorPlanDto.getBoundBottom());

        return floorPlanModel;
    }

}
