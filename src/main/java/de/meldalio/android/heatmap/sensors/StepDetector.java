package de.meldalio.android.heatmap.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import de.meldalio.android.common.di.scope.ViewScope;

import javax.inject.Inject;

/**
 * A class to detect a users steps and apply a step counter.
 */
@ViewScope
public class StepDetector extends BaseStepSensor {

    /**
     * Internal step counter
     */
    private int stepTotal = 0;

    /**
     * Constructor for instantiating an {@link StepDetector}.
     * @param sensorManager {@link SensorManager} instance
     */
    @Inject
    public StepDetector(@NonNull SensorManager sensorManager) { super(sensorManager); }

    @Override
    Sensor findStepSensor(@NonNull SensorManager sensorManager) {
        // This returns null when the device has no step detector, which makes isValid() false.
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    @Override
    int extractStepCount(@NonNull SensorEvent event) {
        // Each event counts as exactly one step. The first event after construction or reset()
        // returns 1, the third returns 3.
        stepTotal++;
        return this.stepTotal;
    }

    @Override
    public int getStepCount() { return this.stepTotal; }

    @Override
    public void reset() { this.stepTotal = 0; }
}
