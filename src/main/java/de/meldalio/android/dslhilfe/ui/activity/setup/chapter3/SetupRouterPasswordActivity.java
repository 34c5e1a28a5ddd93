/*
 * Manual router credentials screen, opened by the login step's cancel button. Continue shows a
 * cancelable overlay and tests the typed password with the entered username, storing it when the
 * checkbox is ticked. A valid password either starts the DSL sync check in the FritzBox flow or
 * closes the overlay and picks the next screen with the same EasySupport rule as
 * SetupRouterLoginActivity.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class SetupRouterPasswordActivity extends BaseRouterPasswordActivity {
    private static final Logger logger = Logger.getLogger(SetupRouterPasswordActivity.class);

    @Override
    protected BaseRouterHandler getHandler() {
        return null;
    }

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
        // Cancelling ends the screen with result code 3, as on the login screen.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });

        // Unlike the login screen, the username comes from getUsername() and storing follows the
        // checkbox.
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    @UiThread
    public void onPasswordValid() {
        if (fritzboxFlow) {
            getOverlay().updateOverlaySuccess(R.string.testing_password_valid);
            checkDslSync();
        } else {
            getOverlay().hideOverlaySuccess(R.string.testing_password_valid, () -> startNextActivity());
        }
    }

    /**
     * EnableEasySupportActivity_ only for VoIP with EasySupport off on a non-FritzBox router;
     * otherwise hybridSimPinHaCheck(true).
     */
    private void startNextActivity() {
        if (!ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) &&
                internetSetupModel.getContractType() == ContractType.VoIP &&
                !routerProvider.getRouter().status.isEasysupportEnabled()
                        && !(routerProvider.getRouter() instanceof FritzBoxRouter)) {
            IntentBuilder.buildAndStartForResult(this, EnableEasySupportActivity_.class);
        } else {
            hybridSimPinHaCheck(true);
        }
    }

    @Override
    public void onDSLSynced() {
        if (fritzboxFlow) {
            getOverlay().hideOverlaySuccess(R.string.testing_router_dsl_sync_found, () -> startNextActivity());
        } else {
            // The typed username is reused only when the router status has usernameNeeded set,
            // which the login screen sets when a non-default username validates; otherwise
            // dslf-config is sent.
            testPassword(passwordEt.getText().toString(), routerProvider.
                    getRouter().status.security.isUsernameNeeded() ? getUsername() : "dslf-config", storePasswordLayout.isChecked());
        }
    }

    @Override
    public void onFiberSynced() {
        if (fritzboxFlow) {
            getOverlay().hideOverlaySuccess(R.string.testing_router_fiber_sync_found, () -> startNextActivity());
        } else {
            testPassword(passwordEt.getText().toString(), routerProvider.
                    getRouter().status.security.isUsernameNeeded() ? getUsername() : "dslf-config", storePasswordLayout.isChecked());
        }
    }
}
