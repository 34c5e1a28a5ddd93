/*
 * Supplies the no-compatible-router screen, built on the shared base activity, with this menu's
 * router handler and its tracking view.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * "Kein Speedport gefunden" activity that is displayed if there is no compatible router
 */
@EActivity(R.layout.router_problem_layout)
public class MyRouterNoSpeedportActivity extends BaseNoSpeedportActivity {

    @Bean
    protected MyRouterHandler myRouterHandler;

    /**
     * The base activity works through whatever handler this returns, here the injected one.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myRouterHandler;
    }

    /**
     * Tracking view constant that this screen hands to the base class.
     */
    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }
}
