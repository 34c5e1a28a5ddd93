/*
 * Confirmation screen in the router exchange flow that shows the router's main WLAN name and key
 * before the user goes on. start() sets the headline and help button, then adds one name line and
 * one key line. It takes the main 5 GHz network when present and otherwise the main 2.4 GHz one.
 * Continue starts ExchangeUnboxNewRouterActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_layout)
public class ExchangeInitialDataConfirmationActivity extends BaseConfirmationActivity {

    private static final Logger logger = Logger.getLogger(ExchangeInitialDataConfirmationActivity.class);

    @Override
    @AfterViews
    protected void start() {
        // super.start() runs first, so the settings below take effect after whatever the base
        // class sets.
        super.start();
        headlineTV.setText(R.string.router_exchange_initial_data_confirmation_title);
        // The triangle image is hidden while the help button layout is shown with its own text.
        helpButtonTriangle.setVisibility(View.GONE);
        helpButtonLinearLayout.setVisibility(View.VISIBLE);
        helpButton.setText(R.string.router_exchange_initial_data_confirmation_help_btn_text);

        UIUtils.addShowAreaListener(rootView, getApplicationContext(), null, null);

        // The main 5 GHz network wins, and the 2.4 GHz one is used only when routerWlanData has no
        // main 5 GHz entry. For example, a router with both shows the 5 GHz SSID and key. If
        // routerWlanData is null or has neither, no data lines are added.
        if (routerProvider.getRouter().routerWlanData != null && routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN,
                RouterWlan.Frequency.FREQ_5) != null) {
            RouterWlan routerWlanByTypeAndFrequency = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN,
                    RouterWlan.Frequency.FREQ_5);
            addDataLine(R.string.router_exchange_initial_data_confirmation_wlan_name, routerWlanByTypeAndFrequency.getSsid(), true);
            // The key shown is the new key passphrase of the chosen network, not a current key.
            addDataLine(R.string.router_exchange_initial_data_confirmation_wlan_key, routerWlanByTypeAndFrequency.getSecurity().getSecurityKeys().getNewKeyPassphrase(), false);
        } else if (routerProvider.getRouter().routerWlanData != null && routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN,
                RouterWlan.Frequency.FREQ_2_4) != null) {
            RouterWlan routerWlanByTypeAndFrequency = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN,
                    RouterWlan.Frequency.FREQ_2_4);
            addDataLine(R.string.router_exchange_initial_data_confirmation_wlan_name, routerWlanByTypeAndFrequency.getSsid(), true);
            addDataLine(R.string.router_exchange_initial_data_confirmation_wlan_key, routerWlanByTypeAndFrequency.getSecurity().getSecurityKeys().getNewKeyPassphrase(), false);

        }
    }

    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, ExchangeUnboxNewRouterActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier "1.0" that this screen reports to the base class.
        return "1.0";
    }

    @Override
    public void onPause() {
        super.onPause();
        // scrollLayout is forced visible on both pause and resume, whatever the base class does
        // with it.
        scrollLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollLayout.setVisibility(View.VISIBLE);
    }
}
