/*
 * Converts single measurement points between WeightedPoint and WeightedPointDto. map1 goes from
 * model to DTO and map2 goes back. Both copy the same ten fields: position, signal and speed
 * values, icon data, point type and two display flags. A null input returns null. The heat map and
 * simulation map mappers delegate their weighted points to this class.
 */
package de.meldalio.android.heatmap.mapper;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import javax.inject.Inject;

@ViewScope
public class WeightedPointDtoModelMapper extends BaseMapper<WeightedPointDto, WeightedPoint> {

    /**
     * Package-private. Instances come from injection, and there is nothing to set up.
     */
    @Inject
    WeightedPointDtoModelMapper() { }

    @Override
    public WeightedPointDto map1(WeightedPoint weightedPoint) {

        // A null point maps to null.
        if (weightedPoint == null) {
            return null;
        }
        WeightedPointDto weightedPointDto = new WeightedPointDto();

        weightedPointDto.setX(weightedPoint.getX());
        weightedPointDto.setY(weightedPoint.getY());
        // The signal and speed values are copied as-is, with no scaling or unit change.
        weightedPointDto.setRssiValue(weightedPoint.getRssiValue());
        weightedPointDto.setDownloadSpeed(weightedPoint.getDownloadSpeed());
        weightedPointDto.setUploadSpeed(weightedPoint.getUploadSpeed());
        weightedPointDto.setIconResId(weightedPoint.getIconResId());
        weightedPointDto.setIconSize(weightedPoint.getIconSize());
        weightedPointDto.setPointType(weightedPoint.getPointType());
        weightedPointDto.setEditMode(weightedPoint.isEditMode());
        weightedPointDto.setAnimated(weightedPoint.isAnimated());

        return weightedPointDto;
    }

    @Override
    public WeightedPoint map2(WeightedPointDto weightedPointDto) {
        if (weightedPointDto == null) {
            return null;
        }
        // This mirrors map1 field for field, so a change to either method needs the matching
        // change in the other.
        WeightedPoint weightedPoint = new WeightedPoint();

        weightedPoint.setX(weightedPointDto.getX());
        weightedPoint.setY(weightedPointDto.getY());
        weightedPoint.setRssiValue(weightedPointDto.getRssiValue());
        weightedPoint.setDownloadSpeed(weightedPointDto.getDownloadSpeed());
        weightedPoint.setUploadSpeed(weightedPointDto.getUploadSpeed());
        weightedPoint.setIconResId(weightedPointDto.getIconResId());
        weightedPoint.setIconSize(weightedPointDto.getIconSize());
        weightedPoint.setPointType(weightedPointDto.getPointType());
        weightedPoint.setEditMode(weightedPointDto.isEditMode());
        weightedPoint.setAnimated(weightedPointDto.isAnimated());

        return weightedPoint;
    }
}
