package de.melvono.telekom.speedtest;

/**
 * One ping: its round trip time in ms, or -1 when the host did not answer in time.
 */
public class PingPacket {

    private final long ping;

    public PingPacket(long ping) {
        this.ping = ping;
    }

    public long getPing() {
        return ping;
    }

    @Override
    public String toString() {
        return "PingPacket{ping=" + ping + '}';
    }
}
