/*
 * Screen asking whether the target date has been reached. Its two buttons map to trigger values
 * for navigateToNext, which opens either the reminder screen or a cabling requery screen chosen by
 * connection type.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.RequeryDslCabelingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.RequeryFiberCabelingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.CreateReminderForTargetDateActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class CheckDateActivity extends HybridActivity2Button {

    @Bean
    protected InternetSetupModel internetSetupModel;


    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the image is applied again whenever the screen
        // comes back to the foreground.
        setTopImage(R.drawable.illu_1_4_bereitstellungstermin);
    }

    @AfterViews
    @Override
    protected void start() {
        // Runs after views are bound; the button labels are set here because continueButton and
        // cancelButton are still null before that.
        super.start();
        setHeadlineAreaTitle(R.string.check_date_headline);
        setInfoTitleAndDescription(R.string.check_date_description1,R.string.check_date_description2);
        continueButton.setText(getText(R.string.check_date_reached));
        cancelButton.setText(getText(R.string.check_date_pending));
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(1);
    }

    @Override
    protected void onCancelButtonClick() {
        navigateToNext(0);
    }

    // 0: date still pending, 1: date reached
    protected void navigateToNext(int trigger) {

        // Trigger values other than 0 and 1 match no case and do nothing. For 1, FIBER opens the
        // fiber requery screen and any other connection type opens the DSL one.
        switch (trigger){
            case 0:
                IntentBuilder.buildAndStartForResult(this, CreateReminderForTargetDateActivity_.class);
                break;
            case 1:
                if (internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER) {
                    IntentBuilder.buildAndStartForResult(this, RequeryFiberCabelingActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(this, RequeryDslCabelingActivity_.class);
                }
                break;
        }
    }

    @Override
    protected String getIdentifier() {
        return "1.8.6";
    }


}
