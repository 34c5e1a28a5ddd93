/*
 * Screen shown when a known router is not found in the my-WLAN flow. It gives its base screen the
 * shared MyWlanHandler and its own tracking view tag.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseKnownRouterNotFoundActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class MyWlanKnownRouterNotFoundActivity extends BaseKnownRouterNotFoundActivity {

    @Bean
    protected MyWlanHandler myWlanHandler;


    /**
     * The base screen gets the handler through this method, so its actions use the shared
     * singleton.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myWlanHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }

}
