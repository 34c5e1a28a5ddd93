/*
 * Error-assistant screen for a known router that could not be found, using the two-button layout.
 * It supplies its injected ErrorAssistantRouterHandler as the base activity's handler, together
 * with a fixed tracking view constant.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseKnownRouterNotFoundActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class ErrorAssistantKnownRouterNotFoundActivity extends BaseKnownRouterNotFoundActivity {

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantRouterHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return errorAssistantRouterHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        // Unlike the no-router screen, which returns null, this one reports a tracking view.
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }
}
