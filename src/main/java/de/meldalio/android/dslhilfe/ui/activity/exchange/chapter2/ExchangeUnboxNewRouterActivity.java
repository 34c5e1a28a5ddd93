/*
 * Unpacking step of the router exchange: it shows an illustration, a title, a description and one
 * continue button. Pressing the button starts the QR scan screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ExchangeUnboxNewRouterActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(ExchangeUnboxNewRouterActivity.class);

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // Runs after the base start(); the description call passes -1 as its second argument.
        setTopImage(R.drawable.illu_werkzustand);
        setHeadlineAreaTitle(R.string.router_exchange_unbox_new_router_title);
        setInfoTitleAndDescription(R.string.router_exchange_unbox_new_router_description, -1);
        continueButton.setText(getText(R.string.router_exchange_unbox_new_router_button));
    }

    @Override
    protected void onContinueButtonClick() {
        // Starts ExchangeScanNewRouterActivity_ for a result, which leads on to the scan step.
        IntentBuilder.buildAndStartForResult(this, ExchangeScanNewRouterActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // Empty identifier string for this screen.
        return "";
    }
}
