/*
 * Shows a setup screen for a detected router model. start() sets the top image, headline and an
 * info text chosen by the current flow context. The continue button hands the user over to the
 * router's own web interface. The back button is removed, and the system back key asks about going
 * to the main menu instead of stepping back one screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class AVMFritzboxDetectedActivity extends HybridActivity1Button {

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setTopImage(R.drawable.fritzbox_7490);

        removeBackButton();

        // Only the listed flow contexts set an info text. ERRORASSIST, SETUP and EA_WIFI_CONNECTED
        // all get the same string, while UNKNOWN and the last case get a variant.
        switch (flowNavigationHelper.getFlowContext()) {

            case ERRORASSIST:
                setInfoTitleAndDescription(R.string.avm_fritzbox_detected_info, -1);
                break;

            case SETUP:
            case EA_WIFI_CONNECTED:
                setInfoTitleAndDescription(R.string.avm_fritzbox_detected_info, -1);
                break;

            case UNKNOWN:
            case MYSPEEDPORT:
                setInfoTitleAndDescription(R.string.avm_fritzbox_detected_my_speedport_info, -1);
                break;
        }

        setHeadlineAreaTitle(R.string.avm_fritzbox_detected_title);
    }

    @Override
    protected String getIdentifier() {
        return "2.3.5";
    }

    @Override
    protected void onContinueButtonClick() {
        if(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_INTERNAL_WEBVIEW_ROUTERUI_SUPPORTED)) {
            showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW, true, null, null);
        } else {
            showWarningLeaving(HelpAndServicesActivity.DialogType.GENERIC_REDIR, "http://" + routerProvider.getRouter().getIPAddress(), null, null);
        }
    }

    @Override
    public void onBackPressed() {
        askGotoMainMenu();
    }
}
