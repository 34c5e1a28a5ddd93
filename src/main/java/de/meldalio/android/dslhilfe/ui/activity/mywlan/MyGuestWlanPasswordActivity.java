/*
 * Router password screen for the guest WLAN flow: continue tests the typed password while a
 * cancellable overlay is shown, and getHandler supplies the guest WLAN handler to the base class.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class MyGuestWlanPasswordActivity
        extends BaseRouterPasswordActivity {

    private static final Logger logger = Logger.getLogger(MyGuestWlanPasswordActivity.class);

    @Bean
    protected MyGuestWlanHandler myGuestWlanHandler;

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        // The cancel callback is registered before the test starts, so cancelling ends the screen
        // with result code 3.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });
        // Passes the typed password, the base class username and whether the store option is
        // checked.
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return myGuestWlanHandler;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reset the router's WLAN data when leaving this screen.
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
