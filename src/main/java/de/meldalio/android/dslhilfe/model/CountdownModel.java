/*
 * Counts down a number of seconds on a ScheduledExecutorService and reports progress on
 * MainEventBus as CountdownMessage events. startCountdown checks its arguments, replaces any
 * running schedule with one that ticks every interval seconds, and posts STARTED. Each tick runs
 * timerFired, which subtracts the interval, posts STARTED while time is left and FINISHED at zero.
 * Start, stop and ticks are synchronized on the model, so they update remainingTime, interval and
 * scheduledFuture one at a time.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.CountdownMessage;
import de.meldalio.android.dslhilfe.model.interfaces.ICountdownModel;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CountdownModel implements ICountdownModel {

    private static final Logger logger = Logger.getLogger(CountdownModel.class);

    private final ScheduledExecutorService executorService;

    private ScheduledFuture<?> scheduledFuture;
    private long remainingTime;
    private long interval;

    public CountdownModel(
            final ScheduledExecutorService executorService) {

        this.executorService = executorService;
    }

    @Override
    public synchronized void startCountdown(final long startValue, final long initialInterval) {

        if (startValue <= 0) {
            throw new IllegalArgumentException("startValue must greater than 0, was "
                    + startValue);
        }
        if (initialInterval <= 0) {
            throw new IllegalArgumentException("interval must greater than 0, was "
                    + initialInterval);
        }

        this.remainingTime = startValue;
        this.interval = initialInterval;

        // Clamps the step so the first tick cannot pass zero: start 3 with interval 5 ticks once,
        // after 3 seconds.
        if (this.interval > this.remainingTime) {
            this.interval = this.remainingTime;
        }

        // Starting again while a countdown runs cancels the old schedule first, so two schedules
        // do not both lower remainingTime.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }

        scheduledFuture = executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                try {
                    // Exceptions are caught because the executor does not run a fixed-rate task
                    // again after it throws.
                    timerFired();
                } catch (Exception e) {
                    logger.error(e.toString());
                }
            }
        }, interval, interval, TimeUnit.SECONDS);

        // publish an event to inform the clients about countdown state
        CountdownMessage message = new CountdownMessage(CountdownMessage.STATE.STARTED);
        MainEventBus.INSTANCE.postEvent(message);
    }

    @Override
    public synchronized void stopCountdown() {

        if (scheduledFuture == null) {
            return;
        }

        scheduledFuture.cancel(true);

        // publish an event to inform the clients about countdown state
        CountdownMessage message = new CountdownMessage(CountdownMessage.STATE.STOPPED);
        MainEventBus.INSTANCE.postEvent(message);
    }

    @Override
    public long getRemainingTime() {

        return remainingTime;
    }

    private synchronized void timerFired() {

        // a tick that was cancelled while waiting for the lock must not run any more
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        remainingTime -= interval;

        // countdown finished: cancel future and send a FINISHED message
        if (remainingTime == 0) {
            scheduledFuture.cancel(true);
            // Clearing the future makes a later stopCountdown return without posting STOPPED once
            // the countdown has finished.
            scheduledFuture = null;

            CountdownMessage message = new CountdownMessage(CountdownMessage.STATE.FINISHED);
            MainEventBus.INSTANCE.postEvent(message);
        } else {
            // STARTED is posted again on each tick that leaves time, so every message marks one
            // step of progress.
            CountdownMessage message = new CountdownMessage(CountdownMessage.STATE.STARTED);
            MainEventBus.INSTANCE.postEvent(message);

            /* if less than one interval is left, reschedule once for the remaining
             * time so the countdown ends exactly at 0 instead of going below it.
             */
            if (remainingTime < interval) {
                // Example with start 10 and interval 4: ticks at 4 and 8 leave 6 and 2; since 2 is
                // less than 4, one last run is scheduled after 2 seconds, which reaches 0 and
                // posts FINISHED.
                interval = remainingTime;

                scheduledFuture.cancel(true);

                scheduledFuture = executorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        timerFired();
                    }
                }, remainingTime, TimeUnit.SECONDS);
            }
        }
    }
}
