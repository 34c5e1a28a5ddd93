/*
 * Shows the final router-configuration screen with two buttons and an optional rating prompt.
 * Continue, and also the back button, records a finish event chosen by the router setup kind, then
 * shows the rating dialog or goes to the main menu depending on showRatePopup. Cancel records a
 * connect-device event and opens the device connection screen. The rating dialog's positive button
 * clears showRatePopup, so later continue presses go straight to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.content.Intent;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class RouterConfigurationFinishedActivity extends HybridActivity2Button {

    private static final Logger logger = Logger.getLogger(RouterConfigurationFinishedActivity.class);

    /**
     * Starts true for each new instance; only the rating dialog's positive button sets it to
     * false, and nothing here sets it back.
     */
    boolean showRatePopup = true;


    @Override
    protected String getIdentifier() {
        return "1.22";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.ic_vector_illu_adddevices);

        setHeadlineAreaTitle(R.string.router_configuration_headline);
        setInfoTitleAndDescription(
                R.string.router_configuration_description,
                -1);

        setContinueButtonText(R.string.router_configuration_button2);
        setCancelButtonText(R.string.router_configuration_button1);
    }


    @Override
    protected void onContinueButtonClick() {
        // Only Existing picks the first tag; any other value, null included, records the new-setup
        // tag.
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_EINRICHTUNGBEENDEN);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_EINRICHTUNGBEENDEN);
        }


        // Example: the first continue shows the dialog; once the user has tapped the positive
        // button, a second continue goes to navigateToMainMenu().
        if (showRatePopup) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_APPBEWERTUNG);
            startRate();
        } else {
            navigateToMainMenu();
        }


    }

    @Override
    protected void onCancelButtonClick() {
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN);
        }

        // The caller extra holds getClass().toString(), which is the runtime class name prefixed
        // with "class ".
        IntentBuilder.buildAndStartForResult(this, ConnectDeviceToSpeedportActivity_.class,
                "caller", getClass().toString(), Intent.FLAG_ACTIVITY_CLEAR_TOP);

    }

    @UiThread
    protected void startRate() {
        // Checked again here because the call may run later on the UI thread, by which time the
        // flag may already be cleared.
        if (showRatePopup) {
            TelekomStyledAlertDialogBuilder builder = null;
            try {
                builder = new TelekomStyledAlertDialogBuilder(this);
                builder.setTitle(R.string.rate_title);
                builder.setMessage(getString(R.string.rate_message));
                builder.setPreselection(-1);
                builder.setPositiveButton(R.string.rate_yes, (dialog, which) -> {
                    // Cleared before the store is opened, so coming back to this screen and
                    // pressing continue skips the prompt.
                    showRatePopup = false;

                    openMarketForRating();


                });

                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Dismissing leaves showRatePopup true, so another continue on this instance
                    // would prompt again.
                    navigateToMainMenu();

                });
                builder.show();
            } catch (WindowManager.BadTokenException e) {
                logger.info("it seems that the activity has already been left - no problem");
                return;
            }
        }
    }


    /**
     * intercepts the back button
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back runs the continue path, with its tracking
        // event and rating prompt, instead of just closing the screen.
        onContinueButtonClick();
    }

}
