/*
 * Last screen of the error assistant's power-failure branch: it shows an illustration, a headline
 * and an info title, and its single button leaves the flow for the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class CheckPowerFailureActivity extends HybridActivity1Button {

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.illu_stromausfall);
        setHeadlineAreaTitle(R.string.error_assistant_check_powerline_device_2_16_6_title);
        // The description id is -1, so only the info title resource is supplied here.
        setInfoTitleAndDescription(R.string.error_assistant_check_powerline_device_2_16_6_info, -1);
        setContinueButtonText(R.string.back_to_start);
    }

    @Override
    protected void onContinueButtonClick(){
        navigateToMainMenu();
    }
}
