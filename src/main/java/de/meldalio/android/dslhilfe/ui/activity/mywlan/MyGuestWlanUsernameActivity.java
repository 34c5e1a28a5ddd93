/*
 * On continue, takes the text from usernameEt and starts MyGuestWlanPasswordActivity_ for a result
 * with that name under USERNAME_EXTRA. On back, clears the router's routerWlanData after the base
 * back handling.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Activity for entering the router username in the guest WLAN flow.
 */
@EActivity(R.layout.my_router_credentials_activity)
public class MyGuestWlanUsernameActivity extends BaseRouterUsernameActivity {

    private static final Logger logger = Logger.getLogger(MyGuestWlanUsernameActivity.class);

    @Override
    protected void onContinueButtonClick() {
        final String username = usernameEt.getText().toString();

        final Bundle bundle = new Bundle();
        // This key must match what MyGuestWlanPasswordActivity_.injectExtras_ reads into its
        // username field.
        bundle.putString(MyGuestWlanPasswordActivity_.USERNAME_EXTRA, username);
        IntentBuilder.buildAndStartForResult(this, MyGuestWlanPasswordActivity_.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The data is cleared only after super.onBackPressed, so the base back handling still runs
        // with it set.
        routerProvider.getRouter().routerWlanData = null;
    }

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }
}
