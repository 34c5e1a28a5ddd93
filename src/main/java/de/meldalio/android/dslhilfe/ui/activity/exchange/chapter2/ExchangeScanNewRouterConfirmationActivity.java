/*
 * Confirmation step of the router exchange: it lists the details scanned from the new router's QR
 * code and starts the exchange preparation. start() fills the headline with the controller's
 * friendly model name and adds four data rows from the QR details map. Pressing continue shows a
 * loading overlay and calls prepareExchange with the current router. The result then leads to the
 * chapter-three intro or to a generic error screen. A RESULT_OK from that error screen runs the
 * preparation again through onContinueButtonClick, giving a retry loop.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterGenericErrorOneButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3.ExchangeRouterChapterThreeIntroActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_layout)
public class ExchangeScanNewRouterConfirmationActivity extends BaseConfirmationActivity {

    private static final Logger logger = Logger.getLogger(ExchangeScanNewRouterConfirmationActivity.class);

    /**
     * Supplies both the scanned QR details and the exchange preparation; it is assigned in the
     * subclass's init_ before views are bound.
     */
    @Bean
    protected ExchangeController exchangeController;

    @Override
    @AfterViews
    protected void start() {
        // The base start() runs first so the inherited confirmation views are set up before they
        // are overwritten below.
        super.start();

        headlineTV.setText(getString(R.string.router_exchange_scan_new_router_confirmation_title, exchangeController.getFriendlyModelName()));
        copyTextTv.setVisibility(View.VISIBLE);
        copyTextTv.setText(R.string.router_exchange_scan_new_router_confirmation_description);

        // The triangle icon is hidden while its container stays visible, so only the text button
        // shows.
        helpButtonTriangle.setVisibility(View.GONE);
        helpButtonLinearLayout.setVisibility(View.VISIBLE);
        helpButton.setText(R.string.router_exchange_initial_data_confirmation_help_btn_text);

        // Passes null for the last two arguments, so only the root view and application context
        // take part.
        UIUtils.addShowAreaListener(rootView, getApplicationContext(), null, null);

        // The rows read the keys "S", "W", "K" and "P" from the QR details map; only the
        // serial-number row passes true as the third argument.
        addDataLine(R.string.router_exchange_scan_new_router_serial_number, exchangeController.getQrCodeDetails().get("S"), true);
        addDataLine(R.string.router_exchange_initial_data_confirmation_wlan_name, exchangeController.getQrCodeDetails().get("W"), false);
        addDataLine(R.string.router_exchange_initial_data_confirmation_wlan_key, exchangeController.getQrCodeDetails().get("K"), false);
        addDataLine(R.string.router_exchange_scan_new_router_router_password, exchangeController.getQrCodeDetails().get("P"), false);
    }

    @Override
    protected void onContinueButtonClick() {
        // The overlay goes up before the asynchronous call; nothing in this class hides it on
        // either outcome.
        getOverlay().showOverlay(R.string.router_exchange_prepare_loading_title, -1, false);

        // prepare the exchange
        exchangeController.prepareExchange(new IExchange.IExchangeProgress() {
            // Only onPrepareExchangeFinished acts; the other four progress callbacks are left
            // empty, so their errors are ignored here.
            @Override
            public void onSetupChecked(ExchangeRouterUtils.ExchangeRouterError err) {

            }

            @Override
            public void onDataRestored(ExchangeRouterUtils.ExchangeRouterError err) {

            }

            @Override
            public void onConnectFinished(ExchangeRouterUtils.ExchangeRouterError err) {

            }

            @Override
            public void onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError err) {
                // NONE is the only value that advances; every other error value goes to the
                // failure screen.
                if (err == ExchangeRouterUtils.ExchangeRouterError.NONE) {
                    IntentBuilder.buildAndStartForResult(ExchangeScanNewRouterConfirmationActivity.this, ExchangeRouterChapterThreeIntroActivity_.class);
                } else {
                    continueToPrepareFailedScreen();
                }

            }

            @Override
            public void onNewRouterScanned(ExchangeRouterUtils.ExchangeRouterError err) {

            }
        }, routerProvider.getRouter());
    }

    /**
     * The title and continue text are passed as extras under fixed keys.
     * EXCHANGE_ERROR_REQUEST_CODE is the code onActivityResult checks to decide on a retry.
     */
    protected void continueToPrepareFailedScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_acs_failed_title));
        bundle.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_acs_failed_continue_text));

        Intent intent = new Intent(this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scroll content is forced visible on both pause and resume, so it is shown whenever
        // the screen comes back.
        scrollLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Example: the error screen finishes with RESULT_OK under EXCHANGE_ERROR_REQUEST_CODE, so the
     * overlay reappears and prepareExchange is called again. Any other code or result does
     * nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE && resultCode == RESULT_OK) {
            onContinueButtonClick();
        }
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier string for this screen.
        return "1.0";
    }
}
