/*
 * Final confirmation screen of the router setup, offering a WLAN speed test or a return to the
 * main menu. The cancel button shows a rating dialog until the user agrees to rate once. After
 * that, or when the dialog's cancel is chosen, it navigates to the main menu. The system back
 * button does nothing here.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanSpeedtestActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_determinate_nonav_layout)
public class RouterSetupSuccessConfirmation extends HybridActivity2Button {

    private static final Logger logger = Logger.getLogger(RouterSetupSuccessConfirmation.class);
    /**
     * Cleared only when the user agrees to rate, so later cancel clicks on this same instance skip
     * the dialog.
     */
    private boolean showRatePopup = true;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // The layout's cancel button doubles as the main-menu button, so it is relabelled and
        // forced visible.
        cancelButton.setText(R.string.back_to_main_menu_button_confirm);
        cancelButton.setVisibility(View.VISIBLE);
        continueButton.setText(R.string.start_speedtest_btn_text);
    }

    @Override
    protected void onContinueButtonClick() {
        final Bundle data = new Bundle();
        // The speed test receives this class's name as caller and the main menu class as its
        // back-navigation target.
        data.putSerializable("caller", getClass().getName());
        data.putSerializable("EXTRA_BACKPRESS_NAVIGATING_CLASS", MainMenuActivity_.class);
        IntentBuilder.buildAndStartForResult(this, WlanSpeedtestActivity_.class, data);
    }

    @Override
    protected void onCancelButtonClick() {
        startRate();
    }

    @UiThread
    protected void startRate() {
        if (showRatePopup) {
            try {
                // Building or showing the dialog can throw BadTokenException once this activity's
                // window is gone; that case is only logged, and no navigation follows.
                final TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
                builder.setTitle(R.string.rate_title);
                builder.setMessage(getString(R.string.rate_message));
                builder.setPreselection(-1);
                builder.setPositiveButton(R.string.rate_yes, (dialog, which) -> {
                    // Cleared before opening the store, so coming back and tapping cancel again
                    // goes straight to the main menu.
                    showRatePopup = false;
                    openMarketForRating();
                });
                builder.setNegativeButton(R.string.cancel,(dialog, which) -> {
                    navigateToMainMenu();
                });
                builder.show();
            } catch (WindowManager.BadTokenException e) {
                logger.info("it seems that the activity has already been left - no problem");
            }
        } else {
            navigateToMainMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // forbid normal backbutton behavior
    }
}
