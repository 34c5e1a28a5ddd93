/*
 * Username step: on continue it reads the text of usernameEt and starts the password screen for a
 * result, passing that text under the routerusername key.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Setup step that asks the user for the router username and passes it on to
 * {@link SetupRouterPasswordActivity}.
 */
@EActivity(R.layout.my_router_credentials_activity)
public class SetupRouterUsernameActivity extends BaseRouterUsernameActivity {

    private static final Logger logger = Logger
            .getLogger(SetupRouterUsernameActivity.class);

    @Override
    protected void onContinueButtonClick() {
        String username = usernameEt.getText().toString();
        Bundle passing = new Bundle();
        // Same key as USERNAME_EXTRA in SetupRouterPasswordActivity_. An empty field sends an
        // empty string.
        passing.putString("routerusername", username);
        IntentBuilder.buildAndStartForResult(this, SetupRouterPasswordActivity_.class, passing);
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier returned to the base class for this step.
        return "4.0.1";
    }
}
