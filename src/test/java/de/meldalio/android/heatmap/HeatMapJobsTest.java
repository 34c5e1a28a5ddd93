/*
 * Drives the heat map module's screens end to end under Robolectric, entering them through the
 * app's menus and checking both what each screen shows and what the repositories hold afterwards.
 * Each test first stores the plans and heat maps it needs through component(), using the QUIET
 * messenger, and then walks screen to screen: it reads the intent a screen started through
 * next(...) and opens that intent with the walker. Results between screens are not passed on by
 * themselves, so the tests hand each result back with receiveResult. Device state such as the WLAN
 * connection, signal grading and step detector is set up by deviceOnWlan and walk before the
 * screens read it. Singletons are reset before and after every test so that no object graph from
 * one test reaches the next.
 */
package de.meldalio.android.heatmap;

import static de.meldalio.android.heatmap.HeatMapTestSupport.tapItem;
import static de.meldalio.android.heatmap.HeatMapTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanScreensTestBase;
import de.meldalio.android.heatmap.di.components.AppComponent;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.screens.plan.PredefinedPlanActivity;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.ui.activity.DeleteHeatMapsActivity;
import de.meldalio.android.heatmap.ui.activity.DeletePlansActivity;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity;
import de.meldalio.android.heatmap.ui.activity.FloorPlanSaveActivity;
import de.meldalio.android.heatmap.ui.activity.MainIntroActivity;
import de.meldalio.android.heatmap.ui.activity.MainOptionsActivity;
import de.meldalio.android.heatmap.ui.activity.ManagementActivity;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity;
import de.meldalio.android.heatmap.ui.activity.SplashActivity;
import de.meldalio.android.heatmap.view.SimulationPointView;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.PointDto;
import de.meldalio.heatmap.domain.dto.ShapeDto;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import stubs.speedtest.SpeedTestServer;

/**
 * The heat map module's jobs, each opened from the app as the user opens it: main menu, My WLAN,
 * "optimise", then "measure the range" or the advice's tip with that button (against the stand-in
 * router and backend).
 */
@RunWith(RobolectricTestRunner.class)
public class HeatMapJobsTest extends WlanScreensTestBase {

    /**
     * Set only by startStandIns, which only the walking measurement test calls; every other test
     * leaves it null, and tearDown checks for that before stopping it.
     */
    private SpeedTestServer speedTestServer;

    @Before
    public void setUp() throws Exception {
        // Paired with the same call in tearDown, so each test starts with reset singletons
        // whatever ran before it, and component() then builds a fresh graph for this test's
        // application.
        HeatMapTestSupport.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        HeatMapTestSupport.resetSingletons();                        // leaves no manager of this test's application behind
        // The server exists only when startStandIns ran, so stopping it is conditional.
        if (speedTestServer != null) {
            speedTestServer.stop();
        }
    }

    @Test
    public void firstStartShowsIntroAndThenTheDrawingScreen() throws Exception {
        // The intro preference is not set here, so this run takes the first-start path through the
        // intro.
        Intent splashIntent = openFromTipsAndTricks();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        Activity splash = walker.start(splashIntent);

        // With the intro flag unset the splash opens the intro; the tests that clear
        // "sp_key_should_show_intro" go to the options or to management instead.
        Intent introIntent = next(splash, 30);
        assertEquals(MainIntroActivity.class.getName(), introIntent.getComponent().getClassName());
        Activity intro = walker.start(introIntent);
        ViewPager pager = intro.findViewById(R.id.intro_pager);
        View skip = intro.findViewById(R.id.skip_intro);
        // The skip button stays hidden on the early pages and appears once the pager reaches index
        // 3, the fourth page; idling the main looper lets the page change reach the listener
        // before visibility is checked.
        assertEquals(View.GONE, skip.getVisibility());
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Skipping finishes the intro with RESULT_OK, the same code that is then handed back to
        // the splash.
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        // Robolectric does not return a result to the calling activity on its own, so the intro's
        // RESULT_OK is delivered to the splash by hand, and only then does the splash move on to
        // drawing.
        shadowOf(splash).receiveResult(introIntent, Activity.RESULT_OK, null);
        Intent draw = next(splash, 30);
        assertEquals(DrawFloorPlanActivity.class.getName(), draw.getComponent().getClassName());
    }

    @Test
    public void drawnPlanIsSavedAndReadBackAndAnEmptyNameIsRefused() throws Exception {
        // Turning the intro off makes the splash go straight to the options screen, because no
        // heat map is stored yet.
        prefs().edit().putBoolean("sp_key_should_show_intro", false).commit();
        Activity splash = walker.start(openFromMyWlan());
        Intent optionsIntent = next(splash, 30);
        assertEquals(MainOptionsActivity.class.getName(), optionsIntent.getComponent().getClassName());
        Activity options = walker.start(optionsIntent);

        // Entry 0 of the options list is drawing a new plan; entry 1, used in the next test, opens
        // the list of stored plans.
        tapItem(options.findViewById(R.id.main_options_recycler), 0);
        Intent drawIntent = next(options, 30);
        assertEquals(DrawFloorPlanActivity.class.getName(), drawIntent.getComponent().getClassName());
        Activity draw = walker.start(drawIntent);
        View editor = draw.findViewById(R.id.drawing_editor);
        // Draws one shape on the editor, which makes the continue button appear once the done
        // action is pressed.
        touch(editor, 40, 40, 100, 100, 160, 140, 200, 180);
        ((ViewGroup) draw.findViewById(R.id.drawing_editor_actions)).getChildAt(2).performClick();   // done
        View next = draw.findViewById(R.id.btn_continue);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Granted before continuing, so the step into the save screen is not held up by a
        // permission request.
        shadowOf(draw.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        next.performClick();

        Intent saveIntent = next(draw, 30);
        assertEquals(FloorPlanSaveActivity.class.getName(), saveIntent.getComponent().getClassName());
        Activity save = walker.start(saveIntent);
        View saveButton = save.findViewById(R.id.btn_custom_name_screen_done);
        // The first press happens with the name field still empty: the screen shows its error text
        // and stays open, and nothing is stored.
        saveButton.performClick();
        await(() -> save.findViewById(R.id.tv_plan_save_error).getVisibility() == View.VISIBLE, 30);
        assertEquals("Please enter a name for the plan.", ((TextView) save.findViewById(R.id.tv_plan_save_error)).getText().toString());
        assertFalse(save.isFinishing());

        ((EditText) save.findViewById(R.id.edt_plan_save_screen_value)).setText("Erdgeschoss");
        // With a name entered the same button stores the plan and finishes the screen with
        // RESULT_OK.
        saveButton.performClick();
        await(save::isFinishing, 30);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());

        // Exactly one plan is stored, under the entered name and with the single shape drawn
        // above.
        List<FloorPlanDto> plans = component().floorPlanRepository().getFloorPlans(QUIET).blockingFirst();
        assertEquals(1, plans.size());
        assertEquals("Erdgeschoss", plans.get(0).getTitle());
        assertEquals(1, plans.get(0).getShapes().size());

        // Hands the save screen's result intent back to the drawing screen, which then opens
        // measuring on the saved plan.
        shadowOf(draw).receiveResult(saveIntent, Activity.RESULT_OK, shadowOf(save).getResultIntent());
        Intent measure = next(draw, 30);
        assertEquals(WifiMapActivity.class.getName(), measure.getComponent().getClassName());
        Activity map = walker.start(measure);                        // measuring starts on the drawn plan
        assertEquals(View.VISIBLE, map.findViewById(R.id.plan_view_custom).getVisibility());
    }

    @Test
    public void measuringByWalkingOnAPickedPlanStoresAHeatMap() throws Exception {
        // The speed test server has to run before the measuring screen opens, because the backend
        // is told its ports here.
        startStandIns();
        // The stored values come from the half-scale grading set in deviceOnWlan, which gives the
        // 49 checked below, not directly from the -70 dBm.
        deviceOnWlan(-70);
        prefs().edit().putBoolean("sp_key_should_show_intro", false).commit();
        // The plan is stored before the splash opens, so the pick screen lists it, and its id is
        // later compared with the heat map's plan id.
        long planId = component().floorPlanRepository().createFloorPlanIfNotExists(plan("Keller"), QUIET).blockingFirst();
        Activity splash = walker.start(openFromMyWlan());

        Activity options = walker.start(next(splash, 30));
        RecyclerView optionList = options.findViewById(R.id.main_options_recycler);
        // The option list fills asynchronously; once it has both entries, one frame of looper time
        // (17 ms) lets the items lay out before one is tapped.
        await(() -> optionList.getAdapter().getItemCount() == 2, 30);
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        tapItem(optionList, 1);
        Intent pickIntent = next(options, 30);
        assertEquals(PredefinedPlanActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = walker.start(pickIntent);
        RecyclerView planList = pick.findViewById(R.id.recycler_plan_items);
        // One stored plan means one list item, and continue picks it.
        await(() -> planList.getAdapter().getItemCount() == 1, 30);
        pick.findViewById(R.id.next_btn).performClick();
        Intent measureIntent = next(pick, 30);
        assertEquals(WifiMapActivity.class.getName(), measureIntent.getComponent().getClassName());

        WifiMapActivity map = (WifiMapActivity) walker.start(measureIntent);
        View heatMapView = map.findViewById(R.id.heat_map_view);
        Button next = map.findViewById(R.id.btn_continue);
        touch(heatMapView, 100, 120);                      // the router
        next.performClick();                               // done with the router
        next.performClick();                               // on without repeaters
        measureAt(heatMapView, 200, 200);                  // the signal and the flash test at each point
        measureAt(heatMapView, 220, 300);
        touch(heatMapView, 80, 300);                       // no steps since the last one: refused
        assertEquals("Move to the next measurement!", ShadowToast.getTextOfLatestToast());
        // Three steps from the step detector count as moving on, so the same point that was
        // refused before is now measured.
        walk(3);
        measureAt(heatMapView, 80, 300);
        shadowOf(map.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        next.performClick();                               // evaluate: draws and stores the heat map
        // the map fades out for the loading screen while the drawing threads work; here they can end
        // before the fade (the screen then adds the loading screen it has dropped meanwhile), so the
        // frames run first
        View measuring = map.findViewById(R.id.layout_container);
        // Runs at most 30 frames of 17 ms, about half a second of looper time, and stops early
        // once the container's alpha has reached 0.
        for (int frame = 0; frame < 30 && measuring.getAlpha() > 0; frame++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // The result bottom sheet appears only after the heat map has been drawn and stored, so
        // its visibility marks the end of the evaluation.
        await(() -> map.findViewById(R.id.main_bottom_sheet).isShown(), 30);
        List<HeatMapDto> maps = component().heatMapRepository().getHeatMaps().blockingFirst();
        assertEquals(1, maps.size());
        assertEquals(planId, maps.get(0).getFloorPlanId());
        List<WeightedPointDto> points = maps.get(0).getWeightedPoints();
        // One router and three measured points make 4 weighted points, with the router stored
        // first.
        assertEquals(4, points.size());
        assertEquals(PointType.ROUTER, points.get(0).getPointType());
        for (WeightedPointDto point : points.subList(1, 4)) {
            assertEquals(PointType.LOCATION, point.getPointType());
            assertEquals(49, point.getRssiValue());                   // half the 0..99 scale

            // A positive speed shows that the flash test reached the speed test server set up in
            // startStandIns.
            assertTrue("flash test speed", point.getDownloadSpeed() > 0);
        }
        assertTrue(new File(maps.get(0).getHeatMapImgPath()).length() > 0);

        map.findViewById(R.id.main_bottom_sheet).findViewById(R.id.btn_continue).performClick();   // save and close
        // The data collection holds 3 measurements, one for each location point; the router is not
        // counted among them.
        assertEquals(3, DataCollectionController_.getInstance_(map).getHeatMapData().get("measurements").size());
        Intent managementIntent = next(map, 30);
        assertEquals(ManagementActivity.class.getName(), managementIntent.getComponent().getClassName());
        Activity management = walker.start(managementIntent);
        androidx.recyclerview.widget.RecyclerView list = management.findViewById(R.id.recycler_management);
        await(() -> list.getAdapter().getItemCount() == 2, 30);   // the plan's header and its heat map
    }

    @Test
    public void storedHeatMapIsListedOpenedSharedAsPngAndDeleted() throws Exception {
        // Storing a heat map before the splash opens makes the splash go to management instead of
        // the options.
        long planId = component().floorPlanRepository().createFloorPlanIfNotExists(plan("Keller"), QUIET).blockingFirst();
        HeatMapDto storedMap = heatMap(planId);
        component().heatMapRepository().saveHeatMap(storedMap, QUIET).blockingFirst();

        Activity splash = walker.start(openFromMyWlan());             // with a stored map the splash opens management
        Intent managementIntent = next(splash, 30);
        assertEquals(ManagementActivity.class.getName(), managementIntent.getComponent().getClassName());
        Activity management = walker.start(managementIntent);
        androidx.recyclerview.widget.RecyclerView list = management.findViewById(R.id.recycler_management);
        await(() -> list.getAdapter().getItemCount() == 2, 30);     // the plan's header and its heat map
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);

        // Position 0 is the plan's header and position 1 its heat map; clicking the heat map row
        // opens the map screen again.
        list.getLayoutManager().findViewByPosition(1).performClick();  // opens the map again
        Intent reopen = next(management, 30);
        assertEquals(WifiMapActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopening intent carries the map as a parcelled HeatMapModel, and its id has to
        // match the stored map's random id.
        assertEquals(storedMap.getId(), ((HeatMapModel) Parcels.unwrap(
                reopen.getParcelableExtra(WifiMapActivity.KEY_HEAT_MAP_MODEL))).getId());

        chooseOption(list, R.id.menu_share_measurement);
        View sheet = management.findViewById(R.id.share_heat_map_bottom_sheet);
        ArrayList<View> more = new ArrayList<>();
        // The "more" entry of the share sheet is found by its text, because the lookup here uses
        // no id for it.
        sheet.findViewsWithText(more, management.getString(R.string.more), View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        Intent chooser = next(management, 30);
        // The started intent is a chooser; the actual send intent sits inside it under
        // Intent.EXTRA_INTENT, carrying the PNG's content URI as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.meldalio.android.dslhilfe.heatmap.fileprovider", png.getAuthority());
        assertEquals("image/png", management.getContentResolver().getType(png));
        // Querying the content URI gives the file's display name and size, which must match the
        // stored image file, so the share sends the stored PNG itself.
        try (Cursor shared = management.getContentResolver().query(png, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(new File(storedMap.getHeatMapImgPath()).getName(),
                    shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(new File(storedMap.getHeatMapImgPath()).length(),
                    shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Deleting the only map empties the repository, and the list drops the plan header as
        // well, leaving 0 items.
        chooseOption(list, R.id.menu_delete_measurement);
        await(() -> component().heatMapRepository().getHeatMaps().blockingFirst().isEmpty(), 30);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withTwentyPlansDrawingWaitsUntilPlansAreDeleted() throws Exception {
        prefs().edit().putBoolean("sp_key_should_show_intro", false).commit();
        // Creates "Etage 1" to "Etage 20", exactly the limit the dialog below names.
        for (int i = 1; i <= 20; i++) {
            component().floorPlanRepository().createFloorPlanIfNotExists(plan("Etage " + i), QUIET).blockingFirst();
        }
        // With the intro off and no heat map stored, the splash leads to the options screen.
        Activity options = walker.start(next(walker.start(openFromMyWlan()), 30));
        RecyclerView optionList = options.findViewById(R.id.main_options_recycler);
        await(() -> optionList.getAdapter().getItemCount() == 2, 30);
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);

        tapItem(optionList, 0);                                      // draw: the limit dialog instead
        assertEquals(List.of("Too many floor plans", "You have reached the maximum of 20 floor plans. Delete floor plans to add a new one.",
                "Abort", "Delete"), ScreenWalker.dialogTexts());
        // The positive button is the dialog's "Delete" choice, which opens the screen for deleting
        // plans.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Intent deleteIntent = next(options, 30);
        assertEquals(DeletePlansActivity.class.getName(), deleteIntent.getComponent().getClassName());
        Activity delete = walker.start(deleteIntent);
        RecyclerView plans = delete.findViewById(R.id.recycler_plan_items);
        // The plan list has no header rows here: 20 plans give 20 items.
        await(() -> plans.getAdapter().getItemCount() == 20, 30);
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        // Delete stays disabled until at least one plan is selected; selecting the first row
        // enables it.
        assertFalse(delete.findViewById(R.id.delete_button).isEnabled());
        plans.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(delete.findViewById(R.id.delete_button).isEnabled());
        delete.findViewById(R.id.delete_button).performClick();
        await(delete::isFinishing, 30);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        // Deleting the one selected plan leaves 20 - 1 = 19 plans.
        assertEquals(19, component().floorPlanRepository().getFloorPlans(QUIET).blockingFirst().size());

        // Once the deletion result is handed back, the options screen goes on to drawing and stays
        // open.
        shadowOf(options).receiveResult(deleteIntent, Activity.RESULT_OK, null);
        assertEquals(DrawFloorPlanActivity.class.getName(), next(options, 30).getComponent().getClassName());
        assertFalse(options.isFinishing());                          // drawing goes on from the options
    }

    @Test
    public void withTwentyHeatMapsANewMeasurementWaitsUntilMapsAreDeleted() throws Exception {
        // The WLAN connection is set up before the new measurement is started from management.
        deviceOnWlan(-60);
        long planId = component().floorPlanRepository().createFloorPlanIfNotExists(plan("Keller"), QUIET).blockingFirst();
        for (int i = 0; i < 20; i++) {
            component().heatMapRepository().saveHeatMap(heatMap(planId), QUIET).blockingFirst();
        }
        Activity management = walker.start(next(walker.start(openFromMyWlan()), 30));
        androidx.recyclerview.widget.RecyclerView list = management.findViewById(R.id.recycler_management);
        // The list shows the plan's header plus 20 heat maps, 21 items.
        await(() -> list.getAdapter().getItemCount() == 21, 30);

        management.findViewById(R.id.btn_start_new_measurement).performClick();
        // The limit dialog may take a moment to appear, so the test waits until it exists and has
        // its positive button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positive_button) != null, 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Intent deleteIntent = next(management, 30);
        assertEquals(DeleteHeatMapsActivity.class.getName(), deleteIntent.getComponent().getClassName());
        Activity delete = walker.start(deleteIntent);
        androidx.recyclerview.widget.RecyclerView maps = delete.findViewById(R.id.recycler_heat_maps_items);
        // The deletion screen lists the same 21 rows; position 1 is the first heat map, after the
        // header.
        await(() -> maps.getAdapter().getItemCount() == 21, 30);
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        maps.getLayoutManager().findViewByPosition(1).performClick();
        delete.findViewById(R.id.delete_button).performClick();
        await(delete::isFinishing, 30);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        // One selected map is deleted, leaving 20 - 1 = 19.
        assertEquals(19, component().heatMapRepository().getHeatMaps().blockingFirst().size());
    }

    @Test
    public void selectingAllHeatMapsShowsHowManyAreSelected() throws Exception {
        long planId = component().floorPlanRepository().createFloorPlanIfNotExists(plan("Keller"), QUIET).blockingFirst();
        for (int i = 0; i < 12; i++) {
            component().heatMapRepository().saveHeatMap(heatMap(planId), QUIET).blockingFirst();
        }
        Activity delete = walker.start(DeleteHeatMapsActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        androidx.recyclerview.widget.RecyclerView maps = delete.findViewById(R.id.recycler_heat_maps_items);
        // 12 heat maps under one plan give 12 rows plus one header, 13 items.
        await(() -> maps.getAdapter().getItemCount() == 13, 30);       // the plan's header and its heat maps
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);

        delete.findViewById(R.id.select_all_button).performClick();
        // The count covers heat maps only: 12 selected, although the list has 13 rows.
        assertEquals("12 selected", ((TextView) delete.findViewById(R.id.toolbar_subtitle_helper)).getText().toString());
        assertTrue(delete.findViewById(R.id.delete_button).isEnabled());
    }

    /**
     * The simulation opens on a heat map with a measurement in every room and shows its devices.
     * Robolectric's device has no OpenGL ES 2, so the GLES surface gets no renderer: moving devices
     * (which redraws the surface) and saving (which captures its frame) can't run here.
     */
    @Test
    public void simulationOpensFromManagementWithTheMeasuredDevices() throws Exception {
        long planId = component().floorPlanRepository().createFloorPlanIfNotExists(plan("Keller"), QUIET).blockingFirst();
        HeatMapDto measured = heatMap(planId);
        component().heatMapRepository().saveHeatMap(measured, QUIET).blockingFirst();
        Activity management = walker.start(next(walker.start(openFromMyWlan()), 30));
        androidx.recyclerview.widget.RecyclerView list = management.findViewById(R.id.recycler_management);
        await(() -> list.getAdapter().getItemCount() == 2, 30);
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);

        chooseOption(list, R.id.menu_simulate_range);
        Intent simulationIntent = next(management, 30);
        assertEquals(SimulationActivity.class.getName(), simulationIntent.getComponent().getClassName());
        // The simulation receives the map's id as a long extra; a missing extra would read as 0
        // and fail the comparison.
        assertEquals(measured.getId(), simulationIntent.getLongExtra(SimulationActivity.SP_KEY_MAP_ID, 0));
        Activity simulation = walker.start(simulationIntent);
        ViewGroup map = simulation.findViewById(R.id.map_container);
        List<View> devices = new ArrayList<>();
        // The children are counted again on each poll, so the list is cleared first and views are
        // not counted twice.
        await(() -> {
            devices.clear();
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i) instanceof SimulationPointView) {
                    devices.add(map.getChildAt(i));
                }
            }
            return devices.size() == 1;                              // the router; measurements get no view
        }, 30);
    }

    /** A plan kept as a picture rather than drawn, whose picture path is not set, still opens for measuring. */
    @Test
    public void aPicturePlanWithoutItsPictureStillOpensForMeasuring() throws Exception {
        prefs().edit().putBoolean("sp_key_should_show_intro", false).commit();
        FloorPlanDto picturePlan = plan("Dachboden");
        // plan() sets no picture path, so this plan is neither drawn nor has a picture.
        picturePlan.setCustomDrawn(false);
        component().floorPlanRepository().createFloorPlanIfNotExists(picturePlan, QUIET).blockingFirst();
        Activity pick = walker.start(PredefinedPlanActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        RecyclerView planList = pick.findViewById(R.id.recycler_plan_items);
        // The single stored plan appears as the single list item, and continue opens measuring on
        // it.
        await(() -> planList.getAdapter().getItemCount() == 1, 30);
        pick.findViewById(R.id.next_btn).performClick();

        Activity map = walker.start(next(pick, 30));
        // The measuring screen starts at its first step, placing the router, which shows that it
        // opened instead of failing on the missing picture.
        assertEquals(map.getString(R.string.place_router), ((TextView) map.findViewById(R.id.title)).getText().toString());
    }

    /**
     * The pick screen was recreated while the intro ran (Android needed the memory): the intro's
     * result arrives after onStart, before onResume loads the plans again.
     */
    @Test
    public void introResultOnARecreatedPickScreenKeepsItOpen() throws Exception {
        component().floorPlanRepository().createFloorPlanIfNotExists(plan("Keller"), QUIET).blockingFirst();
        // create().start() without resume() leaves the screen between onStart and onResume, where
        // the result is delivered next.
        ActivityController<PredefinedPlanActivity> pick = Robolectric.buildActivity(PredefinedPlanActivity.class,
                PredefinedPlanActivity.getCallingIntent(RuntimeEnvironment.getApplication())).create().start();
        // Delivers RESULT_OK with no data before resume, so the screen handles the result before
        // reloading its plans.
        shadowOf(pick.get()).callOnActivityResult(1002, Activity.RESULT_OK, null);
        pick.resume();
        assertFalse(pick.get().isFinishing());
    }

    /** Opens the options menu of the list's first heat map and picks an entry, as a finger would. */
    private static void chooseOption(androidx.recyclerview.widget.RecyclerView list, int itemId) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);     // the list has settled
        // Row 1 is the first heat map after the plan header; its more-options button opens a popup
        // menu.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnMoreOptions).performClick();
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        // The popup's content view is searched for the ListView that holds the menu entries.
        ListView entries = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Every entry is checked, and the one whose MenuItem id matches is clicked with its
        // position as both position and id.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (((MenuItem) entries.getAdapter().getItem(i)).getItemId() == itemId) {
                entries.performItemClick(entries.getChildAt(i), i, i);
            }
        }
        // One more frame lets the click's handler run before the caller goes on.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first search through the view tree that returns the first ListView found, or null when
     * the tree holds none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The measurement backend serves the flash test's configuration for the speed test server. */
    private void startStandIns() throws Exception {
        // Starts the speed test server and sets the line speed it serves, so the flash test at
        // each measured point gets a result.
        speedTestServer = new SpeedTestServer();
        speedTestServer.start();
        speedTestServer.setLineSpeed(2_000_000, 1_000_000);
        // Points the backend's flash test configuration at the server's HTTP and UDP ports.
        backend.useSpeedTestServer(speedTestServer.getHttpPort(), speedTestServer.getUdpPort());
    }

    /** Main menu, My WLAN, "optimise", "measure the range": the intent of the module's first screen. */
    private Intent openFromMyWlan() {
        Activity optimise = optimiseMenu();
        // "wlanmeasure" is the optimise menu's entry for measuring the range, and the intent it
        // starts is the module's first screen, the splash.
        click(optimise, "wlanmeasure");
        return next(optimise, 5);
    }

    /** The same through the optimise menu's advice: the positioning tips, their last page's button. */
    private Intent openFromTipsAndTricks() {
        Activity optimise = optimiseMenu();
        click(optimise, "wlanadvice");
        Activity tips = walker.start(next(optimise, 5));
        // Opens the positioning tips; the ViewPager is then set to index 3, whose page holds the
        // button "Reichweite messen".
        click(tips, 106);
        ((ViewPager) tips.findViewById(de.meldalio.android.dslhilfe.R.id.tips_and_tricks_view_pager)).setCurrentItem(3, false);
        // Lets the page change settle so that the button on that page can be found and clicked.
        ScreenWalker.settle(tips);
        click(tips, "Reichweite messen");
        return next(tips, 5);
    }

    private Activity optimiseMenu() {
        Activity myWlan = myWlanMenu();
        // From My WLAN the "wlanoptimize" entry opens the optimise menu that both entry paths
        // start from.
        click(myWlan, "wlanoptimize");
        return walker.start(next(myWlan, 5));
    }

    /** Taps a point of the plan and waits until the measurement there has ended. */
    private static void measureAt(View heatMapView, float x, float y) {
        // Looks up the continue button in the activity that owns the heat map view.
        Button next = ((Activity) heatMapView.getContext()).findViewById(R.id.btn_continue);
        touch(heatMapView, x, y);
        // The button turns disabled while a measurement runs and enabled again when it ends;
        // waiting for both states keeps the second wait from passing before the measurement has
        // even started.
        await(() -> !next.isEnabled(), 30);
        await(() -> next.isEnabled() && next.isShown(), 30);
    }

    /** The user walks: the device's step detector reports the steps. */
    private static void walk(int steps) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < steps; i++) {
            // Each event comes from the step detector with value 1 and the current elapsed time;
            // that sensor exists only after deviceOnWlan has added it.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)).setValues(new float[]{1f})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
    }

    /**
     * The device: connected to a WLAN with the given signal (dBm), graded by the WifiManager at
     * half its scale, with a step detector.
     */
    private static void deviceOnWlan(int rssi) {
        // Makes the WifiManager grade any signal at half its scale, which gives the 49 stored per
        // measured point.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        // Gives the connection a BSSID and SSID as well as the signal, so the screens find a
        // complete WLAN connection.
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setSSID("Heimnetz");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Adds the step detector that walk sends its events through.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        // Reports an active, connected Wi-Fi network to the ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A heat map measured on the plan: its router and two measurements in the room, with its image. */
    private static HeatMapDto heatMap(long planId) {
        // A 320 x 320 picture, the same size as the plan's bounds, filled in one colour so that
        // the saved file is not empty.
        Bitmap image = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        // Saved through the module's own file utilities; the same path serves as both image and
        // thumbnail.
        String path = component().fileUtils().saveBitmapToImgFile(image).getAbsolutePath();
        HeatMapDto map = new HeatMapDto();
        map.setId(new Random().nextLong());                           // as the measuring screen gives it
        map.setFloorPlanId(planId);
        map.setHeatMapIndex(1);
        map.setTimestamp(System.currentTimeMillis());
        map.setHeatMapImgPath(path);
        map.setThumbnailImgPath(path);
        // Router first with value 99, then two points with 70 and 40; the simulation test expects
        // only the router to get a view.
        map.setWeightedPoints(new ArrayList<>(Arrays.asList(
                new WeightedPointDto(100, 120, 99, R.drawable.ic_router_solid, -1, -1, R.dimen.router_icon_size, PointType.ROUTER, false),
                new WeightedPointDto(160, 220, 70, R.drawable.ic_wifi_mini_2_ok, -1, -1, R.dimen.measurement_point_icon_size, PointType.LOCATION, false),
                new WeightedPointDto(240, 300, 40, R.drawable.ic_wifi_mini_1_weak, -1, -1, R.dimen.measurement_point_icon_size, PointType.LOCATION, false))));
        return map;
    }

    /** A drawn plan of one room, as the drawing screen stores it. */
    private static FloorPlanDto plan(String title) {
        FloorPlanDto plan = new FloorPlanDto();
        plan.setTitle(title);
        plan.setTimestamp(System.currentTimeMillis());
        plan.setCustomDrawn(true);
        ShapeDto room = new ShapeDto();
        room.setStartPointDto(new PointDto(32, 32));
        // One rectangular room from (32, 32) to (288, 288), inside the 0..320 bounds set below.
        room.setEndPointDto(new PointDto(288, 288));
        plan.setShapes(new ArrayList<>(Collections.singletonList(room)));
        plan.setBounds(0, 0, 320, 320);
        return plan;
    }

    /** The repositories tell their caller when they answer from the cache; the tests don't mind. */
    private static final Messenger QUIET = new Messenger() {
        @Override
        public void showNoNetworkMessage() {
        }

        @Override
        public void showFromCacheMessage() {
        }
    };

    private static SharedPreferences prefs() {
        // The default shared preferences hold the "sp_key_should_show_intro" flag that several
        // tests turn off.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The module's object graph (set up as its screens set it up, if none has been opened yet). */
    private static AppComponent component() {
        // Init runs on every call, so the graph exists even when no screen has been opened yet in
        // this test.
        WifiHeatMapInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        return WifiHeatMapInitializer.getInstance().getApplicationComponent();
    }
}
