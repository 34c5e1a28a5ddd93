/*
 * Gives the base not-found screen the injected setup router handler and a fixed tracking view
 * code, both through overrides.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseKnownRouterNotFoundActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class SetupKnownRouterNotFoundActivity extends BaseKnownRouterNotFoundActivity {
    /**
     * Injected before the base class's after-injection hook runs, so the handler getter below has
     * a value by then.
     */
    @Bean
    protected SetupRouterHandler setupRouterHandler;


    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return setupRouterHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }
}
