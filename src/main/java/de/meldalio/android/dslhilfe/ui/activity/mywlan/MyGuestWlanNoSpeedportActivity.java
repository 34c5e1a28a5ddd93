/*
 * Guest WLAN variant of the no-router screen: it gives the base class the guest WLAN handler and
 * this case's tracking view.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Shown in the guest WLAN flow when no compatible router could be found.
 */
@EActivity(R.layout.router_problem_layout)
public class MyGuestWlanNoSpeedportActivity extends
        BaseNoSpeedportActivity
{

    @Bean
    protected MyGuestWlanHandler myGuestWlanHandler;

    /**
     * Whenever the base logic asks for the router handler, it gets this injected guest WLAN bean.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myGuestWlanHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_KEIN_KOMPATIBLER_ROUTER;
    }

}
