/*
 * Username step of the router exchange flow, shown on the same credentials layout as the password
 * step. On continue, it passes the typed username to the password screen and starts that screen
 * for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ExchangeRouterUsernameActivity extends BaseRouterUsernameActivity {

    private static final Logger logger = Logger.getLogger(ExchangeRouterUsernameActivity.class);

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }


    @Override
    protected void onContinueButtonClick() {
        String username = usernameEt.getText().toString();

        Bundle bundle = new Bundle();
        // Using the password screen's constant keeps this key equal to the one its injectExtras_
        // reads.
        bundle.putString(ExchangeRouterPasswordActivity_.USERNAME_EXTRA, username);

        IntentBuilder.buildAndStartForResult(this, ExchangeRouterPasswordActivity_.class, bundle);
    }
}
