/*
 * Converts heat maps both ways between HeatMapEntity and the DbFlowHeatMapEntity row. map1 copies
 * the scalar fields and serialises the weighted points into a JSON string. map2 reverses this,
 * parsing that text into a List of WeightedPointDto. The entity title travels through the row's
 * imgTitle field, and null input gives null output in both directions.
 */
package de.meldalio.heatmap.data.mapper.dbflow;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.meldalio.heatmap.data.entity.HeatMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowHeatMapEntity;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.data.utils.LowercaseEnumTypeAdapterFactory;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class DbFlowHeatMapEntityMapper extends BaseMapper<DbFlowHeatMapEntity, HeatMapEntity> {

    /**
     * Built in the constructor with LowercaseEnumTypeAdapterFactory registered, so enums inside
     * weighted points pass through that factory. Both directions share this instance, so stored
     * JSON round-trips.
     */
    private final Gson gson;

    @Inject
    DbFlowHeatMapEntityMapper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory());
        gson = gsonBuilder.create();
    }

    @Override
    public DbFlowHeatMapEntity map1(@Nullable HeatMapEntity heatMapEntity) {
        if (heatMapEntity == null) {
            return null;
        }

        DbFlowHeatMapEntity dbFlowHeatMapEntity = new DbFlowHeatMapEntity();
        dbFlowHeatMapEntity.id = heatMapEntity.getId();
        dbFlowHeatMapEntity.imgTitle = heatMapEntity.getTitle();
        dbFlowHeatMapEntity.heatMapIndex = heatMapEntity.getHeatMapIndex();
        dbFlowHeatMapEntity.floorPlanId = heatMapEntity.getFloorPlanId();
        dbFlowHeatMapEntity.heatMapImgPath = heatMapEntity.getHeatMapImgPath();
        dbFlowHeatMapEntity.thumbnailImgPath = heatMapEntity.getThumbnailImgPath();
        // The whole point list is stored as one JSON text column. A null list becomes the literal
        // null and is read back as null.
        dbFlowHeatMapEntity.weightedPoints = gson.toJson(heatMapEntity.getWeightedPoints());
        dbFlowHeatMapEntity.timestamp = heatMapEntity.getTimestamp();
        dbFlowHeatMapEntity.isSimulationMap = heatMapEntity.isSimulationMap();
        return dbFlowHeatMapEntity;
    }

    @Override
    public HeatMapEntity map2(@Nullable DbFlowHeatMapEntity dbFlowHeatMapEntity) {
        if (dbFlowHeatMapEntity == null) {
            return null;
        }

        HeatMapEntity heatMapEntity = new HeatMapEntity();
        heatMapEntity.setId(dbFlowHeatMapEntity.id);
        heatMapEntity.setTitle(dbFlowHeatMapEntity.imgTitle);
        heatMapEntity.setHeatMapIndex(dbFlowHeatMapEntity.heatMapIndex);
        heatMapEntity.setFloorPlanId(dbFlowHeatMapEntity.floorPlanId);
        heatMapEntity.setHeatMapImgPath(dbFlowHeatMapEntity.heatMapImgPath);
        heatMapEntity.setThumbnailImgPath(dbFlowHeatMapEntity.thumbnailImgPath);
        // The TypeToken keeps WeightedPointDto as the element type at runtime. Without it Gson
        // returns generic maps, and later use of them as points throws ClassCastException.
        Type listType = new TypeToken<List<WeightedPointDto>>() {
        }.getType();
        heatMapEntity.setWeightedPoints((List<WeightedPointDto>) gson.fromJson(dbFlowHeatMapEntity.weightedPoints, listType));
        heatMapEntity.setTimestamp(dbFlowHeatMapEntity.timestamp);
        heatMapEntity.setSimulationMap(dbFlowHeatMapEntity.isSimulationMap);
        return heatMapEntity;
    }
}
