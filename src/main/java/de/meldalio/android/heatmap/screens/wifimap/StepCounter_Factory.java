package de.meldalio.android.heatmap.screens.wifimap;

import dagger.internal.Factory;

/**
 * {@link StepCounter} factory class used by Dagger 2 dependency injection.
 */
public final class StepCounter_Factory implements Factory<StepCounter> {
    /**
     * The factory holds no state, so one shared instance is enough; get() still builds a new
     * StepCounter on every call.
     */
    private static final StepCounter_Factory instance = new StepCounter_Factory();

    @Override public StepCounter get() {
        return new StepCounter();
    }

    public static Factory<StepCounter> create() {
        return instance;
    }

    /** Proxies {@link StepCounter} constructor. */
    public static StepCounter newStepCounter() {
        return new StepCounter();
    }
}
