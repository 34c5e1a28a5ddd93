/*
 * This is the username step of the error assistant's router login: it reads the entered name and
 * hands it to the password step.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ErrorAssistantUsernameActivity extends BaseRouterUsernameActivity {

    private static final Logger logger = Logger.getLogger(ErrorAssistantUsernameActivity.class);

    @Override
    protected void onContinueButtonClick() {
        // The text is sent exactly as typed under the key "routerusername", so an empty field
        // passes an empty string. The password screen is started for a result through
        // IntentBuilder.
        String routerusername = usernameEt.getText().toString();
        Bundle extras = new Bundle();
        extras.putString("routerusername", routerusername);
        IntentBuilder.buildAndStartForResult(this, ErrorAssistantPasswordActivity_.class, extras);
    }

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

}
