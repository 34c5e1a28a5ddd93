/*
 * Displays the access credentials taken from the current router's status for the user to confirm,
 * then decides the next setup screen. Continuing records a VoIP contract and branches on router
 * type: a FritzBox router, a router whose database entry supports the VoIP workflow, or any other
 * router. Going back discards the scanned credentials first.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.setup;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.RouterNotVoIPCapableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Shows the access credentials of the router for confirmation.
 */

@EActivity(R.layout.confirmation_layout)
public class ErrorAssistConfirmCredentialsActivity extends BaseConfirmationActivity {

    private static final Logger logger = Logger.getLogger(ErrorAssistConfirmCredentialsActivity.class);

    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    /**
     * Called at the end of the subclass's view binding, so every view field used here is already
     * set when the headline, button text and rows are filled in.
     */
    @Override
    @AfterViews
    protected void start() {
        super.start();
        logger.info("start");

        headlineTV.setText(R.string.confirm_credentials_description1);
        continueButton.setText(getText(R.string.forward_continue));

        // Reads the credentials from the router currently held by routerProvider; each of the
        // three values becomes one labelled row below.
        Access access = routerProvider.getRouter().status.getAccess();

        addC3C2Subtext(R.string.confirm_credentials_number, access.getTonlineNumber(), true);
        addC3C2Subtext(R.string.confirm_credentials_password, access.getPassword());
        addC3C2Subtext(R.string.confirm_credentials_identifier, access.getCallingLineIdentity());
    }

    @Override
    protected void onContinueButtonClick() {
        // The contract type is set before branching, so it is recorded on every path, including a
        // FritzBox router outside the error-assistant flow, where no further screen is started.
        internetSetupModel.setContractType(ContractType.VoIP);

        if (routerProvider.getRouter() instanceof FritzBoxRouter) {
            logger.info("onFritzboxRouter");
            if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
                IntentBuilder.buildAndStartForResult(this, AVMFritzboxDetectedActivity_.class);
            }
        } else if (routerProvider.getRouter().dbRouter.supportWorkflow(Router.Workflow.VoIP)) {
            // FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities stacked above an existing
            // instance of the target in the task instead of adding another on top.
            IntentBuilder.buildAndStartForResult(this,
                    SetupNewConnectActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // Routers that are neither FritzBox nor VoIP-capable go to a notice screen, with the
            // router's friendly name passed along under the NotVoipCapableRouterName key.
            IntentBuilder.buildAndStartForResult(this,
                    RouterNotVoIPCapableActivity_.class,
                    "NotVoipCapableRouterName",
                    routerProvider.getRouter().getFriendlyName());
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the scanned credentials before the default back handling runs, since that
        // handling may finish this screen.
        internetSetupModel.resetScannedCredentials();
        super.onBackPressed();
    }

}
