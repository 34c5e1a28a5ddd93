/*
 * Bundles the results of one speed test, namely latency plus TCP and UDP upload and download
 * records from the wrapper library, with duration, trigger flag, URL and version, for Gson to
 * serialize under three-letter keys. Instances come from the nested Builder, whose chained setters
 * collect values and whose build passes them all to the package-private constructor. A few setters
 * on the record allow later changes. Unset numbers keep -1 and unset records stay null.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import de.meldalio.speedtestwrapper.speedtest.model.backend.LatencyRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.TcpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.UdpRecord;

public class SpeedTestRecord {

    /**
     * Transient, so Gson leaves the start time out of the JSON; -1 marks that no start time was
     * set.
     */
    private transient long mTimeStarted = -1;

    /**
     * -1 until a duration is given, which keeps an unset duration apart from a real 0.
     */
    @SerializedName("dur")
    private int mDuration = -1;
    @SerializedName("lcy")
    private LatencyRecord mLatencyRecord;
    @SerializedName("tup")
    private TcpRecord mTcpUploadRecord;
    @SerializedName("tdn")
    private TcpRecord mTcpDownloadRecord;
    @SerializedName("uup")
    private UdpRecord mUdpUploadRecord;
    @SerializedName("udn")
    private UdpRecord mUdpDownloadRecord;
    @SerializedName("trg") // true when started automatically, false if manually
    private boolean mAutomatic;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("ver")
    private String mVersion;

    /**
     * Arguments are positional and the upload and download records share a type, so swapping two
     * of them here or in build compiles yet mixes the directions.
     */
    SpeedTestRecord(long timeStarted, int duration, LatencyRecord latencyRecord,
                    TcpRecord tcpUploadRecord, TcpRecord tcpDownloadRecord,
                    UdpRecord udpUploadRecord, UdpRecord udpDownloadRecord, boolean automatic, String url, String version) {

        this.mTimeStarted = timeStarted;
        this.mDuration = duration;
        this.mLatencyRecord = latencyRecord;
        this.mTcpUploadRecord = tcpUploadRecord;
        this.mTcpDownloadRecord = tcpDownloadRecord;
        this.mUdpUploadRecord = udpUploadRecord;
        this.mUdpDownloadRecord = udpDownloadRecord;
        this.mAutomatic = automatic;
        this.mUrl = url;
        this.mVersion = version;
    }

    /**
     * Replaces the start time kept only in memory; it does not reach the JSON.
     */
    public void setTimeStarted(long timeStarted) {
        mTimeStarted = timeStarted;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setAutomatic(boolean automatic) {
        mAutomatic = automatic;
    }

    public void setmTimeStarted(long timeStarted) {
        this.mTimeStarted = timeStarted;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public long getTimeStarted() {
        return mTimeStarted;
    }

    public TcpRecord getTcpUploadRecord() {
        return mTcpUploadRecord;
    }

    public void setTcpUploadRecord(TcpRecord tcpUploadRecord) {
        mTcpUploadRecord = tcpUploadRecord;
    }

    public TcpRecord getTcpDownloadRecord() {
        return mTcpDownloadRecord;
    }

    public void setTcpDownloadRecord(TcpRecord tcpDownloadRecord) {
        mTcpDownloadRecord = tcpDownloadRecord;
    }

    public LatencyRecord getLatencyRecord() {
        return mLatencyRecord;
    }

    public void setLatencyRecord(LatencyRecord latencyRecord) {
        mLatencyRecord = latencyRecord;
    }

    /**
     * UDP records are set through the Builder or constructor, as the record has no setter for
     * them.
     */
    public UdpRecord getUdpDownloadRecord() {
        return mUdpDownloadRecord;
    }

    public UdpRecord getUdpUploadRecord() {
        return mUdpUploadRecord;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getDuration() {
        return mDuration;
    }

    public boolean isAutomatic() {
        return mAutomatic;
    }

    public String getVersion() {
        return mVersion;
    }

    public static class Builder {

        /**
         * Builder defaults match the record's own field defaults, so an unset start time or
         * duration still arrives as -1.
         */
        private long mTimeStarted = -1;
        private int mDuration = -1;
        private LatencyRecord mLatencyRecord;
        private TcpRecord mTcpUploadRecord;
        private TcpRecord mTcpDownloadRecord;
        private UdpRecord mUdpUploadRecord;
        private UdpRecord mUdpDownloadRecord;
        /**
         * Left false unless set, which per the trg field reads as a manual start.
         */
        private boolean mAutomatic;
        private String mUrl;
        /**
         * Defaults to "0", so a record built without setVersion still sends a version.
         */
        private String mVersion = "0";

        public Builder setTimeStarted(long timeStarted) {
            mTimeStarted = timeStarted;
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder setLatencyRecord(LatencyRecord latencyRecord) {
            mLatencyRecord = latencyRecord;
            return this;
        }

        public Builder setTcpUploadRecord(TcpRecord tcpUploadRecord) {
            mTcpUploadRecord = tcpUploadRecord;
            return this;
        }

        public Builder setTcpDownloadRecord(TcpRecord tcpDownloadRecord) {
            mTcpDownloadRecord = tcpDownloadRecord;
            return this;
        }

        public Builder setUdpUploadRecord(UdpRecord udpUploadRecord) {
            mUdpUploadRecord = udpUploadRecord;
            return this;
        }

        public Builder setUdpDownloadRecord(UdpRecord udpDownloadRecord) {
            mUdpDownloadRecord = udpDownloadRecord;
            return this;
        }
        public Builder setAutomatic(boolean automatic) {
            mAutomatic = automatic;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }
        public Builder setVersion(String version) {
            mVersion = version;
            return this;
        }

        /**
         * Example: new Builder().setDuration(1200).build() yields timeStarted -1, duration 1200,
         * automatic false, version "0" and null latency, TCP, UDP and URL.
         */
        public SpeedTestRecord build() {
            return new SpeedTestRecord(
                    mTimeStarted, mDuration, mLatencyRecord,
                    mTcpUploadRecord, mTcpDownloadRecord,
                    mUdpUploadRecord, mUdpDownloadRecord,
                    mAutomatic, mUrl, mVersion
            );
        }

    }

}
