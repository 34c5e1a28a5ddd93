/*
 * Declares a countdown that can be started with a total and a tick interval, stopped, and asked
 * for its remaining time.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

public interface ICountdownModel {
	public long getRemainingTime();
	public void startCountdown(long countdownInterval, long tickInterval);
	public void stopCountdown();
	
	/**
	 * Interface fields are implicitly public static final, so these four event names are constants
	 * shared by every implementer and listener.
	 */
	public static String COUNTDOWN_STARTED_EVENT = "CountdownStartedEvent";
	public static String COUNTDOWN_STOPPED_EVENT = "CountdownStoppedEvent";
	public static String COUNTDOWN_FINISHED_EVENT = "CountdownFinishedEvent";
	public static String COUNTDOWN_TRIGGERED_EVENT = "CountdownTriggeredEvent";
}
