/*
 * Shows a reminder warning on the shared error layout. start() fills in the headline, hides the
 * copy text and relabels the continue button. Pressing continue logs an abort tracking event and
 * returns to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.error_layout)
public class WarnReminderActivity extends BaseErrorActivity {

    @AfterViews
    @Override
    protected void start() {
        super.start();
        headlineTV.setText(R.string.S_1_4_4_warn_reminder_description);
        // INVISIBLE, rather than GONE, keeps the space of the copy text in the layout.
        c1CopytextTV.setVisibility(View.INVISIBLE);
        continueButton.setText(getText(R.string.S_1_4_4_warn_reminder_button_home));
    }

    @Override
    protected void onContinueButtonClick() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
        this.navigateToMainMenu();
    }

    @Override
    protected String getIdentifier() {
        return "1.4.4";
    }

}
