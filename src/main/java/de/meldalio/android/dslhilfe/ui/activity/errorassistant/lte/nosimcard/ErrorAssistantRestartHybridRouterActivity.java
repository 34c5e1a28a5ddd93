/*
 * Runs one step of the error assistant for a hybrid router with no SIM card: the page shows model
 * text and a single continue button, and pressing it searches the network for the router whose
 * unique ID routerProvider holds. If the search returns exactly one SpeedportHybrid, the overlay
 * switches to a SIM-check message and the router's hybrid values are read in the background. The
 * result of that read picks the next screen: checklist, result page or the generic no-solution
 * screen. A timeout, an unsupported router or any other search outcome goes to
 * connectToRouterProblem.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosimcard;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantRestartHybridRouterActivity extends ChecklistOverviewActivityWithHelp {

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(ErrorAssistantRestartHybridRouterActivity.class);

    @Override
    protected void initContent() {
        // All page text comes from the injected model; helparea is bound only when the layout
        // contains that view, so it can be null and is checked before use.
        setHeadlineAreaTitle(model.getHeadline());
        infoAreaDescription.setText(model.getDescription());
        infoAreaDescription.setVisibility(View.VISIBLE);
        if(helparea != null){
            helparea.setVisibility(View.GONE);
        }
        continueButton.setText(model.getButtonText());
    }

    @Override
    public void onContinueButtonClick() {
        searchRouter();
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier for this step; the overlay string resources used below carry the same
        // number in their names.
        return "2.17.3";
    }

    @Background
    protected void checkSimCardOnRouter() {
        BaseResponse response =
                ((SpeedportHybrid) routerProvider.getRouter()).readHybridValues();
        // A read counts as usable only when a response exists and it carries no Speedport error;
        // anything else falls to the error branch below.
        if (response != null && response.getSpeedportError() == null) {
            if (((SpeedportHybrid) routerProvider.getRouter()).hasSIMCard) {

                getOverlay().hideOverlayError(R.string.error_assistant_hybrid_check_sim_module_2_17_3_overlay_title_success,
                        () -> {
                            // When the SIM is present, the callback opens the checklist if further
                            // errors are pending, otherwise it goes straight to the result screen.
                            if (errorAssistHelper.hasMultipleErrors()) {
                                IntentBuilder.buildAndStartForResult(
                                        ErrorAssistantRestartHybridRouterActivity.this, ErrorAssistChecklistActivity_.class);
                            } else {
                                IntentBuilder.buildAndStartForResult(ErrorAssistantRestartHybridRouterActivity.this,
                                        ErrorAssistResultModuls_.class);
                            }
                        });

            } else {
                // router reports no SIM card
                getOverlay().hideOverlayError(R.string.error_assistant_hybrid_check_sim_module_2_17_3_overlay_title_error,
                        () -> IntentBuilder.buildAndStartForResult(
                                ErrorAssistantRestartHybridRouterActivity.this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION));
            }
        } else {
            // Router meldet technischen Fehler beim Lesevorgang
            logger.error(response != null ? response.getSpeedportError() : null);
            // Both a null response and a router-reported error end here and lead to the same
            // generic no-solution screen as the missing-SIM case.
            getOverlay().hideOverlayError("SIM-Karte konnte nicht gelesen werden",
                    () -> IntentBuilder.buildAndStartForResult(
                            ErrorAssistantRestartHybridRouterActivity.this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION));
        }
    }

    @Background
    protected void searchRouter() {
        // The overlay stays up for the whole search; each search outcome either replaces it or
        // ends in connectToRouterProblem.
        getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
        getOverlay().setCancelCallback(null);
        // ID_MATCH is used with the stored router's unique ID, so the search looks for the router
        // routerProvider already knows.
        routerSearchManager.searchRouter(new IRouterSearchHandler() {
            @Override
            public void onDeviceFound(NetworkBaseDevice device) {
                //nothing to do
            }

            @Override
            public void onSearchTimeout() {
                connectToRouterProblem();
            }

            @Override
            public void onSearchComplete(List<GenericRouter> devices) {
                // Exactly one hit is required: an empty list, several devices or a single
                // non-hybrid device all fall back to connectToRouterProblem.
                if (devices.size() == 1 && devices.get(0) instanceof SpeedportHybrid) {
                    getOverlay().showOverlay(getString(R.string.error_assistant_hybrid_check_sim_module_2_17_3_overlay_title),
                            getString(R.string.please_wait), false);
                    // Called from the search callback; because the method is marked @Background it
                    // is moved off the callback's thread before the router is queried.
                    checkSimCardOnRouter();
                } else {
                    connectToRouterProblem();
                }
            }

            @Override
            public void onUnsupportedRouter(NetworkBaseDevice device, BaseRouterHandler.SEARCHERROR errorCode) {
                connectToRouterProblem();
            }
        }, RouterSearchManager.SEARCHTYPE.ID_MATCH, routerProvider.getRouter().getUniqueID());
    }
}
