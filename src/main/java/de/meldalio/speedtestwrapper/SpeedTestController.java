package de.meldalio.speedtestwrapper;

import android.content.Context;
import android.net.Network;
import android.support.annotation.Nullable;
import android.util.Log;

import de.meldalio.speedtestwrapper.speedtest.SpeedTestInterface;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestPingTestCallback;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestRoundTripCallback;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestTransferCallback;
import de.meldalio.speedtestwrapper.speedtest.TransferDirection;
import de.meldalio.speedtestwrapper.speedtest.UdpDirection;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.repo.ConfigurationRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's entry to the speed tests. A null configuration means the one the backend serves: the
 * speed test configuration for transfer, UDP and ping tests, the heat map configuration for flash
 * tests, as last downloaded. Each controller refreshes both in the background when created; the
 * tests return at once with the running test (null when the configuration was not usable).
 */
public class SpeedTestController {

    private static final String TAG = "SpeedTestController";

    private final ConfigurationRepository configurationRepository;
    private final SpeedTestInterface speedTestInterface;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SpeedTestController(Context context) {
        configurationRepository = new ConfigurationRepository(context);
        speedTestInterface = SpeedTestInterface.newInstance();
        compositeDisposable.add(configurationRepository.updateConfigurations()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Log.d(TAG, "Speed test configurations updated"),
                        throwable -> Log.w(TAG, "Speed test configurations not updated: " + throwable.getMessage())));
    }

    public SpeedTest startTransferSpeedTest(@Nullable Network network, @Nullable String configuration, SpeedTestTransferCallback callback, TransferDirection transferDirection) {
        return speedTestInterface.startTCPTest(network,
                configuration != null ? configuration : configurationRepository.getSpeedTestConfiguration(),
                callback, transferDirection);
    }

    public SpeedTest startFlashTest(@Nullable Network network, @Nullable String configuration, SpeedTestTransferCallback callback, TransferDirection transferDirection) {
        return speedTestInterface.startTCPFlashTest(network,
                configuration != null ? configuration : configurationRepository.getHeatmapConfiguration(),
                callback, transferDirection);
    }

    public SpeedTest startUdpSpeedTest(@Nullable Network network, @Nullable String configuration, SpeedTestRoundTripCallback callback, UdpDirection udpDirection) {
        return speedTestInterface.startUDPTest(network,
                configuration != null ? configuration : configurationRepository.getSpeedTestConfiguration(),
                callback, udpDirection);
    }

    public SpeedTest startPingTest(@Nullable String configuration, SpeedTestPingTestCallback callback) {
        return speedTestInterface.startPingTest(
                configuration != null ? configuration : configurationRepository.getSpeedTestConfiguration(),
                callback);
    }

    /**
     * Drops the running configuration refresh.
     */
    public void clearDisposable() {
        compositeDisposable.clear();
    }
}
