/*
 * Converts simulation maps both ways between SimulationMapEntity and the DbFlowSimulationMapEntity
 * row, including the heatMapId and floorPlanId links. map1 copies the scalar fields and writes the
 * weighted points as a JSON string. map2 parses that string back into a List of WeightedPointDto.
 * Null input yields null output both ways.
 */
package de.meldalio.heatmap.data.mapper.dbflow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.meldalio.heatmap.data.entity.SimulationMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowSimulationMapEntity;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.data.utils.LowercaseEnumTypeAdapterFactory;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class DbFlowSimulationMapEntityMapper extends BaseMapper<DbFlowSimulationMapEntity, SimulationMapEntity> {
    /**
     * Configured like the heat-map mapper, with the lowercase enum adapter factory. Simulation and
     * heat-map point JSON are therefore encoded the same way.
     */
    private final Gson gson;

    @Inject
    DbFlowSimulationMapEntityMapper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory());
        gson = gsonBuilder.create();
    }

    @Override
    public DbFlowSimulationMapEntity map1(SimulationMapEntity simulationMapEntity) {
        if (simulationMapEntity == null) {
            return null;
        }

        DbFlowSimulationMapEntity dbFlowSimulationMapEntity = new DbFlowSimulationMapEntity();
        dbFlowSimulationMapEntity.id = simulationMapEntity.getId();
        dbFlowSimulationMapEntity.heatMapId = simulationMapEntity.getHeatMapId();
        dbFlowSimulationMapEntity.title = simulationMapEntity.getTitle();
        dbFlowSimulationMapEntity.floorPlanId = simulationMapEntity.getFloorPlanId();
        dbFlowSimulationMapEntity.heatMapImgPath = simulationMapEntity.getHeatMapImgPath();
        dbFlowSimulationMapEntity.thumbnailImgPath = simulationMapEntity.getThumbnailImgPath();
        dbFlowSimulationMapEntity.timestamp = simulationMapEntity.getTimestamp();
        // The points are flattened to JSON text. A null list is stored as the literal null.
        dbFlowSimulationMapEntity.weightedPoints = gson.toJson(simulationMapEntity.getWeightedPoints());
        return dbFlowSimulationMapEntity;
    }

    @Override
    public SimulationMapEntity map2(DbFlowSimulationMapEntity dbFlowSimulationMapEntity) {
        if (dbFlowSimulationMapEntity == null) {
            return null;
        }

        SimulationMapEntity simulationMapEntity = new SimulationMapEntity();
        simulationMapEntity.setId(dbFlowSimulationMapEntity.id);
        simulationMapEntity.setHeatMapId(dbFlowSimulationMapEntity.heatMapId);
        simulationMapEntity.setTitle(dbFlowSimulationMapEntity.title);
        simulationMapEntity.setFloorPlanId(dbFlowSimulationMapEntity.floorPlanId);
        simulationMapEntity.setHeatMapImgPath(dbFlowSimulationMapEntity.heatMapImgPath);
        simulationMapEntity.setThumbnailImgPath(dbFlowSimulationMapEntity.thumbnailImgPath);
        simulationMapEntity.setTimestamp(dbFlowSimulationMapEntity.timestamp);
        Type listType = new TypeToken<List<WeightedPointDto>>() {
        }.getType();
        // The explicit type witness fixes the generic return type of fromJson, so no cast is
        // needed. The TypeToken above supplies the element type at runtime.
        simulationMapEntity.setWeightedPoints(gson.<List<WeightedPointDto>>fromJson(dbFlowSimulationMapEntity.weightedPoints, listType));
        return simulationMapEntity;
    }
}
