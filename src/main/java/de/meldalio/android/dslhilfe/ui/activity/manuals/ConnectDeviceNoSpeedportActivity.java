/*
 * Supplies the no-Speedport base screen with the device-connection router handler and reports no
 * tracking view code.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Screen shown when no Speedport was found while connecting a device.
 */
@EActivity(R.layout.router_problem_layout)
public class ConnectDeviceNoSpeedportActivity extends BaseNoSpeedportActivity {

    /**
     * Filled in before super.onCreate by the injection step of the runtime subclass.
     */
    @Bean
    protected ConnectDeviceToRouterHandler connectDeviceToSpeedportHandler;

    /**
     * Hands the base screen the device-to-router handler for this flow.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return connectDeviceToSpeedportHandler;
    }

    /**
     * The base class gets null here, whereas ConnectDeviceKnownRouterNotFoundActivity returns a
     * view code.
     */
    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {

        // no tracking view for this screen
        return null;
    }

}
