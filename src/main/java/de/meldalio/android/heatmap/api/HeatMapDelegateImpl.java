/*
 * Supplies one shared HeatmapDelegate whose entry point is SplashActivity for every context.
 */
package de.meldalio.android.heatmap.api;

import android.app.Activity;

import de.meldalio.android.heatmap.ui.activity.SplashActivity;

/**
 * Singleton HeatmapDelegate that always opens the splash screen.
 */
public class HeatMapDelegateImpl extends HeatmapDelegate {
    private static HeatMapDelegateImpl instance;

    private HeatMapDelegateImpl() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; its IHeatmap
     * stays null until setHeatmapInterface is called.
     */
    public static HeatMapDelegateImpl getInstance() {
        if (instance == null) {
            instance = new HeatMapDelegateImpl();
        }

        return instance;
    }

    /**
     * The context is never read, so any value, null included, yields SplashActivity.
     */
    @Override
    public Class<? extends Activity> getEntryPointFromHeatmapContext(HeatmapConstants.HeatmapContext context) {
        return SplashActivity.class;
    }

}
