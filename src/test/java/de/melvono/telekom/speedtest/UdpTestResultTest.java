/*
 * Runs a UDP upload or round-trip runner against a loopback socket that receives but never
 * replies, with a swapped-in listener that feeds the runner a fixed list of answers. Each test
 * builds a UdpTestResult from the runner's reporter and checks its numbers against values traced
 * from those answers. JUnit makes a new instance per test, so each test binds its own socket and
 * closes it afterwards.
 */
package de.melvono.telekom.speedtest;

import static org.junit.Assert.assertEquals;

import android.net.Network;

import de.melvono.telekom.speedtest.udp.AbstractRunner;
import de.melvono.telekom.speedtest.udp.UdpTestConfig;
import de.melvono.telekom.speedtest.udp.runner.UdpRoundTripRunner;
import de.melvono.telekom.speedtest.udp.runner.UdpUploadRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Loss and order of a UDP test, from the answers its runner receives: answers for packets
 * 0, 2, 1, 3, 2 again and an unreadable one; packet 4 gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class UdpTestResultTest {

    private static final int PACKETS = 5, SIZE = 32;
    /**
     * Each answer is a packet number and a server timestamp; the tests expect the repeated 2 and
     * the unreadable "x" to add no packet, so four of five are answered and one is lost.
     */
    private static final String[] ANSWERS = {"0;1000", "2;1001", "1;1002", "3;1003", "2;1004", "x;1005"};

    /** Where the runner's packets go; it never answers. */
    private final DatagramSocket server = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));

    /**
     * Declared only because the socket field's initializer throws a checked exception, which Java
     * makes every constructor declare.
     */
    public UdpTestResultTest() throws Exception {
    }

    @After
    public void closeServer() {
        server.close();
    }

    @Test
    public void unansweredPacketsAreLostAndLateAnswersOutOfOrder() throws Exception {
        UdpUploadRunner runner = new UdpUploadRunner((Network) null, config());
        UdpTestResult result = run(runner);

        assertEquals(PACKETS, result.getPacketCount());
        assertEquals(1, result.getPacketLoss());
        // Packet 1 is answered after packet 2, which gives the one upload packet out of order.
        assertEquals(1, result.getPacketOutOfOrderUpload());
        assertEquals(0, result.getPacketOutOfOrderDownload());
        assertEquals(4, result.getUdpPackets().size());
        assertEquals(1003, result.getUdpPackets().get(3).getServerTimestamp());
        // every packet has a round trip slot; the lost one keeps 0 and counts in the average
        int[] roundTripTimes = result.getPacketRoundTripTimes();
        assertEquals(PACKETS, roundTripTimes.length);
        assertEquals(0, roundTripTimes[4]);
        int sum = 0;
        for (int roundTripTime : roundTripTimes) {
            sum += roundTripTime;
        }
        assertEquals(sum / (float) PACKETS, result.getAvgPacketTime(), 0.0001);
        // 4 × 32 = 128 bytes: only the four answered packets count.
        assertEquals(4L * SIZE, runner.getReporter().getBytesTransferred());
    }

    @Test
    public void aRoundTripCountsItsBytesBothWays() throws Exception {
        UdpRoundTripRunner runner = new UdpRoundTripRunner(null, config());
        UdpTestResult result = run(runner);

        assertEquals(1, result.getPacketLoss());
        // 2 × 4 × 32 = 256 bytes: each answered packet counts once going out and once coming back.
        assertEquals(2L * 4 * SIZE, runner.getReporter().getBytesTransferred());
    }

    private UdpTestConfig config() throws Exception {
        return new UdpTestConfig("127.0.0.1", server.getLocalPort(), SIZE, PACKETS, 5);
    }

    private static UdpTestResult run(AbstractRunner runner) throws Exception {
        runner.setSocket(new DatagramSocket());
        // The listener waits up to 5 s until the runner holds a record for each of the five sends,
        // so every answer meets a sent packet, then emits all answers in order and completes.
        runner.setListenerFactory((r, socket, emitter) -> () -> {
            long end = System.currentTimeMillis() + 5000;
            while (r.getRecords().size() < PACKETS && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            for (String answer : ANSWERS) {
                byte[] data = answer.getBytes(StandardCharsets.US_ASCII);
                emitter.onNext(new DatagramPacket(data, data.length));
            }
            emitter.onComplete();
        });
        // Blocks until the run's stream completes, so the reporter holds its final counts before
        // the result reads it.
        runner.run().toList().blockingGet();
        return new UdpTestResult(runner.getReporter());
    }
}
