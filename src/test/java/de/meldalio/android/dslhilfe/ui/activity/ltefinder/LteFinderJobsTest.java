/*
 * Runs the LTE finder screens against a BackendServer and against Robolectric's telephony,
 * location and sensor shadows, with a SpeedportHybrid placed in RouterProvider as the current
 * router. Each test launches a screen through ScreenWalker and feeds it a position, a coverage
 * bearing from the backend, a signal strength and compass readings. It then checks the texts shown
 * or the next activity started. Background work is waited out by waitFor, which pumps the screen
 * and sleeps in short rounds. start sets up the backend, the root-URL system property and the
 * router slot, and stop undoes all three after each test.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import stubs.backend.BackendServer;

/**
 * The LTE finder on a hybrid router: the map server and the coverage service are the backend
 * stand-in; the phone's LTE signal, position, compass and permissions are Robolectric's device.
 * The map itself (play-services' MapFragment) cannot show without Play services, so the position
 * the map would report is read from the device's location manager and handed to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LteFinderJobsTest {

    private final BackendServer backend = new BackendServer();
    private final ScreenWalker walker = new ScreenWalker();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The three managers come from the application context when the test object is built; start
     * configures their shadows, and the tests drive them through shadowOf.
     */
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    private final LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    @Before
    public void start() throws Exception {
        backend.start();
        // Sends the app's backend requests to the local server; stop clears the property again.
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        shadowOf(telephony).setNetworkOperatorName("Telekom.de");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A compass needs both sensors. Without them, getDefaultSensor in pointNorth would return
        // null.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Every test begins with a hybrid router whose LTE signal value is 1; the start-screen
        // test replaces it with 0.
        RouterProvider.INSTANCE.setRouter(hybridRouterWithSignal("1"));
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        // Emptying the router slot keeps this test's router from reaching later tests that read
        // RouterProvider.
        RouterProvider.INSTANCE.setRouter(null);
    }

    @Test
    public void finderPointsToTheLteCellAndReadsThePhonesSignal() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity start = walker.launch(LteFinderStartActivity_.class);
        assertTrue(ScreenWalker.texts(start).contains("Your router has LTE reception"));
        // The condition never holds, so this is a fixed wait of 30 rounds, each a settle plus at
        // least 20 ms of sleep: 0.6 s or more.
        waitFor(start, () -> false, 30);   // the map server check runs in the background
        start.findViewById(R.id.continue_button).performClick();
        Activity intro = walker.start(walker.nextStartedActivity(start, 5));
        assertTrue(intro instanceof LteFinderIntroActivity_);

        intro.findViewById(R.id.continue_button).performClick();
        LteFinderFunctionActivity_ finder = (LteFinderFunctionActivity_) walker.start(walker.nextStartedActivity(intro, 5));

        // the position the map reports, from the device's location manager
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.7);
        here.setLongitude(7.1);
        shadowOf(location).simulateLocation(here);
        backend.setLteCoverage(true, 10.0);
        // simulateLocation makes the position the last known GPS fix, and that fix is what the
        // screen receives.
        finder.readTMapsLTECoverage(location.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        View cross = finder.findViewById(R.id.fading_cross);
        // The fading cross turning visible is taken as the sign that the coverage answer has
        // arrived; the wait allows up to 200 rounds, at least 4 s of sleep.
        waitFor(finder, () -> cross.getVisibility() == View.VISIBLE, 200);
        waitFor(finder, () -> shadowOf(telephony).getListener() != null, 300);   // the overlay reads the telephony state

        // the phone's live LTE signal (RSSI -85 dBm, ASU 14) and the compass pointing north
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.<CellSignalStrength>of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build())).build());
        // The coverage bearing is 10 degrees and the phone points north, a 10-degree gap that the
        // screen still reports as the right direction.
        pointNorth();
        TextView signal = finder.findViewById(R.id.lte_signal_title);
        assertEquals("Very good LTE signal", signal.getText().toString());
        assertEquals("LTE is available in this direction", ((TextView) finder.findViewById(R.id.lte_hint)).getText().toString());

        finder.findViewById(R.id.continue_button).performClick();
        // getNextStartedActivity removes the intent from the shadow, so each started activity can
        // be read only once.
        assertEquals(LteFinderSuccessPlaceActivity_.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCellOffTheHeadingLeadsToTheFailScreen() {
        // At 120 degrees off the heading, the screen shows the direct-title hint, and continue
        // leads to the fail screen.
        LteFinderFunctionActivity_ finder = finderWithCellAt(120.0);
        pointNorth();
        assertEquals(finder.getString(R.string.lte_finder_function_overlay_direct_title), ((TextView) finder.findViewById(R.id.lte_hint)).getText().toString());
        finder.findViewById(R.id.continue_button).performClick();
        assertEquals(LteFinderFailNoSignalActivity_.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCellJustWestOfNorthIsFoundWhenPointingNorth() {
        // A bearing of -10 is 10 degrees west of north: the same gap as in the first test but on
        // the other side of north.
        LteFinderFunctionActivity_ finder = finderWithCellAt(-10.0);
        pointNorth();
        assertEquals("LTE is available in this direction", ((TextView) finder.findViewById(R.id.lte_hint)).getText().toString());
        finder.findViewById(R.id.continue_button).performClick();
        assertEquals(LteFinderSuccessPlaceActivity_.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSignalLevelIsReadFromThePhonesLteCell() {
        LteFinderFunctionActivity_ finder = finderWithCellAt(0.0);
        // Waits until the screen has registered its telephony listener, so the signal set next is
        // delivered to it.
        waitFor(finder, () -> shadowOf(telephony).getListener() != null, 300);
        // on LTE the phone reports only its LTE cell (RSSI -85 dBm, ASU 14), no GSM reading
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.<CellSignalStrength>of(CellSignalStrengthLteBuilder.newBuilder().setRssi(-85).build())).build());
        pointNorth();
        assertEquals("Very good LTE signal", ((TextView) finder.findViewById(R.id.lte_signal_title)).getText().toString());
    }

    @Test
    public void addressThatCannotBeLocatedLeadsToTheNotLocatableScreen() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity entry = walker.launch(LteFinderAddressEntryActivity_.class);
        View continueButton = entry.findViewById(R.id.continue_button);
        // an empty address cannot be sent
        assertFalse(continueButton.isEnabled());

        // editTexts returns the fields in layout order, and the test takes the first as the
        // street. In the second field, two characters leave the button disabled and five enable
        // it.
        List<EditText> fields = editTexts(entry.getWindow().getDecorView(), new java.util.ArrayList<>());
        fields.get(0).setText("Main Street 1");
        fields.get(1).setText("12");
        assertFalse(continueButton.isEnabled());
        fields.get(1).setText("12345");
        assertTrue(continueButton.isEnabled());

        // the device's geocoder knows no such address: it never answers, and the lookup gives up after 15 s
        continueButton.performClick();
        assertNull(shadowOf(entry).getNextStartedActivity());   // the lookup runs in the background, not within the click
        Activity notLocatable = walker.start(walker.nextStartedActivity(entry, 200));
        assertTrue(notLocatable instanceof LteFinderNotLocatableActivity_);
        assertTrue(ScreenWalker.texts(notLocatable).contains("Your position could not be found. Enter your address instead."));
    }

    @Test
    public void startScreenFollowsRouterSignalPermissionAndMapServer() {
        // Signal value 0 replaces the router set in start, and the start screen shows the signal0
        // text for it.
        RouterProvider.INSTANCE.setRouter(hybridRouterWithSignal("0"));
        Activity start = walker.launch(LteFinderStartActivity_.class);
        assertTrue(ScreenWalker.texts(start).contains(start.getString(R.string.lte_finder_start_signal0)));

        // phone state refused when the system asks: the permissions screen
        start.findViewById(R.id.continue_button).performClick();
        // The denial is delivered by calling the permission callback directly, as the system would
        // answer the request.
        start.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(LteFinderPermissionsDeniedActivity_.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // map server not reachable: the finder cannot run
        grant(Manifest.permission.READ_PHONE_STATE);
        // Stopping the server before the new launch makes its map server check fail. The
        // phone-state grant above lets continue get past the permission step to that result.
        backend.stop();
        Activity again = walker.launch(LteFinderStartActivity_.class);
        waitFor(again, () -> false, 30);
        again.findViewById(R.id.continue_button).performClick();
        assertEquals(LteFinderFailDirectActivity_.class.getName(), walker.nextStartedActivity(again, 5).getComponent().getClassName());
    }

    private static SpeedportHybrid hybridRouterWithSignal(String signalQuality) {
        SpeedportHybrid router = new SpeedportHybrid(new NetworkBaseDevice());
        // Integer.parseInt throws NumberFormatException for a non-numeric value.
        router.lteSignalStrength = Integer.parseInt(signalQuality);
        return router;
    }

    /** The finder screen with the coverage service reporting the best cell at the bearing (degrees from north). */
    private LteFinderFunctionActivity_ finderWithCellAt(double bearing) {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        LteFinderFunctionActivity_ finder = (LteFinderFunctionActivity_) walker.launch(LteFinderFunctionActivity_.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.7);
        here.setLongitude(7.1);
        backend.setLteCoverage(true, bearing);
        // Here the position goes straight to readTMapsLTECoverage; only the first test routes it
        // through the location manager.
        finder.readTMapsLTECoverage(here);
        View cross = finder.findViewById(R.id.fading_cross);
        waitFor(finder, () -> cross.getVisibility() == View.VISIBLE, 200);
        return finder;
    }

    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private void pointNorth() {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Gravity of 9.81 along z alone means the phone lies flat and face up. The field's
        // horizontal part lies only along +y, the top edge, so a heading taken from these two
        // sensors in the usual rotation-matrix way is 0 degrees, north. The pair of events is sent
        // 100 times, so the listeners receive a long run of identical readings.
        for (int i = 0; i < 100; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build(), accelerometer);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0f, 30f, -40f}).build(), magnetometer);
        }
    }

    /**
     * Walks the view tree depth first and appends each EditText in child order. Views that are
     * neither EditText nor ViewGroup are passed over, and the same list is returned.
     */
    private static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                editTexts(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Checks the condition before each round and stops early once it holds. When the rounds run
     * out it returns without failing, and the assertion that follows fails instead. Each round
     * settles the activity and then sleeps 20 ms.
     */
    private static void waitFor(Activity activity, BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            ScreenWalker.settle(activity);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so it is not lost. Each later sleep then throws at
                // once, so the remaining rounds run without pausing.
                Thread.currentThread().interrupt();
            }
        }
    }
}
