/*
 * Final screen of the reminder flow: start hides the navigation buttons and the back arrow and
 * relabels the headline and continue button, and a continue tap records the TAG_APP_EA_ABBRUCH
 * tracking event, then returns to the main menu. Its subclass ConfirmReminderActivity_ binds the
 * views and beans, and CreateReminderForTargetDateActivity launches that subclass.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

import android.view.View;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * S_1.4.3 Confirm cancel setup.
 */
@EActivity(R.layout.confirmation_layout)
public class ConfirmReminderActivity extends BaseConfirmationActivity {

    @Bean
    protected InternetSetupModel model;

    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView navBarBackBtn;

    @AfterViews
    @Override
    protected void start() {
        // The base setup runs first so the texts and visibilities set below override whatever it
        // configured.
        super.start();

        removeNavButtons();
        navBarBackBtn.setVisibility(View.GONE);
        headlineTV.setText(R.string.confirm_reminder_description);
        continueButton.setText(R.string.confirm_reminder_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
        navigateToMainMenu();
    }

    @Override
    protected String getIdentifier() {
        return "1.4.3";
    }
}
