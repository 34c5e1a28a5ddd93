package de.meldalio.speedtestwrapper.speedtest;

import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingTestResult;

/**
 * Events of a ping test, delivered on the main thread (a configuration error on the caller's
 * thread).
 */
public interface SpeedTestPingTestCallback {

    void onProgress(SpeedTest speedTest, PingProgress pingProgress);

    void onFinish(SpeedTest speedTest, PingTestResult pingTestResult, SDKError sdkError);

    void onError(SpeedTest speedTest, SDKError sdkError);
}
