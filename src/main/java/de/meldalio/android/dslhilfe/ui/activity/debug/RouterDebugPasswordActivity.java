/*
 * Debug variant of the router password screen. It supplies a DebugRouterHandler bean to the shared
 * password flow of BaseRouterPasswordActivity through getHandler. Its continue handler covers the
 * screen with a cancelable overlay, then passes the typed password, the username and the
 * store-password choice to testPassword.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class RouterDebugPasswordActivity extends BaseRouterPasswordActivity {

    //------------------------------------------
    // Attributes
    //------------------------------------------

    @Bean
    protected DebugRouterHandler debugRouterHandler;

    // logger
    private static final Logger logger = Logger.getLogger(RouterDebugPasswordActivity.class);

    //------------------------------------------
    // Methods
    //------------------------------------------

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        // Cancelling the overlay ends the screen and reports result code 3 to the caller.
        getOverlay().setCancelCallback(v -> {
            setResult(3);
            finish();
        });

        // The generated subclass runs testPassword as a background task, so this click returns at
        // once while the overlay stays up.
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    //------------------------------------------
    // Getter & Setter
    //------------------------------------------

    @Override
    protected BaseRouterHandler getHandler() {
        return debugRouterHandler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    protected String getIdentifier() {
        return "0.0.0";
    }
}
