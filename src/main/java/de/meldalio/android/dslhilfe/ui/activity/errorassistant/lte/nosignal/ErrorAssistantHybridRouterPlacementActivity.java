/*
 * Guides the user through repositioning a hybrid router, then checks its LTE signal and opens the
 * matching follow-up screen. initContent builds two numbered hints and hides the description and
 * help areas. The continue button opens a waiting overlay whose callback runs
 * checkLTESignalOnRouter, which reads the router's hybrid values. On success the overlay closes
 * with a text picked by signal strength, and checkLTESignalStrength then starts the next activity;
 * on a router error the code logs it and shows a connection error instead.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderDoneSuccessActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFailNoSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantHybridRouterPlacementActivity extends ChecklistOverviewActivityWithHelp {
    private static final Logger logger = Logger.getLogger(ErrorAssistantHybridRouterPlacementActivity.class);

    /**
     * Injected bean whose error context module decides which screen follows when no LTE signal is
     * found.
     */
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Override
    protected void initContent() {
        setHeadlineAreaTitle(model.getHeadline());

        // Each numbered row is inflated fresh, because one inflated view can be added to only one
        // parent; the same variables are reused for the second row.
        View enumV = getLayoutInflater().inflate(R.layout.enumeration_layout, null);
        TextView enumTV = (TextView) enumV.findViewById(R.id.enumTV);
        TextView enumContentTV = (TextView) enumV.findViewById(R.id.enumContentTV);
        enumTV.setText("1. ");
        enumContentTV.setText(getString(R.string.error_assistant_positioning_hybrid_first_info));
        addViewAfterDescription(enumV);

        enumV = getLayoutInflater().inflate(R.layout.enumeration_layout, null);
        enumTV = (TextView) enumV.findViewById(R.id.enumTV);
        enumContentTV = (TextView) enumV.findViewById(R.id.enumContentTV);
        enumTV.setText("2. ");
        enumContentTV.setText(getString(R.string.error_assistant_positioning_hybrid_second_info));
        addViewAfterDescription(enumV);

        infoAreaDescription.setVisibility(View.GONE);
        // The help area may be absent from the layout, so it is hidden only when the view lookup
        // found it.
        if (helparea != null) {
            helparea.setVisibility(View.GONE);
        }
        continueButton.setText(model.getButtonText());
    }

    @Override
    protected void onContinueButtonClick() {
        // The overlay callback calls checkLTESignalOnRouter, which the underscore subclass runs on
        // a background executor, so the router read stays off the calling thread.
        getOverlay().showOverlay(getString(R.string.lte_finder_success_direct_overlay_title)
                , getString(R.string.please_wait), () -> checkLTESignalOnRouter());
    }

    @Background
    protected void checkLTESignalOnRouter() {
        // The router must be a SpeedportHybrid here, or the cast throws; its lteSignalStrength
        // field is read only after this call returns.
        BaseResponse response = ((SpeedportHybrid) routerProvider.getRouter()).readHybridValues();
        if(response.getSpeedportError() == null) {
            int signalStrength = ((SpeedportHybrid) routerProvider.getRouter()).lteSignalStrength;
            // Only exactly 0 selects the no-signal text; any other value, such as 3, gets the
            // found-signal text.
            String overlayText = signalStrength == 0 ? getString(R.string.lte_finder_start_signal0) : getString(R.string.error_assistant_positioning_hybrid_found_lte_signal);
            getOverlay().hideOverlaySuccess(overlayText, () -> checkLTESignalStrength(((SpeedportHybrid) routerProvider.getRouter()).lteSignalStrength));
        } else {
            logger.error(response.getSpeedportError());
            getOverlay().hideOverlayError(R.string.router_connection_error_message, null);
        }
    }

    private void checkLTESignalStrength(int signalStrength) {
        // Zero signal on the second optimization try ends in the generic no-solution screen. On
        // other tries it opens the no-signal finder screen, and any nonzero value opens the
        // success screen.
        if (signalStrength == 0) {
            if (errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL_SECOND_TRY)) {
                IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
            } else {
                IntentBuilder.buildAndStartForResult(this, LteFinderFailNoSignalActivity_.class);
            }
        } else {
            IntentBuilder.buildAndStartForResult(this, LteFinderDoneSuccessActivity_.class);
        }
    }

    @Override
    public void onBackPressed() {
        askGotoMainMenu();
    }

    @Override
    protected String getIdentifier() {
        return "2.3.8.5";
    }
}
