/*
 * Guest-WLAN variant of the known-router-not-found screen. It hands the base activity the injected
 * guest WLAN handler as its router handler, plus the tracking view tag for the
 * no-compatible-router case.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseKnownRouterNotFoundActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class MyGuestWlanKnownRouterNotFoundActivity extends BaseKnownRouterNotFoundActivity {
    @Bean
    protected MyGuestWlanHandler myGuestWlanHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myGuestWlanHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }
}
