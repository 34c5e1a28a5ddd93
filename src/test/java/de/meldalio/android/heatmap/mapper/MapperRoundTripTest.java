/*
 * Each test builds one value, maps it one way and back, and compares the result by equals, so any
 * field a mapper drops or changes fails the test. Floor plans go model to DTO to model through
 * map1 and then map2. Heat maps and simulations go DTO to model to DTO through map2 and then map1.
 * The heat map and simulation mappers get their point mapper by direct assignment to a field, not
 * through a constructor.
 */
package de.meldalio.android.heatmap.mapper;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens' models and the domain's DTOs carry the same data: a plan, a heat map or a
 * simulation mapped one way and back is what it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MapperRoundTripTest {

    /**
     * This one instance is assigned into both the heat map mapper and the simulation mapper.
     */
    private final WeightedPointDtoModelMapper pointMapper = new WeightedPointDtoModelMapper();

    @Test
    public void aFloorPlanKeepsItsRoomsAndBounds() {
        FloorPlanModel plan = new FloorPlanModel();
        plan.setId(7);
        plan.setTitle("Dachgeschoss");
        plan.setTimestamp(1_500_000_000_000L);
        plan.setCustomDrawn(true);
        plan.setImgPath("/pictures/plan.png");
        // Two rooms share the edge at x = 120. They sit in a mutable ArrayList.
        plan.setShapes(new ArrayList<>(Arrays.asList(room(8, 16, 120, 96), room(120, 16, 300, 200))));
        // The bounds are set explicitly, and they must come back exactly as given.
        plan.setBounds(4, 8, 316, 376);

        FloorPlanDtoModelMapper mapper = new FloorPlanDtoModelMapper(new ShapeDtoModelMapper());
        assertEquals(plan, mapper.map2(mapper.map1(plan)));
    }

    @Test
    public void aHeatMapKeepsEveryMeasurement() {
        HeatMapDto map = new HeatMapDto();
        // This id lies below the int range (about -2.1 billion), so mapping it through an int
        // would change it and fail the comparison.
        map.setId(-4_000_000_000L);
        map.setTitle("Messung 2");
        map.setFloorPlanId(3);
        map.setHeatMapIndex(2);
        map.setTimestamp(1_600_000_000_000L);
        map.setHeatMapImgPath("/pictures/map.png");
        map.setThumbnailImgPath("/pictures/thumb.png");
        map.setWeightedPoints(points());

        HeatMapDtoModelMapper mapper = new HeatMapDtoModelMapper();
        // The point mapper is assigned to the mapper's field before the mapping runs.
        mapper.weightedPointMapper = pointMapper;
        assertEquals(map, mapper.map1(mapper.map2(map)));
    }

    @Test
    public void aSimulationKeepsItsDevices() {
        SimulationMapDto simulation = new SimulationMapDto();
        simulation.setId(11);
        // This is the same beyond-int id as the heat map's, here as the linked heat map id.
        simulation.setHeatMapId(-4_000_000_000L);
        simulation.setFloorPlanId(3);
        simulation.setTimestamp(1_700_000_000_000L);
        simulation.setHeatMapImgPath("/pictures/simulation.png");
        simulation.setThumbnailImgPath("/pictures/simulation_thumb.png");
        simulation.setWeightedPoints(points());

        SimulationMapDtoModelMapper mapper = new SimulationMapDtoModelMapper();
        mapper.weightedPointMapper = pointMapper;
        assertEquals(simulation, mapper.map1(mapper.map2(simulation)));
    }

    private static List<WeightedPointDto> points() {
        // The points cover three point types, with the flag after the type set on one point. The
        // measurement adds a fractional download speed, an explicit zero upload speed and the
        // animated flag, so each of these is checked as well.
        WeightedPointDto router = new WeightedPointDto(100, 120, 99, 11, -1, -1, 21, PointType.ROUTER, true);
        WeightedPointDto repeater = new WeightedPointDto(250, 90, 80, 12, -1, -1, 22, PointType.REPEATER, false);
        WeightedPointDto measurement = new WeightedPointDto(160, 220, 49, 13, -1, -1, 23, PointType.LOCATION, false);
        measurement.setDownloadSpeed(15_976.5);
        measurement.setUploadSpeed(0);
        measurement.setAnimated(true);
        return new ArrayList<>(Arrays.asList(router, repeater, measurement));
    }

    private static ShapeModel room(float x1, float y1, float x2, float y2) {
        ShapeModel room = new ShapeModel();
        room.setStartPoint(new PointF(x1, y1));
        room.setEndPoint(new PointF(x2, y2));
        return room;
    }
}
