/*
 * Username step of the My WLAN credentials flow: it takes the router username typed by the user
 * and starts MyWlanPasswordActivity_ for a result with that name in the bundle.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(value = R.layout.my_router_credentials_activity)
public class MyWlanUsernameActivity extends BaseRouterUsernameActivity {


    private static final Logger logger = Logger.getLogger(MyWlanUsernameActivity.class);

    @Override
    protected void onContinueButtonClick() {
        String username = usernameEt.getText().toString();
        Bundle bundle = new Bundle();
        // The next screen has to read the "routerusername" key to get the typed name.
        bundle.putString("routerusername", username);
        IntentBuilder.buildAndStartForResult(this, MyWlanPasswordActivity_.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling and clears routerWlanData on the router from
        // routerProvider, so the earlier screen sees no Wi-Fi data left from this step.
        routerProvider.getRouter().routerWlanData = null;
    }

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

}
