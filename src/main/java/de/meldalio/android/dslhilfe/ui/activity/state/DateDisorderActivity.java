/*
 * Shows an info screen on the one-button layout, with a fixed image, headline, title and
 * description taken from resources. When the continue button is pressed, it records a tracking
 * event and opens a dialog that asks whether to leave for a web page in the browser.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class DateDisorderActivity extends HybridActivity1Button  {

    /**
     * super.start() is called first, so the steps below come after whatever the parent's start
     * does.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        removeCloseButton();
        setTopImage(R.drawable.icon_stoerung);

        setHeadlineAreaTitle(R.string.state_date_info_technical_2_headline);
        setInfoTitleAndDescription(R.string.state_date_info_technical_2_title, R.string.state_date_info_technical_2_desc);
        // Records the screen view once the content has been set.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFO_TECHNIKER_STOERUNG);
    }


    @Override
    protected void onContinueButtonClick() {

        // The click is tracked before the dialog is shown; nothing else happens until the user
        // picks a button.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_TERMIN_BEI_STOERUNG_WEITER);
        showWarningDialog();
    }

    /**
     * The positive button is preselected and opens the status page through an ACTION_VIEW intent.
     * The negative button has no listener of its own.
     */
    private void showWarningDialog() {

        TelekomStyledAlertDialogBuilder alBuilder = new TelekomStyledAlertDialogBuilder(this);
        alBuilder.setTitle(getString(R.string.main_menu_leave_dialog_open_browser));
        alBuilder.setMessage(getString(R.string.main_menu_leave_dialog_message));
        alBuilder.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alBuilder.setPositiveButton(R.string.main_menu_leave_dialog_continue, (dialog, which) -> {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.service-portal.example/redir/stoerungsstatus.htm") );
            // startActivity throws when no app can handle the intent. The exception is caught and
            // printed, so the button click does not end the activity with a crash.
            try {
                startActivity(browser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alBuilder.setNegativeButton(R.string.main_menu_leave_dialog_cancel, null);
        alBuilder.show();
    }


    /**
     * Returns a fixed identifier string for this screen.
     */
    @Override
    protected String getIdentifier() {
        return "0.0.0";
    }
}
