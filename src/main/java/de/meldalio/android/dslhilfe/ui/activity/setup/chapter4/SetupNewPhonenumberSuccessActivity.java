/*
 * Confirmation screen shown after the new phone number is set up. start() hides the navigation
 * buttons and sets the headline and button text. The continue button chooses the next step from
 * the router and the setup model.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmart;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.confirmation_layout)
public class SetupNewPhonenumberSuccessActivity extends BaseConfirmationActivity {

    @Bean
    SetupHelper checklistNavigationHelper;

    @AfterViews
    @Override
    protected void start() {
        // The base start runs first so that its view setup comes before the texts below.
        super.start();
        removeNavButtons();
        headlineTV.setText(R.string.setup_phonenumber_success_description);
        continueButton.setText(getText(R.string.setup_phonenumber_success_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        // The router check comes first, so a BNG-configured SpeedportSmart goes to the backup
        // notice even when the setup is Existing. Otherwise an Existing setup opens the activation
        // screen, and any other setup goes to the helper's hybrid-state check.
        if (routerProvider.getRouter().info.isConfiguredByBNG() && routerProvider.getRouter() instanceof SpeedportSmart) {
            IntentBuilder.buildAndStartForResult(this, BackupNoticeActivity_.class);
        } else if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            IntentBuilder.buildAndStartForResult(this, SetupNewPhonenumberActivateActivity_.class);
        } else {
            checklistNavigationHelper.checkHybridSpeedportState(this);
        }
    }

    @Override
    protected String getIdentifier() {
        return "1.18.0";
    }
}
