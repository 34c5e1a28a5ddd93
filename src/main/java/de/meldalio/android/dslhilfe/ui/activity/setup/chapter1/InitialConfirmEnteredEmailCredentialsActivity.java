/*
 * Confirmation screen for email login values. It shows the email address and password from the
 * router status's access data and sends one tracking view whose tag depends on the flow context.
 * On continue, it routes either to phone-number entry or to new-connection setup.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.PhoneNumberEntryActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Shows the confirmation screen for a manual entered login.
 */
@EActivity(R.layout.confirmation_layout)
public class InitialConfirmEnteredEmailCredentialsActivity extends BaseConfirmationActivity {

  /**
   * Read in start() and used again in onContinueButtonClick, so continuing relies on start()
   * having run.
   */
  private Access access;

  @Bean
  protected InternetSetupModel internetSetupModel;

  @Override
  @AfterViews
  protected void start() {
    super.start();
    headlineTV.setText(R.string.confirm_credentials_description2);
    continueButton.setText(getText(R.string.forward_continue));
    access = routerProvider.getRouter().status.getAccess();
    if (access!=null) {
      // Tealium Tagging
      final Map<String, String> data = new HashMap<>();
      // TextUtils.isEmpty is true for both null and an empty string, so an access without a number
      // gets the email key. For example, a null number yields {dslh_email=Ja}.
      if (TextUtils.isEmpty(access.getTonlineNumber())) {
        data.put("dslh_email", "Ja");
      } else {
        data.put("dslh_toid", "Ja");
      }
      // Any flow context other than SETUP, including null, takes the second view tag.
      if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ZD_EINGEBEBEN, data);
      } else {
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ZDEINGEGEBEN, data);
      }
    }
    addC3C2Subtext(R.string.confirm_credentials_emailaddress, access.getTonlineEmail(), true);
    addC3C2Subtext(R.string.confirm_credentials_emailpassword, access.getTonlinePassword());
  }

  @Override
  protected void onContinueButtonClick() {
    // Calling equals on the constant keeps a null contract type from throwing; such a contract
    // simply takes the else branch. Only ZUHAUSE_START contracts with no stored phone numbers go
    // to phone-number entry first.
    if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) && access.getPhoneNumbers().isEmpty()) {
      IntentBuilder.buildAndStartForResult(this, PhoneNumberEntryActivity_.class);
    } else {
      IntentBuilder.buildAndStartForResult(this, SetupNewConnectActivity_.class);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    internetSetupModel.resetScannedCredentials();
  }

  @Override
  protected String getIdentifier() {
    return "1.1.2.011";
  }
}
