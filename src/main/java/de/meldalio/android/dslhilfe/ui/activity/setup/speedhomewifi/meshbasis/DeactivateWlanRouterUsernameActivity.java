/*
 * First step of the router credential flow: it supplies a fixed identifier to its base class and,
 * on continue, hands the typed username to the password step as an intent extra.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class DeactivateWlanRouterUsernameActivity extends BaseRouterUsernameActivity {
    // initialising logger
    private static final Logger logger = Logger.getLogger(DeactivateWlanRouterUsernameActivity.class);

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

    @Override
    protected void onContinueButtonClick() {
        // Empty input is passed on as an empty string. The target is the underscore subclass
        // because it is the one that reads USERNAME_EXTRA into its field.
        String username = usernameEt.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString(DeactivateWlanRouterPasswordActivity_.USERNAME_EXTRA, username);
        IntentBuilder.buildAndStartForResult(this, DeactivateWlanRouterPasswordActivity_.class, bundle);
    }
}
