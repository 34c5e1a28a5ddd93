/*
 * Password screen for the user's own router. It gives the base password activity its router
 * handler, logger and a fixed identifier. On Continue it shows a waiting overlay and tests the
 * entered password.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class MyRouterPasswordActivity
        extends BaseRouterPasswordActivity {

    private final static Logger logger = Logger.getLogger(MyRouterPasswordActivity.class);

    @Bean
    protected MyRouterHandler myRouterHandler;

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return myRouterHandler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        // Cancelling the overlay closes the screen with result code 3 instead of waiting for the
        // test to finish.
        getOverlay().setCancelCallback((l) -> {
            setResult(3);
            finish();
        });

        // The overlay and its cancel callback are set up before the test starts. The subclass runs
        // testPassword on a background thread, so this click handler returns at once.
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }
}
