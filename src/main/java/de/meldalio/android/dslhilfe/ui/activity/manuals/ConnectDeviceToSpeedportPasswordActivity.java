/*
 * Password entry step of the connect-device flow: BaseRouterPasswordActivity is given
 * ConnectDeviceToRouterHandler as its handler, and the continue button tests the typed password
 * behind a cancellable overlay.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class ConnectDeviceToSpeedportPasswordActivity extends BaseRouterPasswordActivity
{
	private static final Logger logger = Logger.getLogger(ConnectDeviceToSpeedportPasswordActivity.class);

	@Bean
	protected ConnectDeviceToRouterHandler connectDeviceToRouterHandler;

	@Override
	protected void onContinueButtonClick()
	{
		// The overlay comes first, so the wait screen and its cancel callback exist before the
		// test starts.
		getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, true);
		getOverlay().setCancelCallback(view -> {
			// Cancel finishes with result code 3, the same code the login screen returns on
			// cancel.
			setResult(3);
			finish();
		});
		// Passes the typed text, the user name from the base class, and whether the store-password
		// option is checked.
		testPassword(passwordEt.getText().toString(), getUsername(), storePasswordLayout.isChecked());
	}
	
	@Override
	protected BaseRouterHandler getHandler()
	{
		return connectDeviceToRouterHandler;
	}

	@Override
	public Logger getLogger()
	{
		return logger;
	}

	@Override
	protected String getIdentifier()
	{
		return "4.0.1";
	}
}
