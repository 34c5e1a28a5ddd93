package de.meldalio.android.heatmap.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import timber.log.Timber;

/**
 * Base for the step sensors: a subclass picks the hardware sensor and turns each SensorEvent into
 * a step value. This class handles registering with the SensorManager and forwarding values to the
 * listener.
 */
abstract class BaseStepSensor implements SensorEventListener {

    @NonNull
    private final SensorManager sensorManager;
    @Nullable
    private final Sensor stepSensor;

    /**
     * Callback interface for retrieving step events.
     * Pass implementation of this interface into {@link #subscribe(OnStepListener)}
     * to receive the step events.
     */
    public interface OnStepListener {
        /**
         * step is whatever the subclass's extractStepCount returned. timestamp is the event's own
         * timestamp, passed on unchanged.
         */
        void onStepDetected(int step, long timestamp);
    }

    /**
     * Reference to the registered listener
     */
    public OnStepListener listener;

    /**
     * Constructor takes a SensorManager instance. It will store it in {@link #sensorManager}
     * and try to locate a usable {@link #stepSensor}.
     * @param sensorManager the {@link SensorManager} for the application
     */
    BaseStepSensor(@NonNull SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        // This is called from the base constructor, which runs before the subclass's field
        // initializers. findStepSensor therefore must not read subclass fields. The sensor is
        // looked up once here; a null result leaves the instance without a sensor for its whole
        // life.
        this.stepSensor = this.findStepSensor(this.sensorManager);
    }

    /**
     * Find the step sensor on the device
     * @param sensorManager the {@link SensorManager} for the application
     * @return a {@link Sensor} object matching the desired step sensor
     */
    @Nullable
    abstract Sensor findStepSensor(@NonNull SensorManager sensorManager);

    /**
     * Extract the step counter from a received {@link SensorEvent}
     * @param event - the received {@link SensorEvent}
     * @return the step counter as {@code int}
     */
    abstract int extractStepCount(@NonNull SensorEvent event);

    /**
     * Check whether the {@link BaseStepSensor} has a {@code valid} sensor.
     * An invalid sensor {@code stepSensor == null} is an indicator that the
     * device does not have a sensor that lets the app count the user's steps.
     * @return {@code true} if the step sensor is available; {@code false} if not
     */
    private boolean hasSensor() { return stepSensor != null; }

    /**
     * Store the given {@link OnStepListener} and subscribe for sensor updates
     * (step events). The listener receives the step events via callback. <br />
     * Make sure that the activity invokes the {@link #unsubscribe()} method
     * in onPause, to prevent any leaks and other redundant behaviour.
     * @param listener an {@link OnStepListener} implementation
     * @return {@code true} on success; otherwise {@code false}
     */
    public boolean subscribe(OnStepListener listener) {
        this.setListener(listener);
        return this.registerSensor();
    }

    /**
     * Subscribe for sensor updates (step events) without changing the
     * registered {@link OnStepListener}.
     * @return {@code true} on success; otherwise {@code false}
     */
    public boolean subscribe() {
        return this.registerSensor();
    }

    /**
     * Unsubscribe from the sensor updates and remove the reference to the registered
     * {@link OnStepListener}.
     */
    public void unsubscribe() {
        // The listener is cleared even when there is no sensor. A later subscribe() without an
        // argument then registers again, but notifies nobody until a listener is set.
        this.listener = null;
        if (this.hasSensor()) {
            this.sensorManager.unregisterListener(this, this.stepSensor);
        }
    }

    /**
     * Reset the internal step counter
     */
    public abstract void reset();

    /**
     * Get the internally stored step counter
     * @return internal step counter as {@code int}
     */
    public abstract int getStepCount();

    /**
     * This is required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) return;

        // This runs even when no listener is set, so the subclass's stored count keeps changing
        // while the sensor is registered.
        int stepCount = this.extractStepCount(event);

        // If a listener has been registered, notify it
        if (listener != null) { listener.onStepDetected(stepCount, event.timestamp); }
        Timber.d("onSensorChanged(): step=" + stepCount);
    }

    /**
     * Method to register the default sensor as listener.
     * @return {@code true} if successful, otherwise {@code false}
     */
    private boolean registerSensor() {
        if (this.hasSensor()) {
            // SENSOR_DELAY_FASTEST asks for events as fast as the hardware delivers. The return
            // value is whatever registerListener reports.
            return this.sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            Timber.w("subscribe(): No STEP SENSOR available on the device!");
            // With no sensor nothing is registered, so no step events will ever reach the
            // listener.
            return false;
        }
    }

    /**
     * Configures this class with an {@link OnStepListener}
     * @param l an implementation of the {@link OnStepListener}
     */
    private void setListener(OnStepListener l) { this.listener = l; }

    /**
     * Validates the implementation of {@link BaseStepSensor}.
     * The class is not valid if the device does not have a
     * step sensor that can be used.
     * @return {@code true} if the step sensor is available,
     * and {@code false} if it is missing. <br />
     */
    public boolean isValid() { return this.hasSensor(); }
}
