/*
 * Router-password screen for the Wi-Fi sharing flow. The base activity supplies the form,
 * testPassword and the surrounding logic, while this class plugs in ShareWlanHandler as the
 * handler, its own logger and its identifier.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ShareWlanPasswordActivity extends BaseRouterPasswordActivity {

    private static final Logger logger = Logger.getLogger(ShareWlanPasswordActivity.class);

    @Bean
    protected ShareWlanHandler shareWlanHandler;

    @Override
    protected void onContinueButtonClick() {
        // The overlay and its cancel callback are set up before testPassword starts, so the user
        // can abort the check while it runs. Cancelling finishes with result code 3 for the
        // calling screen to handle.
        this.getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        this.getOverlay().setCancelCallback(v -> {
            setResult(3);
            finish();
        });
        // Passes the entered password, the username from the base class and whether the
        // store-password switch is on.
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return shareWlanHandler;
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
