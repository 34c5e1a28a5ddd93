/*
 * Router password screen for the WLAN flow. Continue shows a cancellable wait overlay and then
 * hands the typed password, the username and the store-checkbox state to testPassword. The
 * handler, logger and identifier plug into the shared base activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class MyWlanPasswordActivity extends BaseRouterPasswordActivity {

    @Bean
    protected MyWlanHandler myWlanHandler;

    private static final Logger logger = Logger.getLogger(MyWlanPasswordActivity.class);

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);

        // Cancelling the overlay ends the screen with result code 3 instead of waiting for the
        // test.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });

        // The overlay is shown first so it is visible while testPassword runs.
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return myWlanHandler;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared only on back navigation, not when the overlay is cancelled.
        routerProvider.getRouter().routerWlanData = null;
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
