/*
 * Gets the floor plan and heat map repositories from the AppComponent that WifiHeatMapInitializer
 * builds for the test application. Each query runs through blocking calls, so results are checked
 * in call order. Singletons are reset before each test, so every test works through a component
 * initialised for its own application. Helpers build plans and heat maps with fixed rooms, bounds
 * and points, so equals comparisons cover every stored field. The last test writes a first-version
 * database by hand before any repository opens it, so the module meets an old schema.
 */
package de.meldalio.heatmap.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.HeatMapTestSupport;
import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.di.components.AppComponent;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.PointDto;
import de.meldalio.heatmap.domain.dto.ShapeDto;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module's floor plan and heat map queries against its database (DBFlow over SQLite).
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryQueriesTest {

    /**
     * Passed to every repository call. Both callbacks do nothing, so no-network and from-cache
     * messages cannot affect a test.
     */
    private static final Messenger QUIET = new Messenger() {
        @Override
        public void showNoNetworkMessage() {
        }

        @Override
        public void showFromCacheMessage() {
        }
    };

    @Before
    public void setUp() throws Exception {
        HeatMapTestSupport.resetSingletons();
    }

    @Test
    public void plansComeNewestFirstAndATakenTitleIsRefused() {
        FloorPlanRepository plans = component().floorPlanRepository();
        // Ids come back as 1, 2 and 3 in creation order, while listing sorts by timestamp: Dach
        // (3000), Erdgeschoss (2000), Keller (1000).
        assertEquals(1L, (long) plans.createFloorPlanIfNotExists(plan("Keller", 1000), QUIET).blockingFirst());
        assertEquals(2L, (long) plans.createFloorPlanIfNotExists(plan("Dach", 3000), QUIET).blockingFirst());
        assertEquals(3L, (long) plans.createFloorPlanIfNotExists(plan("Erdgeschoss", 2000), QUIET).blockingFirst());

        assertEquals(Arrays.asList("Dach", "Erdgeschoss", "Keller"), titles(plans.getFloorPlans(QUIET).blockingFirst()));
        // Storing a second plan titled Keller throws SQLiteConstraintException out of
        // blockingFirst. The count must still be 3 afterwards.
        try {
            plans.createFloorPlanIfNotExists(plan("Keller", 4000), QUIET).blockingFirst();
            fail("a second plan named Keller was stored");
        } catch (SQLiteConstraintException expected) {
            assertEquals(3, plans.getFloorPlans(QUIET).blockingFirst().size());
        }
    }

    @Test
    public void aStoredPlanReadsBackAsItWasStoredAndEditsAndDeletesTouchOnlyIt() {
        FloorPlanRepository plans = component().floorPlanRepository();
        FloorPlanDto keller = plan("Keller", 1000);
        // The returned id is set on the DTO, so the later equals, edit and delete calls refer to
        // the stored row.
        keller.setId(plans.createFloorPlanIfNotExists(keller, QUIET).blockingFirst());
        plans.createFloorPlanIfNotExists(plan("Dach", 500), QUIET).blockingFirst();
        // Keller (1000) is newer than Dach (500), so it comes first. It must equal the DTO that
        // was stored, field by field.
        assertEquals(keller, plans.getFloorPlans(QUIET).blockingFirst().get(0));

        keller.setTitle("Keller alt");
        // The edit keeps the order by timestamp. The delete then removes only this plan.
        assertTrue(plans.editFloorPlan(keller, QUIET).blockingFirst());
        assertEquals(Arrays.asList("Keller alt", "Dach"), titles(plans.getFloorPlans(QUIET).blockingFirst()));
        assertTrue(plans.deleteFloorPlan(keller, QUIET).blockingFirst());
        assertEquals(Collections.singletonList("Dach"), titles(plans.getFloorPlans(QUIET).blockingFirst()));
    }

    @Test
    public void heatMapsAreReadPerPlanNewestFirstAndReadBackAsStored() {
        HeatMapRepository maps = component().heatMapRepository();
        HeatMapDto first = heatMap(1, 1, 1000);
        HeatMapDto second = heatMap(2, 1, 2000);
        HeatMapDto otherPlan = heatMap(3, 2, 3000);
        for (HeatMapDto map : Arrays.asList(first, second, otherPlan)) {
            // saveHeatMap returns the id the DTO already carries.
            assertEquals(map.getId(), (long) maps.saveHeatMap(map, QUIET).blockingFirst());
        }

        // With a plan id, the list comes as a single result (blockingGet) holding only that plan's
        // maps, newest first. Without an argument, the maps of all plans are listed newest first.
        assertEquals(Arrays.asList(second, first), maps.getHeatMaps(1).blockingGet());
        assertEquals(Arrays.asList(otherPlan, second, first), maps.getHeatMaps().blockingFirst());

        // Deletion completes without a value, and blockingAwait waits for it. Only map 2 goes, so
        // plan 1 keeps map 1 and plan 2 keeps its map.
        maps.deleteHeatMaps(Collections.singletonList(second), QUIET).blockingAwait();
        assertEquals(Collections.singletonList(first), maps.getHeatMaps(1).blockingGet());
        assertEquals(1, maps.getHeatMaps(2).blockingGet().size());
    }

    @Test
    public void aDatabaseOfTheFirstVersionGetsTheSimulationFlagAndKeepsItsMaps() {
        Context app = RuntimeEnvironment.getApplication();
        // Creates the module's database file directly, using the first version's heat map table,
        // which has no simulation column. It holds one row and is marked version 1. The database
        // is closed so the repository opens the file itself.
        SQLiteDatabase first = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("WifiHeatMapDatabase.db"), null);
        first.execSQL("CREATE TABLE `DbFlowHeatMapEntity`(`id` INTEGER, `imgTitle` TEXT, `floorPlanId` INTEGER, "
                + "`heatMapIndex` INTEGER, `heatMapImgPath` TEXT, `thumbnailImgPath` TEXT, `weightedPoints` TEXT, "
                + "`timestamp` INTEGER, PRIMARY KEY(`id`))");
        first.execSQL("INSERT INTO `DbFlowHeatMapEntity` VALUES (5, 'Messung 1', 1, 1, NULL, NULL, '[]', 1000)");
        first.setVersion(1);
        first.close();

        HeatMapRepository maps = component().heatMapRepository();
        // The old row must still be there and must read as not a simulation.
        List<HeatMapDto> stored = maps.getHeatMaps().blockingFirst();
        assertEquals(1, stored.size());
        assertEquals(5, stored.get(0).getId());
        assertFalse(stored.get(0).isSimulationMap());

        // A map saved with the flag afterwards is newer (2000), so it is listed first with the
        // flag set.
        HeatMapDto simulated = heatMap(6, 1, 2000);
        simulated.setSimulationMap(true);
        maps.saveHeatMap(simulated, QUIET).blockingFirst();
        assertTrue(maps.getHeatMaps().blockingFirst().get(0).isSimulationMap());
    }

    private static AppComponent component() {
        // Initialises the module for the test application and returns the component that
        // initialisation built.
        WifiHeatMapInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        return WifiHeatMapInitializer.getInstance().getApplicationComponent();
    }

    private static List<String> titles(List<FloorPlanDto> plans) {
        List<String> titles = new ArrayList<>();
        for (FloorPlanDto plan : plans) {
            titles.add(plan.getTitle());
        }
        return titles;
    }

    private static FloorPlanDto plan(String title, long timestamp) {
        FloorPlanDto plan = new FloorPlanDto();
        plan.setTitle(title);
        plan.setTimestamp(timestamp);
        plan.setCustomDrawn(true);
        ShapeDto room = new ShapeDto();
        room.setStartPointDto(new PointDto(32, 32));
        room.setEndPointDto(new PointDto(288, 200));
        plan.setShapes(new ArrayList<>(Collections.singletonList(room)));
        plan.setBounds(4, 4, 316, 376);
        return plan;
    }

    private static HeatMapDto heatMap(long id, long planId, long timestamp) {
        HeatMapDto map = new HeatMapDto();
        map.setId(id);
        map.setFloorPlanId(planId);
        // The heat map index is taken from the id, so each map also differs in its index.
        map.setHeatMapIndex((int) id);
        map.setTimestamp(timestamp);
        map.setHeatMapImgPath("/pictures/heatmap_" + id + ".png");
        map.setThumbnailImgPath("/pictures/thumbnail_" + id + ".png");
        WeightedPointDto router = new WeightedPointDto(100, 120, 99, 11, -1, -1, 21, PointType.ROUTER, false);
        WeightedPointDto measurement = new WeightedPointDto(160, 220, 49, 13, -1, -1, 23, PointType.LOCATION, false);
        measurement.setDownloadSpeed(15_976.5);
        map.setWeightedPoints(new ArrayList<>(Arrays.asList(router, measurement)));
        return map;
    }
}
