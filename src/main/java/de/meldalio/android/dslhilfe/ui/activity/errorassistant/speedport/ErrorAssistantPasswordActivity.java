/*
 * Password screen of the error assistant. On continue it shows a cancellable waiting overlay and
 * passes the typed password, the username and the store-password choice to testPassword, with the
 * injected ErrorAssistantRouterHandler as the handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ErrorAssistantPasswordActivity extends BaseRouterPasswordActivity {

    private static final Logger logger = Logger.getLogger(ErrorAssistantPasswordActivity.class);

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantRouterHandler;

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        // The cancel callback is set before the test starts, so cancelling the overlay at any time
        // ends the screen with result code 3 for the caller.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });

        String password = passwordEt.getText().toString();
        testPassword(password, getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return errorAssistantRouterHandler;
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
