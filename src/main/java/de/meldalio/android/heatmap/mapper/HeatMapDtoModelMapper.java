/*
 * Converts heat maps between HeatMapModel and HeatMapDto, with map1 going from model to DTO and
 * map2 going from DTO to model. Both copy nine properties, and the weighted points collection goes
 * through WeightedPointDtoModelMapper. A null input returns null. The mapper depends on field
 * injection, so it only works after its members injector has run.
 */
package de.meldalio.android.heatmap.mapper;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.domain.dto.HeatMapDto;

import javax.inject.Inject;

@ViewScope
public class HeatMapDtoModelMapper extends BaseMapper<HeatMapDto, HeatMapModel> {

    /**
     * Set by field injection after construction, not in the constructor. An instance created with
     * plain new and never injected holds null here.
     */
    @Inject
    WeightedPointDtoModelMapper weightedPointMapper;

    @Inject
    public HeatMapDtoModelMapper() {
        //constructor for injection
    }

    @Override
    public HeatMapDto map1(HeatMapModel heatMapModel) {
        // A null model maps to null.
        if (heatMapModel == null) {
            return null;
        }
        HeatMapDto heatMapDto = new HeatMapDto();

        heatMapDto.setId(heatMapModel.getId());
        heatMapDto.setHeatMapIndex(heatMapModel.getHeatMapIndex());
        heatMapDto.setFloorPlanId(heatMapModel.getFloorPlanId());
        heatMapDto.setTitle(heatMapModel.getTitle());
        heatMapDto.setHeatMapImgPath(heatMapModel.getHeatMapImgPath());
        heatMapDto.setThumbnailImgPath(heatMapModel.getThumbnailImgPath());
        // The weighted points are the only nested data. They are converted by the injected mapper,
        // not copied as the same objects.
        heatMapDto.setWeightedPoints(weightedPointMapper.map1(heatMapModel.getWeightedPoints()));
        heatMapDto.setTimestamp(heatMapModel.getTimestamp());
        // The DTO reads this flag with isSimulationMap, and map2 copies it back the same way.
        heatMapDto.setSimulationMap(heatMapModel.isSimulationMap());

        return heatMapDto;
    }

    @Override
    public HeatMapModel map2(HeatMapDto heatMapDto) {
        if (heatMapDto == null) {
            return null;
        }

        HeatMapModel heatMapModel = new HeatMapModel();

        heatMapModel.setId(heatMapDto.getId());
        heatMapModel.setHeatMapIndex(heatMapDto.getHeatMapIndex());
        heatMapModel.setFloorPlanId(heatMapDto.getFloorPlanId());
        heatMapModel.setTitle(heatMapDto.getTitle());
        heatMapModel.setHeatMapImgPath(heatMapDto.getHeatMapImgPath());
        heatMapModel.setThumbnailImgPath(heatMapDto.getThumbnailImgPath());
        // This is the reverse of map1's weighted point step, so the two methods stay symmetric
        // field for field.
        heatMapModel.setWeightedPoints(weightedPointMapper.map2(heatMapDto.getWeightedPoints()));
        heatMapModel.setTimestamp(heatMapDto.getTimestamp());
        heatMapModel.setSimulationMap(heatMapDto.isSimulationMap());

        return heatMapModel;
    }
}
