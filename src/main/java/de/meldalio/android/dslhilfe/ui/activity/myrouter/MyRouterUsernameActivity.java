/*
 * Screen that takes the router username and passes it on to the password step.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class MyRouterUsernameActivity extends BaseRouterUsernameActivity {

    private static final Logger logger = Logger.getLogger(MyRouterUsernameActivity.class);

    @Override
    protected void onContinueButtonClick() {
        // The entered text is forwarded as-is, an empty string included, under the key
        // routerusername; MyRouterPasswordActivity_ is started for result so its outcome returns
        // to this screen.
        String enteredUsername = usernameEt.getText().toString();
        Bundle extras = new Bundle();
        extras.putString("routerusername", enteredUsername);
        IntentBuilder.buildAndStartForResult(MyRouterUsernameActivity.this, MyRouterPasswordActivity_.class, extras);
    }

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }
}
