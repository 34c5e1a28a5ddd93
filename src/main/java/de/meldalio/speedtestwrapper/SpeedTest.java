package de.meldalio.speedtestwrapper;

import de.melvono.telekom.speedtest.ScanManager;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestMode;

/**
 * A test started through the wrapper. Once it has finished, it holds the record for the backend
 * (a TcpRecord, UdpRecord or LatencyRecord, after its mode).
 */
public class SpeedTest {

    private final String speedTestID;
    private final ScanManager scanManager;
    private final SpeedTestMode speedTestMode;
    private final long startTime;
    private volatile Object record;

    private SpeedTest(String speedTestID, ScanManager scanManager, SpeedTestMode speedTestMode, long startTime) {
        this.speedTestID = speedTestID;
        this.scanManager = scanManager;
        this.speedTestMode = speedTestMode;
        this.startTime = startTime;
    }

    public String getSpeedTestID() {
        return speedTestID;
    }

    public SpeedTestMode getSpeedTestMode() {
        return speedTestMode;
    }

    /**
     * ms from the start of the test to {@code now} (epoch ms).
     */
    public long getDuration(long now) {
        return now - startTime;
    }

    public Object getRecord() {
        return record;
    }

    public void setRecord(Object record) {
        this.record = record;
    }

    /**
     * Stops this test's measurements in the engine.
     */
    public void cancel() {
        scanManager.cancelMeasurementById(speedTestID);
    }

    public static class Builder {
        private String id;
        private ScanManager scanManager;
        private SpeedTestMode speedTestMode;
        private long startTime;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setScanManager(ScanManager scanManager) {
            this.scanManager = scanManager;
            return this;
        }

        public Builder setSpeedTestMode(SpeedTestMode speedTestMode) {
            this.speedTestMode = speedTestMode;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public SpeedTest build() {
            return new SpeedTest(id, scanManager, speedTestMode, startTime);
        }
    }
}
