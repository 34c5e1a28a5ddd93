/*
 * Converts simulation maps between SimulationMapModel and SimulationMapDto. map1 goes from model
 * to DTO and map2 from DTO to model. Each copies eight properties and converts the weighted points
 * through WeightedPointDtoModelMapper. A null input returns null. Like the heat map mapper, it
 * needs field injection before it can map, and unlike the other mappers here it carries no scope
 * annotation.
 */
package de.meldalio.android.heatmap.mapper;

import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;

import javax.inject.Inject;

public class SimulationMapDtoModelMapper extends BaseMapper<SimulationMapDto, SimulationMapModel> {

    /**
     * Filled by the members injector after the constructor runs. It stays null if the instance is
     * only built with new.
     */
    @Inject
    WeightedPointDtoModelMapper weightedPointMapper;

    @Inject
    public SimulationMapDtoModelMapper() {
        //constructor for dependency injection
    }

    @Override
    public SimulationMapDto map1(SimulationMapModel simulationMapModel) {
        // A null model maps to null.
        if (simulationMapModel == null) {
            return null;
        }
        SimulationMapDto simulationMapDto = new SimulationMapDto();

        simulationMapDto.setId(simulationMapModel.getId());
        simulationMapDto.setHeatMapId(simulationMapModel.getHeatMapId());
        simulationMapDto.setTitle(simulationMapModel.getTitle());
        simulationMapDto.setFloorPlanId(simulationMapModel.getFloorPlanId());
        simulationMapDto.setHeatMapImgPath(simulationMapModel.getHeatMapImgPath());
        simulationMapDto.setThumbnailImgPath(simulationMapModel.getThumbnailImgPath());
        simulationMapDto.setTimestamp(simulationMapModel.getTimestamp());
        // Weighted points are converted by the injected mapper, which is the only step that needs
        // weightedPointMapper.
        simulationMapDto.setWeightedPoints(weightedPointMapper.map1(simulationMapModel.getWeightedPoints()));

        return simulationMapDto;
    }

    @Override
    public SimulationMapModel map2(SimulationMapDto simulationMapDto) {
        if (simulationMapDto == null) {
            return null;
        }

        SimulationMapModel simulationMapModel = new SimulationMapModel();

        // These lines set the same properties in the same order as map1, so a property added to
        // one direction has to be added to the other.
        simulationMapModel.setId(simulationMapDto.getId());
        simulationMapModel.setHeatMapId(simulationMapDto.getHeatMapId());
        simulationMapModel.setTitle(simulationMapDto.getTitle());
        simulationMapModel.setFloorPlanId(simulationMapDto.getFloorPlanId());
        simulationMapModel.setHeatMapImgPath(simulationMapDto.getHeatMapImgPath());
        simulationMapModel.setThumbnailImgPath(simulationMapDto.getThumbnailImgPath());
        simulationMapModel.setTimestamp(simulationMapDto.getTimestamp());
        simulationMapModel.setWeightedPoints(weightedPointMapper.map2(simulationMapDto.getWeightedPoints()));

        return simulationMapModel;
    }
}
