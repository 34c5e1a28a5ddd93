/*
 * Shows the target-date step of the setup flow on a two-button layout, with text chosen by the
 * router setup kind held in the injected setup model. Each button first logs an analytics event
 * whose variant depends on whether the setup is New. It then opens the next screen for result:
 * continue leads to contract selection, and cancel leads to creating a reminder for the target
 * date.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.CreateReminderForTargetDateActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class TargetDateConfirmationActivity extends HybridActivity2Button {

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so the top image is applied again when the user returns from the
        // screens this one opens.
        setTopImage(R.drawable.termin_neu);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.S_1_4_target_date_headline);

        // mandatory settings of buttons
        continueButton.setText(getText(R.string.S_1_4_target_date_button_right));
        cancelButton.setText(getText(R.string.S_1_4_target_date_button_left));

        // optional settings
        switch (internetSetupModel.getRouterSetup()) {
            case New:
                setInfoTitleAndDescription(R.string.S_1_4_target_date_description1, -1);
                break;

            case Existing:
                setInfoTitleAndDescription(R.string.S_1_4_target_date_description1, -1);
                break;
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // analytics tag
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_BEREITSTELLUNGJA);

        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_BEREITSTELLUNGJA);

        }

        IntentBuilder.buildAndStartForResult(this, ContractSelectionIntroActivity_.class);
    }

    @Override
    protected void onCancelButtonClick() {
        // analytics tag
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_BEREITSTELLUNGNEIN);

        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_BEREITSTELLUNGNEIN);

        }

        IntentBuilder.buildAndStartForResult(this, CreateReminderForTargetDateActivity_.class);
    }

}
