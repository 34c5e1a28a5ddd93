/*
 * Setup screen that asks whether the router is already cabled. start() fills the headline, the
 * info text and both button labels, and onResume sets the header image. Each button records a
 * tracking event chosen by the router setup mode, stores the skip-cabling choice in the injected
 * model, and opens the next screen for a result: cancel skips to PowerLEDCheckActivity_, and
 * continue goes to ContractSelectionActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ContractSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class AlreadyCabledActivity extends HybridActivity2Button {

    /**
     * Model that receives the skip-cabling flag. Router setup mode is read from the separate
     * inherited internetSetupModel field.
     */
    @Bean
    protected InternetSetupModel model;
    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    protected void onResume() {
        super.onResume();

        //Header Image
        int imageRes = R.drawable.illu_already_cabled_new;
        // Runs in onResume, not in start(), so the image is applied again every time the screen
        // comes back to the foreground.
        setTopImage(imageRes);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();


        setHeadlineAreaTitle(R.string.S_1_6_1_already_cabled_subtitle);
        // Headline and description go to the info area; the subtitle set above goes to the
        // headline area.
        setInfoTitleAndDescription(R.string.S_1_6_1_already_cabled_headline, R.string.S_1_6_1_already_cabled_description);

        continueButton.setText(getText(R.string.S_1_6_1_already_cabled_button_right));
        cancelButton.setText(getText(R.string.S_1_6_1_already_cabled_button_left));
    }

    @Override
    protected String getIdentifier() {
        // Step id for this screen in the setup flow, returned to the superclass.
        return "1.6.1";
    }

    @Override
    protected void onCancelButtonClick() {
        // Only RouterSetup.New selects the first event; every other mode selects the second.
        // getRouterSetup must not return null here, or equals throws.
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_VERKABELTJA);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_VERKABELTJA);
        }

        // The choice is stored before navigating, so the model already holds it when the next
        // screen starts.
        model.setSkipCabling(true);
        IntentBuilder.buildAndStartForResult(AlreadyCabledActivity.this, PowerLEDCheckActivity_.class);
    }

    @Override
    protected void onContinueButtonClick() {
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_VERKABELTNEIN);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_VERKABELTNEIN);
        }

        model.setSkipCabling(false);
        // Unlike the skip branch, this launch also passes FOR_CABLING with 0 to the contract
        // selection screen.
        IntentBuilder.buildAndStartForResult(AlreadyCabledActivity.this, ContractSelectionActivity_.class, "FOR_CABLING", 0);
     }
}
