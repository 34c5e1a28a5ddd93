/*
 * One question screen of the router-cabling check: it shows an image, a headline and an info text
 * with yes and no buttons. The user moves on by the button pressed or by the LED result that
 * arrives through the WLanLEDSubflowHandler.IWLanLEDHandler callbacks.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class CheckRouterPowerConnectionLEDsActivity
    extends HybridActivity2Button
    implements WLanLEDSubflowHandler.IWLanLEDHandler {

    @Override
    @AfterViews
    protected void start() {
        // The base screen setup runs before this screen's own image and texts are applied.
        super.start();

        //Fragen zur Prüfung der Stromverkabelung des Routers
        setTopImage(R.drawable.s_1_6_11_neuverkabelung_isdn_schritt_5_5);
        setHeadlineAreaTitle(R.string.error_assistant_check_powerline_device_2_16_0_title);
        setInfoTitleAndDescription(R.string.error_assistant_check_powerline_device_2_16_0_info, R.string.error_assistant_check_powerline_device_2_16_0_description);
        // Yes is the continue button and no the cancel button, so each click handler below stands
        // for one answer.
        setContinueButtonText(R.string.yes);
        setCancelButtonText(R.string.no);
    }

    @Override
    protected void onContinueButtonClick() {
        //-> RouterConnectionIntroductionActivity.java
        IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
    }

    @Override
    protected void onCancelButtonClick() {
        //-> CheckPowerSocketActivity.java
        IntentBuilder.buildAndStartForResult(this, CheckPowerSocketActivity_.class);
    }

    @Override
    public void ledIlluminated(){
        //Class-Reference: RouterConnectionIntroductionActivity.class
        IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class, 67108864);
    }

    @Override
    public void ledNotIllumindated(){
        //Class-Reference: PowerLEDCheckActivity.class
        IntentBuilder.buildAndStartForResult(this, PowerLEDCheckActivity_.class);
    }

}
