/*
 * Router password screen for the deactivate-WLAN flow: on continue it shows a cancellable overlay
 * and starts a password test with the entered password, the username and the remember choice. It
 * supplies deactivateWlanRouterHandler as the handler the base password screen uses.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class DeactivateWlanRouterPasswordActivity extends BaseRouterPasswordActivity {

    private static final Logger logger = Logger.getLogger(DeactivateWlanRouterPasswordActivity.class);

    @Bean
    protected DeactivateWlanRouterHandler deactivateWlanRouterHandler;

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        // Cancelling the overlay closes the screen with result code 3 for the caller.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return deactivateWlanRouterHandler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }
}
