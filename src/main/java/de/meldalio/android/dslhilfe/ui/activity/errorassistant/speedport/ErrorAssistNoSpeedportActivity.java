/*
 * Error-assistant screen for when no compatible router is found. It injects an
 * ErrorAssistantRouterHandler bean, gives it to the base activity as the router handler, and
 * reports no tracking view.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.router_problem_layout)
public class ErrorAssistNoSpeedportActivity extends BaseNoSpeedportActivity {

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return errorAssistantSpeedportHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        // Returning null means this screen supplies no tracking view of its own.
        return null;
    }
}
