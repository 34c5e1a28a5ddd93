/*
 * Supplies the WLAN section's version of the router-problem screen. It gives the shared base
 * activity the handler bean to work through and the tracking view code to report.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.router_problem_layout)
public class MyWlanNoSpeedportActivity extends BaseNoSpeedportActivity {

    /**
     * Set by MyWlanNoSpeedportActivity_.init_ before the base onCreate runs.
     */
    @Bean
    protected MyWlanHandler myWlanHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myWlanHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_KEIN_KOMPATIBLER_ROUTER;
    }

}
