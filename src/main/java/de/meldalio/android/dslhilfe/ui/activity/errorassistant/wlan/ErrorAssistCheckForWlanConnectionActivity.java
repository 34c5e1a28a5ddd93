/*
 * A one-button error-assistant screen that asks the user to check the smartphone's WLAN
 * connection. On continue, it marks the error context as the WLAN module's second try and opens
 * the smartphone Wi-Fi introduction screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCheckForWlanConnectionActivity extends HybridActivity1Button {

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @AfterViews
    @Override
    protected void start() {
        // The base start() runs first, so the image and texts below are applied on top of its
        // setup.
        super.start();
        setTopImage(R.drawable.s_1_9_2_1_illu_wifi_connection_steps);
        setHeadlineAreaTitle(R.string.error_assistant_check_wlan_connection_title);
        // The description string goes into the first slot, and -1 fills the second one.
        setInfoTitleAndDescription(R.string.error_assistant_check_wlan_connection_description, -1);
    }

    @Override
    protected void onContinueButtonClick() {
        // The module is set before the launch, so it is already in place when the next screen
        // starts.
        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE_SECOND_TRY);
        IntentBuilder.buildAndStartForResult(this, WifiOnSmartphoneIntroductionActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "2.1.4";
    }
}
