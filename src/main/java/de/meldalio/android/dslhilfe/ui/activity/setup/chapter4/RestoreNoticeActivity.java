/*
 * Shows a one-button setup screen filled from the restore-notice resources and sends the user on
 * when they continue. start() fills the headline, description, help text and button label, then
 * records a view with TealiumHelper. onResume() reapplies the top image, and
 * onContinueButtonClick() picks the next step from the router setup kind in internetSetupModel.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class RestoreNoticeActivity extends HybridActivity1ButtonWithHelp {

    @Bean
    SetupHelper checklistNavigationHelper;


    @Override
    protected String getIdentifier() {
        return "1.14.6.1";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not just when the views are bound, so it is applied again each time
        // the screen comes back to the foreground.
        setTopImage(R.drawable.illu_restore_router_data);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.restore_notice_headline);
        setInfoTitleAndDescription(-1, R.string.restore_notice_desc);
        setHelpViewHtml(R.string.restore_notice_helptext, -1, -1, -1, -1, TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_RESTORE_INFO);
        continueButton.setText(getText(R.string.setup_phonenumber_activate_continue1));


        // Runs whenever start() runs, so a view is recorded each time the layout is bound.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_RESTORE);
    }


    @Override
    protected void onContinueButtonClick() {
        // The == check on the enum never dereferences it, so a null router setup takes the else
        // branch like any kind other than Existing.
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            IntentBuilder.buildAndStartForResult(this, SetupNewPhonenumberActivateActivity_.class);
        } else {
            checklistNavigationHelper.checkHybridSpeedportState(this);
        }
    }

}
