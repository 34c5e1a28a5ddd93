package de.melvono.telekom.speedtest.udp;

import java.util.Date;

/**
 * One UDP packet of a test: when it was created (sent or requested), when its answer arrived and
 * the time stamp the server put into the answer.
 */
public class UdpPacketRecord {

    private final Date creationDate = new Date();
    private Date acknowledgeTime;
    private long serverTime;

    public Date getCreationDate() {
        return creationDate;
    }

    public void acknowledge() {
        acknowledgeTime = new Date();
    }

    public boolean isAcknowledged() {
        return acknowledgeTime != null;
    }

    /**
     * Null while the packet is not acknowledged.
     */
    public Date getAcknowledgeTime() {
        return acknowledgeTime;
    }

    /**
     * The server's clock (epoch ms) when it answered.
     */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
