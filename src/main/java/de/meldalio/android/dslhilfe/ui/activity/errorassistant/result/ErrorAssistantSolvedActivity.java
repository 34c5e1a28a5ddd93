/*
 * Screen shown when the error assistant ends with the fault solved. Once the views are bound,
 * start() picks an illustration, a title and a description from the helper's error context, tints
 * the status bar and relabels the single button. Pressing that button opens a rating dialog.
 * Declining the dialog goes to the main menu, except that every third decline leads to the
 * data-collection permission screen while that permission is not granted. Back asks whether to
 * return to the main menu, and getIdentifier maps the error context to a fixed screen identifier.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.error_assistant_solved_activity)
public class ErrorAssistantSolvedActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(ErrorAssistantSolvedActivity.class);

    /**
     * The three result views are bound by id after the layout is set. They are still null before
     * start() runs.
     */
    @ViewById(R.id.error_assistant_solution_image)
    protected ImageView errorAssistantSolutionImageIV;

    @ViewById(R.id.error_assistant_solution_title)
    protected TextView errorAssistantSolutionTitleTV;

    @ViewById(R.id.error_assistant_solution_description)
    protected TextView errorAssistantSolutionDescriptionTV;

    /**
     * Supplies the error context and module that decide which result content and identifier are
     * shown.
     */
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    /**
     * Holds the data-collection permission flag and the decline counter used by the rating dialog.
     */
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @Override
    @AfterViews
    protected void start() {
        // The parent's start runs first, so the button text set below replaces whatever the parent
        // set.
        super.start();

        setSystembarColor();

        setContinueButtonText(R.string.back_to_start);

        // Only the three listed contexts change the views. Any other value leaves the image and
        // texts as the layout defines them.
        switch(errorAssistHelper.getErrorContext()) {
            case ENTERTAIN:
                errorAssistantSolutionImageIV.setImageResource(R.drawable.illu_entertain_fixed);
                errorAssistantSolutionTitleTV.setText(R.string.error_assistant_solution_entertain_title);
                errorAssistantSolutionDescriptionTV.setText(R.string.error_assistant_solution_entertain_desc);
                break;
            case PHONE:
                errorAssistantSolutionImageIV.setImageResource(R.drawable.illu_phone_fixed);
                errorAssistantSolutionTitleTV.setText(R.string.error_assistant_solution_phone_title);
                errorAssistantSolutionDescriptionTV.setText(R.string.error_assistant_solution_phone_desc);
                break;
            case INTERNETORWLAN:
                // Within INTERNETORWLAN only the image depends on the module: CHECK_WLAN_ON_DEVICE
                // shows the smartphone illustration and every other module shows the internet one.
                // The title and description are the same in both cases.
                if(errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.CHECK_WLAN_ON_DEVICE)) {
                    errorAssistantSolutionImageIV.setImageResource(R.drawable.illu_smartphone_fixed);
                } else {
                    errorAssistantSolutionImageIV.setImageResource(R.drawable.illu_internet_fixed);
                }
                errorAssistantSolutionTitleTV.setText(R.string.error_assistant_solution_internet_title);
                errorAssistantSolutionDescriptionTV.setText(R.string.error_assistant_solution_internet_desc);
                break;
        }
    }

    /**
     * TargetApi only silences the lint check. The runtime SDK check below is what keeps
     * setStatusBarColor off devices older than API 21.
     */
    @TargetApi(21)
    private void setSystembarColor() {
        // update status bar color for Lollipop or newer
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // The translucent flag is cleared and system-bar backgrounds are enabled so that the
            // colour passed to setStatusBarColor is actually drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.magenta_dark));
        }
    }

    @Override
    protected String getIdentifier() {

        // Each error context maps to its own identifier string. Any other value returns the same
        // string as INTERNETORWLAN.
        switch (errorAssistHelper.getErrorContext()) {
            case ENTERTAIN:
                return "2.6.2";
            case PHONE:
                return "2.6.1";
            case INTERNETORWLAN:
                return "2.6.0";
            default:
                return "2.6.0";
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // The button does not navigate by itself. Leaving the screen happens from the rating
        // dialog's buttons.
        startRateDelayed();
    }

    /**
     * Annotated for the UI thread, because it builds and shows a dialog.
     */
    @UiThread
    protected void startRateDelayed() {
        try {
            TelekomStyledAlertDialogBuilder rateBuilder = new TelekomStyledAlertDialogBuilder(this);
            rateBuilder.setTitle(R.string.rate_title);
            rateBuilder.setMessage(getString(R.string.rate_message));

            rateBuilder.setPreselection(-1);

            // Accepting records the tracking event and then opens the market page for rating.
            rateBuilder.setPositiveButton(R.string.rate_yes, (dialog, which) -> {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_APPBEWERTEN_JA);
                openMarketForRating();
            });
            rateBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_APPBEWERTEN_NEIN);
                // The counter only advances while permission has not been granted. With permission
                // already granted, declining always leads straight to the main menu.
                if (!userPreferencesDAO.getDataCollectionPermission()) {
                    int answerCounter = userPreferencesDAO.getDataCollectionPermissionCounter();
                    userPreferencesDAO.setDataCollectionPermissionCounter(answerCounter + 1);
                    // The stored count before this decline, plus one, picks the target. Example:
                    // stored 5 gives 6, and 6 % 3 == 0 opens the permission screen. Stored 6 gives
                    // 7, so the main menu opens.
                    if ((answerCounter + 1) % 3 == 0) {
                        Bundle callerExtra = new Bundle();
                        // The caller value is passed under CALLER_TYPE so the permission screen
                        // knows which flow started it.
                        callerExtra.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.FEHLERASSISTENT);
                        IntentBuilder.buildAndStartForResult(this, DataCollectionPermissionActivity_.class, callerExtra);
                    } else {
                        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class);
                    }
                } else {
                    IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class);
                }
            });
            rateBuilder.show();
            // The view is tracked only after show() succeeds. If show() throws, this line is
            // skipped.
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FA_RATE_APP);
        } catch(WindowManager.BadTokenException ex) {
            logger.info("it seems that the activity has already been left - no problem");
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish-on-back with the parent's askGotoMainMenu prompt.
        askGotoMainMenu();
    }
}
