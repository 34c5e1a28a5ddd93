package de.meldalio.speedtestwrapper.speedtest;

import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferResult;

/**
 * Events of a TCP transfer test, delivered on the main thread (a configuration error on the
 * caller's thread).
 */
public interface SpeedTestTransferCallback {

    void onProgress(SpeedTest speedTest, TransferProgress transferProgress);

    /**
     * @param sdkError carries the status code name, FINISHED for a test that ran to its end
     */
    void onFinish(SpeedTest speedTest, TransferResult transferResult, SDKError sdkError);

    void onError(SpeedTest speedTest, SDKError sdkError);
}
