package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * One answered UDP packet: when it was sent and its answer received (ns), and the server's time
 * stamp in its answer (epoch ms).
 */
public class PacketRecord {

    private final long sendNanoTime;
    private final long receiveNanoTime;
    private final long serverTime;

    public PacketRecord(long sendNanoTime, long receiveNanoTime, long serverTime) {
        this.sendNanoTime = sendNanoTime;
        this.receiveNanoTime = receiveNanoTime;
        this.serverTime = serverTime;
    }

    public long getSendNanoTime() {
        return sendNanoTime;
    }

    public long getReceiveNanoTime() {
        return receiveNanoTime;
    }

    public long getServerTime() {
        return serverTime;
    }
}
