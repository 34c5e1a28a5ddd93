/*
 * Confirmation screen that lists the access credentials read from the router status and then moves
 * on to the new-connection setup step. start fills the headline, the continue button and three
 * credential rows. Continue launches SetupNewConnectActivity_ for a result. Back clears the
 * scanned credentials in the setup model before leaving.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_layout)
public class InitialConfirmCredentialsActivity extends BaseConfirmationActivity {

	@Bean
	protected InternetSetupModel internetSetupModel;

	private static final Logger logger = Logger.getLogger(InitialConfirmCredentialsActivity.class);

	@Override
	@AfterViews
	protected void start() {
		super.start();
		logger.info("start");
		headlineTV.setText(R.string.confirm_credentials_description1);
		continueButton.setText(this.getText(R.string.forward_continue));

		// Assumes the router status already holds an Access; the three rows are read from it each
		// time start runs.
		final Access access = routerProvider.getRouter().status.getAccess();

		addC3C2Subtext(R.string.confirm_credentials_toid, access.getTonlineNumber(), true);
		addC3C2Subtext(R.string.confirm_credentials_password, access.getPassword());
		addC3C2Subtext(R.string.confirm_credentials_identifier, access.getCallingLineIdentity());
	}

	@Override
	protected void onContinueButtonClick() {
		IntentBuilder.buildAndStartForResult(this, SetupNewConnectActivity_.class);
	}

	@Override
	public void onBackPressed() {
		// The scanned credentials are reset before the superclass handles back, so the setup model
		// no longer holds them once the screen is left.
		internetSetupModel.resetScannedCredentials();
		super.onBackPressed();
	}

	@Override
	protected String getIdentifier() {
		return "1.1.02";
	}
}
