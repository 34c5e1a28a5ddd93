/*
 * Provides the singleton HeatmapManager: getInstance_ builds one instance on the application
 * context and fills its @Bean fields with each bean's own singleton. It also overrides
 * startFlashSpeedtest so that the parent's speed-test start is posted to the UI thread, which the
 * @UiThread annotation asks for.
 */
package de.meldalio.android.dslhilfe.network.manager;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.network.speedtest.controller.MeasurementCollector_;
import de.meldalio.android.dslhilfe.network.speedtest.controller.SpeedTestBuilder_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeatmapManager_
    extends HeatmapManager
{

    /**
     * Created on the first getInstance_ call and kept for the life of the process.
     */
    private static HeatmapManager_ instance_;
    private Context context_;

    private HeatmapManager_(Context context) {
        context_ = context;
    }

    public static HeatmapManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance and its beans are built, then
            // restored, so that construction does not register with whatever notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new HeatmapManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Must run before the manager is used, because every injected dependency stays null until it
     * does.
     */
    private void init_() {
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        dataCollectionController = DataCollectionController_.getInstance_(context_);
        measurementCollector = MeasurementCollector_.getInstance_(context_);
        speedTestBuilder = SpeedTestBuilder_.getInstance_(context_);
    }

    @Override
    protected void startFlashSpeedtest() {
        // Posts the parent method to the UI thread with an empty task id and no delay, so callers
        // from any thread start the test on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HeatmapManager_.super.startFlashSpeedtest();
            }
        }, 0L);
    }

}
