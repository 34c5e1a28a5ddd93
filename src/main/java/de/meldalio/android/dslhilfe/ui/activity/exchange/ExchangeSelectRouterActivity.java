/*
 * Runs the router selection screen for the exchange flow by reusing the shared selection screen
 * and giving it the exchange handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Activity to select the router if exchanging a router in the exchange flow.
 */
@EActivity(R.layout.hybrid_setup)
public class ExchangeSelectRouterActivity extends BaseSelectRouterActivity {

    @Bean
    protected ExchangeRouterHandler exchangeRouterHandler;

    /**
     * Returns the injected exchange handler where the base class asks for its router handler.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return exchangeRouterHandler;
    }
}
