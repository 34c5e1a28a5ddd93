/*
 * Reads the router username typed on the debug credentials screen and opens the debug password
 * screen, passing the username along. getIdentifier returns a fixed string instead of a
 * screen-specific value.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * This shows a debug for router interaction <br>
 */

@EActivity(R.layout.my_router_credentials_activity)
public class RouterDebugUsernameActivity extends BaseRouterUsernameActivity {
	private static final Logger logger = Logger.getLogger(RouterDebugUsernameActivity.class);

	@Override
	protected void onContinueButtonClick() {
		String username = usernameEt.getText().toString();

		Bundle bundle = new Bundle();
		// The key "routerusername" must match the key the password screen reads, or it will get no
		// username.
		bundle.putString("routerusername", username);

		// The screen is started for a result, so its outcome is delivered back to this activity.
		IntentBuilder.buildAndStartForResult(this, RouterDebugPasswordActivity_.class, bundle);
	}

	@Override
	protected String getIdentifier() {
		return "0.0.0";
	}
}
