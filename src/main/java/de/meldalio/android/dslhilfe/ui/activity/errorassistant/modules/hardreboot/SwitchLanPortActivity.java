/*
 * Shows one instruction step: start() sets the top image, the headline and the info texts on the
 * one-button layout, and the continue button opens RemovePowerCountdownActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class SwitchLanPortActivity extends HybridActivity1Button {

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setTopImage(R.drawable.illu_switch_lan_port);
        setHeadlineAreaTitle(R.string.hard_reboot_modul_switch_lan_title);
        setInfoTitleAndDescription(R.string.hard_reboot_modul_switch_lan_info, R.string.hard_reboot_modul_switch_lan_description);

    }

    @Override
    protected void onContinueButtonClick() {
        // This screen does not finish here and stays on the back stack below the countdown, which
        // finishes itself once it is done.
        IntentBuilder.buildAndStartForResult(SwitchLanPortActivity.this, RemovePowerCountdownActivity_.class);
    }


    @Override
    protected String getIdentifier() {
        return "2.12.1";
    }
}
