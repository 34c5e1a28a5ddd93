/*
 * Password screen for the mesh base router, built on the shared base password activity, which it
 * supplies with the mesh handler, its logger and its identifier. Continue shows a cancellable
 * waiting overlay, then starts a password test with the entered password, the username and the
 * store-in-router choice.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class MeshBasisRouterPasswordActivity extends BaseRouterPasswordActivity {

    private static final Logger logger = Logger.getLogger(MeshBasisRouterPasswordActivity.class);

    private final static String IDENTIFIER = "4.0.1";

    @Bean
    protected MeshBaseRouterHandler meshBaseRouterHandler;




    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
        getOverlay().setCancelCallback(v -> {
            // Cancelling the overlay ends the screen with result code 3 and does not wait for the
            // test to finish.
            setResult(3);
            finish();
        });
        testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
    }

    @Override
    protected BaseRouterHandler getHandler() {
        return meshBaseRouterHandler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    protected String getIdentifier() {
        return IDENTIFIER;
    }
}
