/*
 * Two-button yes/no screen in the cabling checks, opened once the socket screen's cabling
 * checklist finishes: Yes opens RouterConnectionIntroductionActivity_, and No opens the generic
 * no-solution target. It also answers the WLAN LED subflow callbacks, where a lit LED leads on
 * like Yes and an unlit one opens PowerLEDCheckActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class CheckPowerLEDActivity extends HybridActivity2Button implements WLanLEDSubflowHandler.IWLanLEDHandler {

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.hybrid_s_1_7_illu_router_power);
        // The headline is set as a resolved string here, not as a resource id.
        setHeadlineAreaTitle(getString(R.string.error_assistant_check_powerline_device_2_16_5_title));
        // -1 is passed for both info ids; only the headline and the image carry text for this
        // question.
        setInfoTitleAndDescription(-1, -1);
        setContinueButtonText(R.string.yes);
        setCancelButtonText(R.string.no);
    }

    @Override
    protected void onContinueButtonClick(){
        IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
    }

    @Override
    protected void onCancelButtonClick(){
        IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
    }

    /**
     * Same destination as the Yes button, so the LED callback and the button lead to the same next
     * step.
     */
    @Override
    public void ledIlluminated(){
        IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
    }

    @Override
    public void ledNotIllumindated(){
        // An unlit LED goes back to the power LED check from the setup flow instead of moving on.
        IntentBuilder.buildAndStartForResult(this, PowerLEDCheckActivity_.class);
    }
}
