/*
 * Converts floor plans both ways between the FloorPlanEntity model and the DbFlowFloorPlanEntity
 * row object. map1 copies each scalar field across and flattens the shape list into one JSON
 * string. map2 copies the fields back and parses that string into a List of ShapeDto. Both methods
 * return null for null input, so a missing record passes through without throwing.
 */
package de.meldalio.heatmap.data.mapper.dbflow;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.meldalio.heatmap.data.entity.FloorPlanEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowFloorPlanEntity;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.domain.dto.ShapeDto;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class DbFlowFloorPlanEntityMapper extends BaseMapper<DbFlowFloorPlanEntity, FloorPlanEntity> {
    /**
     * Plain Gson with no custom adapters. One instance serves both directions, so the JSON that
     * map1 writes is the format map2 reads.
     */
    private final Gson gson = new Gson();

    @Inject
    DbFlowFloorPlanEntityMapper() {
    }

    @Override
    public DbFlowFloorPlanEntity map1(@Nullable FloorPlanEntity floorPlanEntity) {
        if (floorPlanEntity == null) {
            return null;
        }

        DbFlowFloorPlanEntity dbFlowFloorPlanEntity = new DbFlowFloorPlanEntity();
        dbFlowFloorPlanEntity.id = floorPlanEntity.getId();
        dbFlowFloorPlanEntity.isCustomDrawn = floorPlanEntity.isCustomDrawn();
        // Shapes go into a single JSON text column. A null list is written as the JSON literal
        // null, which map2 reads back as a null list.
        dbFlowFloorPlanEntity.shapes = gson.toJson(floorPlanEntity.getShapes());
        dbFlowFloorPlanEntity.imgPath = floorPlanEntity.getImgPath();
        dbFlowFloorPlanEntity.title = floorPlanEntity.getTitle();
        dbFlowFloorPlanEntity.timestamp = floorPlanEntity.getTimestamp();
        dbFlowFloorPlanEntity.boundLeft = floorPlanEntity.getBoundLeft();
        dbFlowFloorPlanEntity.boundTop = floorPlanEntity.getBoundTop();
        dbFlowFloorPlanEntity.boundRight = floorPlanEntity.getBoundRight();
        dbFlowFloorPlanEntity.boundBottom = floorPlanEntity.getBoundBottom();
        return dbFlowFloorPlanEntity;
    }

    @Override
    public FloorPlanEntity map2(@Nullable DbFlowFloorPlanEntity dbFlowFloorPlanEntity) {
        if (dbFlowFloorPlanEntity == null) {
            return null;
        }
        FloorPlanEntity floorPlanEntity = new FloorPlanEntity();
        floorPlanEntity.setId(dbFlowFloorPlanEntity.id);
        floorPlanEntity.setCustomDrawn(dbFlowFloorPlanEntity.isCustomDrawn);
        // The anonymous TypeToken subclass keeps the ShapeDto element type at runtime despite
        // erasure. Without it Gson would build generic maps instead of ShapeDto objects.
        Type listType = new TypeToken<List<ShapeDto>>() {
        }.getType();
        floorPlanEntity.setShapes((List<ShapeDto>) gson.fromJson(dbFlowFloorPlanEntity.shapes, listType));
        floorPlanEntity.setImgPath(dbFlowFloorPlanEntity.imgPath);
        floorPlanEntity.setTitle(dbFlowFloorPlanEntity.title);
        floorPlanEntity.setTimestamp(dbFlowFloorPlanEntity.timestamp);
        // The four bounds are set in one call in left, top, right, bottom order, matching the four
        // columns map1 fills.
        floorPlanEntity.setBounds(dbFlowFloorPlanEntity.boundLeft, dbFlowFloorPlanEntity.boundTop,
                dbFlowFloorPlanEntity.boundRight, dbFlowFloorPlanEntity.boundBottom);
        return floorPlanEntity;
    }
}
