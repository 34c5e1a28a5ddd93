/*
 * Shows one setup step with a single continue button. start fills the headline, description and
 * button text. onResume sets the top illustration. The continue click branches on the router setup
 * kind held in the setup model.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity (R.layout.hybrid_setup_one_button)
public class BackupNoticeActivity extends HybridActivity1Button {

    @Bean
    SetupHelper checklistNavigationHelper;


    @Override
    protected void onResume () {
        super.onResume ();
        // Set in onResume rather than start, so the image is applied again each time the screen
        // comes back to the foreground.
        setTopImage (R.drawable.illu_backup_router_data);
    }

    @Override
    @AfterViews
    protected void start () {
        super.start ();


        setHeadlineAreaTitle (R.string.backup_notice_headline);
        setInfoTitleAndDescription (-1, R.string.backup_notice_desc);


        continueButton.setText (getText (R.string.setup_phonenumber_activate_continue1));
    }

    @Override
    protected void onContinueButtonClick () {
        // An existing router goes straight to the phone number activation step. Any other setup
        // kind first runs the router state check through the injected helper, which is handed this
        // activity.
        if (internetSetupModel.getRouterSetup ()==InternetSetupModel.RouterSetup.Existing) {
            IntentBuilder.buildAndStartForResult (this, SetupNewPhonenumberActivateActivity_.class);
        } else {
            // Start the hybrid SpeedPort state check;
            checklistNavigationHelper.checkHybridSpeedportState (this);
        }
    }

    @Override
    protected String getIdentifier () {
        return "1.14.6.2";
    }
}
