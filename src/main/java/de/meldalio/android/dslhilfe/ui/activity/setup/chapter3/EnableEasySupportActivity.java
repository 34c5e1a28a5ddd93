/*
 * Setup step that offers to switch on the router's remote support feature. Continue writes the
 * setting right away. Cancel first shows a warning dialog that lets the user enable it after all
 * or leave to the main menu. The write runs in the background behind a wait overlay, and both
 * success and error dismiss the overlay into hybridSimPinHaCheck(true). That check goes on to the
 * SIM card check when the current router is the hybrid router type, and to
 * RouterConnectionConfirmationActivity for any other router.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.hybrid_setup_two_button)
public class EnableEasySupportActivity extends HybridActivity2Button {

    @Bean
    protected InternetSetupModel internetSetupModel;


    @AfterViews
    @Override
    protected void start() {
        super.start();
        // Tracking
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEIN_EASYSUPPORT);

        setTopImage(R.drawable.icon_sync_arrows);
        setHeadlineAreaTitle(R.string.enable_easy_support_headline);
        setInfoTitleAndDescription(-1, R.string.enable_easy_support_description);
        continueButton.setText(this.getText(R.string.forward_continue));
        cancelButton.setText(this.getText(R.string.enable_easy_support_cancel));
    }

    @Override
    protected String getIdentifier() {
        return "1.19";
    }

    @Override
    protected void onContinueButtonClick() {
        // Continue maps to option 1, and Cancel (below) to option 0.
        navigateToNext(1);
    }

    @Override
    protected void onCancelButtonClick() {
        navigateToNext(0);
    }

    protected void navigateToNext(int option) {

        // Only 0 and 1 are handled; any other value does nothing.
        switch (option) {
            case 0: {
                TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
                builder.setTitle(R.string.note);
                builder.setMessage(R.string.enable_easy_support_warning_title);
                builder.setPreselection(-1);
                // Confirming the warning still enables the feature, so option 0 ends up on the
                // same path as option 1.
                builder.setPositiveButton(R.string.enable_easy_support_warning_continue, (dialog, which) -> showOverlayAndEnableEasySupport());
                // Declining records the abort event and leaves setup for the main menu without
                // writing anything.
                builder.setNegativeButton(R.string.enable_easy_support_warning_cancel, (dialog, which) -> {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
                    navigateToMainMenu();
                });
                builder.show();
                break;
            }
            case 1: {
                showOverlayAndEnableEasySupport();
                break;
            }
        }


    }

    @UiThread
    protected void showOverlayAndEnableEasySupport() {
        // With the annotations applied, enabledEasySupport runs on a background thread. This
        // method therefore returns while the overlay stays up until the callback closes it.
        getOverlay().showOverlay(R.string.enable_easy_support_status, R.string.please_wait, true);
        enabledEasySupport();
    }

    @Background
    protected void enabledEasySupport() {
        routerProvider.getRouter().presentationController.writeEasySupport(response -> {
            // Only an error that is present and not None counts as failure. A null error is
            // treated as success.
            if (response.getSpeedportError() != null && response.getSpeedportError() != SpeedportError.None) {
                hideOverlayWithError();
                return;
            }
            hideOverlayWithSuccess();
        }, true);
    }

    @UiThread
    protected void hideOverlayWithError() {
        // The error path continues the flow just like the success path, with perform = true once
        // the overlay is dismissed.
        getOverlay().hideOverlayError(R.string.enable_easy_support_cannot, () -> hybridSimPinHaCheck(true));
    }

    @UiThread
    protected void hideOverlayWithSuccess() {
        getOverlay().hideOverlaySuccess(getString(R.string.enable_easy_support_enabled), () -> hybridSimPinHaCheck(true));
    }



    @UiThread
    @Override
    protected void hybridSimPinHaCheck(boolean perform) {

        // The branch depends on the current router instance. Routers of other types skip the SIM
        // check entirely.
        if (routerProvider.getRouter() instanceof SpeedportHybrid) {

            // With perform true, the SIM check starts at once. With false, router-specific data is
            // fetched first behind a non-cancellable wait overlay, and checkSimCard runs only if
            // that fetch succeeds.
            if (perform) {
                checkSimCard();
            } else {
                getOverlay().showOverlay(getString(R.string.error_assistant_hybrid_check_sim_module_2_17_3_overlay_title), getString(R.string.please_wait), false);
                getOverlay().setCancelCallback(null);

                ICommunicationFinished callback = response -> {
                    // A fetch counts as successful only when a response exists and its error is
                    // null or None.
                    if (response != null && (response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None)) {
                        getOverlay().hideOverlaySuccess("Erfolg", null);
                        checkSimCard();
                    } else {
                        getOverlay().hideOverlaySuccess("SIM-Karte konnte nicht gelesen werden", null);
                        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEINESIM);
                        // On failure, the SIM error screen opens for a result, with the "HA_SIM"
                        // extra set to UNIDENTIFIED.
                        IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.UNIDENTIFIED);
                    }
                };

                // The fetch runs on BackgroundExecutor, and its outcome is handled by the callback
                // above.
                BackgroundExecutor.execute(() -> ((SpeedportHybrid) routerProvider.getRouter()).presentationController.fetchRouterSpecificData(callback));
            }
        } else {
            IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
        }
    }

}
