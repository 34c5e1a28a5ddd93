/*
 * Tests PresentationControllerV1.createWorkingQueue with hand-made BaseWP packages. Each package's
 * callCmd records its name in ran and sets a fixed response. The queue must run packages in order
 * and go past a package whose error is in its excludedErrorList, or that lists IgnoreAll. It must
 * stop at the first other error and report GenericError when a package leaves no response.
 */
package de.meldalio.android.dslhilfe.network.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The work package queue every router job runs through.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationControllerTest {

    /**
     * Records the order in which packages ran. Both run calls of one test add to the same list.
     */
    private final List<String> ran = new ArrayList<>();

    private BaseWP wp(String name, BaseResponse response, SpeedportError... excluded) {
        BaseWP wp = new BaseWP(null) {
            @Override
            public void callCmd() {
                ran.add(name);
                baseResponse = response;
                // workFinished is set together with the response, so the package counts as done as
                // soon as callCmd returns.
                workFinished = true;
            }
        };
        wp.excludedErrorList.addAll(Arrays.asList(excluded));
        return wp;
    }

    private BaseResponse run(BaseWP... packages) {
        // The lambda cannot assign a local variable, so the result goes into a one-element array.
        // The array is read right after the call, so the queue must report back before
        // createWorkingQueue returns.
        BaseResponse[] result = new BaseResponse[1];
        new PresentationControllerV1().createWorkingQueue(response -> result[0] = response, Arrays.asList(packages));
        return result[0];
    }

    @Test
    public void excludedErrorsLetTheQueueGoOn() {
        BaseResponse result = run(wp("a", new BaseResponse(SpeedportError.InvalidParameterName), SpeedportError.InvalidParameterName),
                wp("b", null, SpeedportError.IgnoreAll),
                wp("c", new BooleanResponse(true)));
        assertTrue(result instanceof BooleanResponse && ((BooleanResponse) result).getBooleanValue());
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }

    @Test
    public void otherErrorsStopTheQueueWithThatError() {
        // Package "a" excludes only InvalidParameterName, so DevicePasswordInvalid stops the queue
        // and "b" never runs.
        assertEquals(SpeedportError.DevicePasswordInvalid, run(wp("a", new BaseResponse(SpeedportError.DevicePasswordInvalid), SpeedportError.InvalidParameterName),
                wp("b", new BooleanResponse(true))).getSpeedportError());
        assertEquals(Arrays.asList("a"), ran);
        // Package "c" leaves a null response and excludes nothing, so the queue reports
        // GenericError.
        assertEquals(SpeedportError.GenericError, run(wp("c", null)).getSpeedportError());
    }
}
