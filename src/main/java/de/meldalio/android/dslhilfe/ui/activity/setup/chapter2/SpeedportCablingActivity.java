/*
 * Shows the screen asking whether the router is already cabled and routes the user on from there.
 * start() fills in the headline, texts and button labels after the views are bound, and onResume
 * sets the illustration. Skipping marks cabling as skipped and opens the router connection
 * introduction directly. Continuing starts the cabling checklist with two callbacks, one opening
 * the power LED check and one opening the router connection introduction, and clears the skip
 * flag. Both buttons send a tracking event chosen by whether the setup type is New or any other
 * type.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistHelper;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Activity to show already cabled state
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class SpeedportCablingActivity extends HybridActivity2Button {

    @Bean
    protected InternetSetupModel model;
    @Bean
    protected ChecklistHelper checklistHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the image is reapplied whenever the user
        // returns to this screen.
        setTopImage(R.drawable.ic_illu_already_cabled_new);
    }

    @Override
    @AfterViews
    protected void start() {
        // The base start runs first so the texts and labels set below replace any defaults it
        // applies.
        super.start();
        setHeadlineAreaTitle(R.string.setup_chapter_two_speedport_cabling_headline);
        setInfoTitleAndDescription(R.string.setup_chapter_two_speedport_cabling_title,
                R.string.setup_chapter_two_speedport_cabling_body);
        continueButton.setText(R.string.setup_start);
        cancelButton.setText(R.string.setup_skip);
    }

    @Override
    protected void onCancelButtonClick() {
        // Differentiate based on type of setup (New / Switch carrier)
        if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New))
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_VERKABELTNEIN);
        else
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_VERKABELTNEIN);

        // The flag is set before the next screen is started; onContinueButtonClick sets it back to
        // false.
        model.setSkipCabling(true);
        IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
    }

    @Override
    protected void onContinueButtonClick() {
        // Callback that opens RouterConnectionIntroductionActivity
        ChecklistSubflowHandler.IChecklistFinished routerConnectionFinished = (activity) ->
                IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Callback that opens PowerLEDCheckActivity
        ChecklistSubflowHandler.IChecklistFinished powerLedCheckFinished = (activity) -> IntentBuilder.buildAndStartForResult(this, PowerLEDCheckActivity_.class);

        // A null internetSetupModel skips the checklist and tracking entirely, yet skipCabling is
        // still reset below.
        if(internetSetupModel!=null) {
            if(internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.None)
            {
                // A None setup type stops the flow here, before the checklist starts or the flag
                // is reset.
                throw new RuntimeException("Setup error, got router setup type: NONE");
            }

            //Start cabling checklist
            checklistHelper.startCablingChecklist(this, powerLedCheckFinished, routerConnectionFinished);

            // Differentiate based on type of setup (New / Switch carrier)
            if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New))
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_VERKABELTJA);
            else
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_VERKABELTJA);
        }

        model.setSkipCabling(false); // Reset skipCabling state
    }
}
