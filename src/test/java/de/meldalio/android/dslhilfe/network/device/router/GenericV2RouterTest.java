/*
 * Runs a V2 router, logged in against RouterStandIn in V2 mode, through calls the router answers
 * with a fault, and checks that the fault reaches the caller as the error value
 * InvalidParameterName. Each test first starts RouterStandIn, may then change its parameters, and
 * only after that logs in and issues calls through the base class's call helper.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import static org.junit.Assert.assertEquals;

import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.router.RouterStandIn;

/**
 * How a V2 router turns the router's faults into the job's error.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericV2RouterTest extends RouterStandInTestBase {

    @Test
    public void faultOfTheRouterBecomesTheJobsError() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, "Speedport Pro");
        GenericRouter router = loggedInRouter();
        // The argument "99" is passed as it stands. The router answers with a fault, and the
        // object that call returns carries the mapped error.
        assertEquals(SpeedportError.InvalidParameterName, call(c -> router.presentationController.getBlockedDevices(c, "99")).getSpeedportError());
    }

    @Test
    public void wlanReadEndsWithTheFaultOfTheCounters() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, "Speedport Pro");
        standIn.v2().parameters.remove("Device.WiFi.RadioNumberOfEntries");   // the counters answer fault 9005
        // The cast is needed because readRouterWlanData is called on the V2 class, while
        // loggedInRouter returns a GenericRouter.
        GenericV2Router router = (GenericV2Router) loggedInRouter();
        List<BaseResponse> results = new ArrayList<>();
        call(c -> {
            router.readRouterWlanData(results::add);
            // The WLAN read reports only into results, so the job's own callback is finished by
            // hand with null.
            c.communicationFinished(null);
        });
        // The counters' fault ends the read, so the list holds exactly that one error response and
        // no other results.
        assertEquals(1, results.size());
        assertEquals(SpeedportError.InvalidParameterName, results.get(0).getSpeedportError());
    }

    @Test
    public void dataCollectionEndsWhenTheLastRadioAnswersWithAFault() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, "Speedport Pro");
        // With three radios announced, the query for radio 3 gets a fault, while radios 1 and 2
        // answer normally.
        standIn.v2().parameters.put("Device.WiFi.RadioNumberOfEntries", "3");   // radio 3 answers fault 9005
        GenericRouter router = loggedInRouter();
        call(c -> router.presentationController.getRouterDataCollection(c));
        // The collection still completes and keeps the values read before the fault, such as radio
        // 2's channel.
        assertEquals("36", router.info.getDataCollection().get("Device.WiFi.Radio.2.Channel"));
    }
}
