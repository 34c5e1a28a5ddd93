package de.meldalio.android.dslhilfe.ui.activity.manuals;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseKnownRouterNotFoundActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * This Activities displays the result of the network discovery.
 * Here the user can decide what to do after a search was unsuccessful.
 */
@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class ConnectDeviceKnownRouterNotFoundActivity extends BaseKnownRouterNotFoundActivity {

    /**
     * Set in the subclass's init_ before super.onCreate runs, so it is already in place when the
     * base class asks for the router handler.
     */
    @Bean
    protected ConnectDeviceToRouterHandler connectDeviceToRouterHandler;


    /**
     * Gives the base class the handler it uses for the router search on this connect-device flow.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return connectDeviceToRouterHandler;
    }

    /**
     * View tag the base class reports when no compatible router was found.
     */
    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }


}
