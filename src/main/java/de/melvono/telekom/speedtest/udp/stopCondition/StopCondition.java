package de.melvono.telekom.speedtest.udp.stopCondition;

/**
 * Decides when a UDP test ends. setUp() is called once the packets are sent.
 */
public interface StopCondition {

    void setUp();

    boolean isStopped();
}
