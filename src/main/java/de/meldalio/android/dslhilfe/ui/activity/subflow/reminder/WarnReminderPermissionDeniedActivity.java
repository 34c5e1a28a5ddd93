/*
 * Shows the one-button screen for a denied reminder permission. start() sets the headline and
 * description, inflates a separate hint text view and adds it after the description, and relabels
 * the continue button, which returns to the main menu. onResume sets the calendar top image each
 * time the screen comes back.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class WarnReminderPermissionDeniedActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel model;

    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.hybrid_s_1_4_2_illu_calendar);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.S_1_4_4_1_warn_reminder_permission_denied_headline);
        setInfoTitleAndDescription(-1, R.string.S_1_4_4_1_warn_reminder_permission_denied_description);

        // The view from include_text_view_75 is cast to TextView, so the root of that layout must
        // be a TextView.
        TextView warnPermissionDeniedHint = (TextView) viewFromLayout(R.layout.include_text_view_75);
        warnPermissionDeniedHint.setText(R.string.S_1_4_4_1_warn_reminder_permission_denied_hint);

        addViewAfterDescription(warnPermissionDeniedHint, 0, BU2, 0, 0);

        continueButton.setText(getText(R.string.S_1_4_4_1_warn_reminder_permission_denied_button_home));
    }

    @Override
    protected void onContinueButtonClick() {
        this.navigateToMainMenu();
    }

    @Override
    protected String getIdentifier() {
        return "1.4.4.1";
    }


}
