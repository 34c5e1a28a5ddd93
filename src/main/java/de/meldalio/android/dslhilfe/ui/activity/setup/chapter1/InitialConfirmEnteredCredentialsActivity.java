/*
 * Confirmation screen that lists the login values stored in the router status's access data.
 * Continuing leads on to the new-connection setup screen, and going back clears the scanned
 * credentials.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Shows the confirmation screen for a manual entered login.
 */
@EActivity(R.layout.confirmation_layout)
public class InitialConfirmEnteredCredentialsActivity extends BaseConfirmationActivity {

  @Bean
  protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

  @Bean
  protected InternetSetupModel internetSetupModel;

  /**
   * Runs once the views are bound. After the base setup, it replaces the headline and the continue
   * label, then adds one labelled row each for the number, the password and the calling line
   * identity; true is passed only for the first row.
   */
  @Override
  @AfterViews
  protected void start() {
    super.start();
    headlineTV.setText(R.string.confirm_credentials_description2);
    continueButton.setText(getText(R.string.forward_continue));
    final Access access = routerProvider.getRouter().status.getAccess();
    addC3C2Subtext(R.string.confirm_credentials_toid, access.getTonlineNumber(), true);
    addC3C2Subtext(R.string.confirm_credentials_password, access.getPassword());
    addC3C2Subtext(R.string.confirm_credentials_calling_identity, access.getCallingLineIdentity());
  }

  @Override
  protected void onContinueButtonClick() {
    IntentBuilder.buildAndStartForResult(this, SetupNewConnectActivity_.class);
  }

  @Override
  public void onBackPressed() {
    // The base back handling runs first, and the scanned credentials in the setup model are reset
    // after it.
    super.onBackPressed();
    internetSetupModel.resetScannedCredentials();
  }

  @Override
  protected String getIdentifier() {
    return "1.1.2.01";
  }

}
