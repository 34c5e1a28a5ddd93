/*
 * Supplies the two values the shared base screen asks its subclass for. The base activity gets the
 * router handler from getSpeedportHandler(), which returns the injected exchange handler. It gets
 * its view-tracking code from getNoSpeedportTrackingCodeView(), which is always the fixed
 * TAG_APP_MEIN_WLAN_HEIMNETZWERK_KEIN_KOMPATIBLER_ROUTER constant.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.router_problem_layout)
public class ExchangeNoSpeedportActivity extends BaseNoSpeedportActivity {
    /**
     * Filled in by the generated subclass's init_() before the base onCreate runs, so
     * getSpeedportHandler() never returns null from then on.
     */
    @Bean
    protected ExchangeRouterHandler exchangeRouterHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return exchangeRouterHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_KEIN_KOMPATIBLER_ROUTER;
    }
}
