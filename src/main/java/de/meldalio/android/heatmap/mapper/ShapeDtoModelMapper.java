/*
 * Converts line shapes between ShapeModel and ShapeDto. map1 and map2 only forward to toDto and
 * toModel. Each shape carries a start point and an end point, which are copied coordinate by
 * coordinate between PointF and PointDto. A null shape gives null. The class is package-private
 * and is used by FloorPlanDtoModelMapper.
 */
package de.meldalio.android.heatmap.mapper;

import android.graphics.PointF;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.domain.dto.PointDto;
import de.meldalio.heatmap.domain.dto.ShapeDto;

import javax.inject.Inject;

@ViewScope
class ShapeDtoModelMapper extends BaseMapper<ShapeDto, ShapeModel> {

    @Inject
    ShapeDtoModelMapper() {
    }

    @Override
    public ShapeDto map1(ShapeModel shapeModel) {
        return toDto(shapeModel);
    }

    @Override
    public ShapeModel map2(ShapeDto shapeDto) {
        return toModel(shapeDto);
    }

    /**
     * Needs a non-null start and end point on the model, because both are read without a check.
     */
    public ShapeDto toDto(ShapeModel shapeModel) {
        if (shapeModel == null) {
            return null;
        }

        ShapeDto shapeDto = new ShapeDto();
        // A new PointDto is built from x and y. For example, a start at (1.5, 2.0) becomes
        // PointDto(1.5, 2.0).
        shapeDto.setStartPointDto(new PointDto(shapeModel.getStartPoint().x, shapeModel.getStartPoint().y));
        shapeDto.setEndPointDto(new PointDto(shapeModel.getEndPoint().x, shapeModel.getEndPoint().y));

        return shapeDto;
    }

    public ShapeModel toModel(ShapeDto shapeDto) {

        if (shapeDto == null) {
            return null;
        }

        ShapeModel shapeModel = new ShapeModel();
        // New PointF objects are created, so the model does not share point objects with the DTO.
        shapeModel.setStartPoint(new PointF(shapeDto.getStartPointDto().getX(), shapeDto.getStartPointDto().getY()));
        shapeModel.setEndPoint(new PointF(shapeDto.getEndPointDto().getX(), shapeDto.getEndPointDto().getY()));

        return shapeModel;
    }

}
