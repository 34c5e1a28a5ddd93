/*
 * Password step of the router exchange flow, shown on the shared credentials layout. On continue
 * it shows a wait overlay that can be cancelled, then tests the entered password together with the
 * username and the store-password choice. Router access goes through the injected exchange handler
 * that getHandler returns.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ExchangeRouterPasswordActivity extends BaseRouterPasswordActivity {

    private static final Logger logger = Logger.getLogger(ExchangeRouterPasswordActivity.class);

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);

        // Cancelling the overlay ends the screen with result code 3 instead of waiting for the
        // test.
        getOverlay().setCancelCallback(v -> {
            setResult(3);
            finish();
        });

        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Bean
    protected ExchangeRouterHandler exchangeRouterHandler;

    @Override
    protected BaseRouterHandler getHandler() {
        return exchangeRouterHandler;
    }
}
