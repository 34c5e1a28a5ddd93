/*
 * Turns the device's cumulative step counter sensor into a count that starts at 1: the first event
 * after construction or reset fixes a baseline, and each later event reports the raw sensor value
 * minus that baseline. The base class passes this count to the listener together with the event
 * timestamp.
 */
package de.meldalio.android.heatmap.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import de.meldalio.android.common.di.scope.ViewScope;

import javax.inject.Inject;

@ViewScope
public class StepCounter extends BaseStepSensor {

    /**
     * A value of -1 means no event has been seen since construction or reset, and getStepCount
     * returns -1 in that state.
     */
    private int lastCounterValue = -1;

    private int counterBaseline;

    @Inject
    StepCounter(@NonNull SensorManager sensorManager) { super(sensorManager); }

    @Override
    Sensor findStepSensor(@NonNull SensorManager sensorManager) {
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    @Override
    int extractStepCount(@NonNull SensorEvent event) {
        int lastCounterStep = (int) event.values[0];

        if (this.lastCounterValue == -1) {
            // The baseline is one below the first reading so that the first event counts as step
            // 1; for example, a first reading of 5000 gives baseline 4999, and a later reading of
            // 5003 gives 4.
            this.counterBaseline = lastCounterStep - 1;
            this.lastCounterValue = 1;
        } else {
            this.lastCounterValue = lastCounterStep - this.counterBaseline;
        }
        return this.lastCounterValue;
    }

    @Override
    public int getStepCount() { return this.lastCounterValue; }

    @Override
    public void reset() { this.lastCounterValue = -1; }
}
