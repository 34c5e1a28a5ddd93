/*
 * Router-problem screen for the setup flow: it hands the injected SetupRouterHandler to
 * BaseNoSpeedportActivity as its router handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.router_problem_layout)
public class SetupNoSpeedportActivity extends BaseNoSpeedportActivity {

    @Bean
    protected SetupRouterHandler setupRouterHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return setupRouterHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        // Supplies no view tracking code (null) to the base class.
        return null;
    }
}
