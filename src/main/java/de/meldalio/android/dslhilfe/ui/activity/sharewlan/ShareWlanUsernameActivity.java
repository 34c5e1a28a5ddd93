/*
 * Collects the router username from usernameEt and, on continue, hands it to
 * ShareWlanPasswordActivity_, started for a result, inside a Bundle under the key
 * "routerusername".
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ShareWlanUsernameActivity extends BaseRouterUsernameActivity
{
    private static final Logger logger = Logger.getLogger(ShareWlanUsernameActivity.class);

    @Override
    protected void onContinueButtonClick()
    {
        String username = usernameEt.getText().toString();

        Bundle bundle = new Bundle();
        // The key name is the only link to the next screen; an empty field is passed on as an
        // empty string, not null.
        bundle.putString("routerusername", username);

        IntentBuilder.buildAndStartForResult(this, ShareWlanPasswordActivity_.class, bundle);
    }

    @Override
    protected String getIdentifier()
    {
        return "4.0.1";
    }
}
