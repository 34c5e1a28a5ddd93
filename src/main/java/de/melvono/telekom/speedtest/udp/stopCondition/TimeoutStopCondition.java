/*
 * Ends a UDP test by timer: setUp() arms it, and when the timer fires it flags itself stopped and
 * stops the runner.
 */
package de.melvono.telekom.speedtest.udp.stopCondition;

import de.melvono.telekom.speedtest.udp.AbstractRunner;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stops the runner a fixed time after setUp(); packets not answered by then count as lost.
 */
public class TimeoutStopCondition implements StopCondition {

    private final AbstractRunner runner;
    /**
     * Seconds.
     */
    private final long timeout;
    /**
     * Volatile: written on the timer thread, read by whichever thread polls isStopped().
     */
    private volatile boolean stopped = false;

    public TimeoutStopCondition(AbstractRunner runner, long timeout) {
        this.runner = runner;
        this.timeout = timeout;
    }

    @Override
    public void setUp() {
        // A daemon timer, so a pending timeout does not keep the process alive; the timeout is
        // turned from seconds into ms.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                stopped = true;
                runner.stop();
            }
        }, timeout * 1000L);
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }
}
