/*
 * Plugs ShareWlanHandler into BaseNoSpeedportActivity as its router handler, with the layout
 * router_problem_layout_two_buttons and the identifier "6.0.1"; the rest of the screen's behaviour
 * comes from the base class.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.router_problem_layout_two_buttons)
public class ShareWlanNoSpeedportActivity extends BaseNoSpeedportActivity {

    /**
     * Injected bean that getSpeedportHandler returns, so the base class works through the
     * share-WLAN handler.
     */
    @Bean
    protected ShareWlanHandler shareWlanHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return shareWlanHandler;
    }

    @Override
    protected String getIdentifier() {
        return "6.0.1";
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return null;
    }
}
