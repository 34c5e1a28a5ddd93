/*
 * Shown when no known router is found in the my-router flow, using the two-button layout. It gives
 * the base class the injected MyRouterHandler and the my-router tracking view for a missing
 * compatible router.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseKnownRouterNotFoundActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class MyRouterKnownRouterNotFoundActivity extends BaseKnownRouterNotFoundActivity {


    @Bean
    protected MyRouterHandler myRouterHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myRouterHandler;
    }


    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }


}
