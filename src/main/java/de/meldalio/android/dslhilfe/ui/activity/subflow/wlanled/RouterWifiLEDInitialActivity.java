/*
 * Asks whether the router's wifi LED is lit and reports the answer to the callback stored in the
 * subflow handler, where continue means lit and cancel means not lit.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class RouterWifiLEDInitialActivity extends HybridActivity2Button {

    @Bean
    protected WLanLEDSubflowHandler wlanLEDSubflowHandler;

    @Override
    protected String getIdentifier() {
        return "1.8";
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.hybrid_s_1_8_illu_router_wifi);
        setHeadlineAreaTitle(R.string.S_1_8_router_wifi_headline);
        setInfoTitleAndDescription(R.string.S_1_8_router_wifi_description, -1);
        continueButton.setText(getText(R.string.S_1_8_router_wifi_button_right));
        cancelButton.setText(getText(R.string.S_1_8_router_wifi_button_left));

    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(1);
    }

    @Override
    protected void onCancelButtonClick() {
        navigateToNext(RESULT_CANCELED);
    }

    /**
     * Only 1 and RESULT_CANCELED (0) do anything; every other value is ignored. Each branch first
     * checks that a callback is stored, because the invoke methods throw when it is null.
     */
    protected void navigateToNext(int resultValue) {

        switch(resultValue) {

            case RESULT_CANCELED:
                if(wlanLEDSubflowHandler.handler != null) {
                    wlanLEDSubflowHandler.invokeWlanLEDNotIlluminated();
                }
                break;

            case 1:
                if(wlanLEDSubflowHandler.handler != null) {
                    wlanLEDSubflowHandler.invokeWLanLEDIlluminated();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 3 closes this screen; super is not called, so no
        // other result is passed on.
        if(requestCode == 0 && resultCode == 3) {
            this.finish();
        }
    }
}
