package de.meldalio.speedtestwrapper.speedtest;

import android.net.Network;
import android.support.annotation.Nullable;

import de.meldalio.speedtestwrapper.SpeedTest;

/**
 * Starts the engine's tests from a configuration JSON. Each start returns the running test, or
 * null when the configuration could not be used (the callback then got the error).
 */
public interface SpeedTestInterface {

    SpeedTest startTCPTest(@Nullable Network network, String configuration, SpeedTestTransferCallback speedTestTransferCallback, TransferDirection transferType);

    SpeedTest startTCPFlashTest(@Nullable Network network, String configuration, SpeedTestTransferCallback speedTestTransferCallback, TransferDirection transferType);

    SpeedTest startUDPTest(@Nullable Network network, String configuration, SpeedTestRoundTripCallback speedTestRoundTripCallback, UdpDirection udpDirection);

    SpeedTest startPingTest(String configuration, SpeedTestPingTestCallback speedTestPingTestCallback);

    void cancelAllTests();

    /**
     * A new wrapper with its own engine.
     */
    static SpeedTestInterface newInstance() {
        return new SpeedTestWrapper();
    }
}
