/*
 * Lets the user type the router username and, on continue, opens the password screen for a result
 * with that username attached.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * The user can enter the username used to access the router admin panel.
 */
@EActivity(R.layout.my_router_credentials_activity)
public class ConnectDeviceToSpeedportUsernameActivity extends BaseRouterUsernameActivity {
	private static final Logger logger = Logger.getLogger(ConnectDeviceToSpeedportUsernameActivity.class);
	
	@Override
	protected void onContinueButtonClick() {
		// The text is taken exactly as typed, so an empty field passes an empty string on.
		String username = usernameEt.getText().toString();
		
		Bundle optionalBundle = new Bundle();
		// Stored under the password screen's own key, so its injectExtras_ copies the value into
		// username.
		optionalBundle.putString(ConnectDeviceToSpeedportPasswordActivity_.USERNAME_EXTRA, username);
		
		IntentBuilder.buildAndStartForResult(this, ConnectDeviceToSpeedportPasswordActivity_.class, optionalBundle);
	}
	
	@Override
	protected String getIdentifier() {
		// Fixed identifier string handed to the base class.
		return "4.0.1";
	}
}
