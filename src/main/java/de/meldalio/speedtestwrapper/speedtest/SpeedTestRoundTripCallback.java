package de.meldalio.speedtestwrapper.speedtest;

import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.speedtest.model.ui.Result;

/**
 * Events of a UDP test, delivered on the main thread (a configuration error on the caller's
 * thread).
 */
public interface SpeedTestRoundTripCallback {

    void onFinish(SpeedTest speedTest, Result result, SDKError sdkError);

    void onError(SpeedTest speedTest, SDKError sdkError);
}
