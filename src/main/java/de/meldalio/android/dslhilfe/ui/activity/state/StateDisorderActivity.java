/*
 * Technical-disorder status screen on the one-button layout. start() sets the disorder icon and
 * texts, bolds the info title, and tracks a page view. Pressing continue tracks an event and opens
 * a confirmation dialog; only the positive answer leaves the app for the disorder status page in
 * an external browser.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * information about a technical disorder
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class StateDisorderActivity extends HybridActivity1Button {

    @AfterViews
    @Override
    protected void start() {

        // The parent setup runs before this screen's image and texts are applied.
        super.start();

        removeCloseButton();

        setTopImage(R.drawable.icon_stoerung);

        setHeadlineAreaTitle(R.string.state_date_disorder_state_headline);

        setInfoTitleAndDescription(R.string.state_date_disorder_state_title, R.string.state_date_disorder_state_desc);

        // set bold font
        infoAreaTitle.setTypeface(infoAreaTitle.getTypeface(), Typeface.BOLD);

        // Recorded each time start() runs, which happens after every content view change.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STOERUNGS_STATUS);
    }

    @Override
    protected void onContinueButtonClick() {

        // The event is tracked on the click itself, whether or not the user later confirms the
        // dialog.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STATUS_WEITER);

        showWarningDialog();
    }


    /**
     * Warns about leaving the app; on confirmation the disorder status page
     * is opened in the browser.
     */
    private void showWarningDialog() {

        TelekomStyledAlertDialogBuilder leaveDialogBuilder = new TelekomStyledAlertDialogBuilder(this);
        leaveDialogBuilder.setTitle(getString(R.string.main_menu_leave_dialog_open_browser));
        leaveDialogBuilder.setMessage(getString(R.string.main_menu_leave_dialog_message));
        leaveDialogBuilder.setPreselection(-1);
        // The listener runs only on the positive button and sends a VIEW intent for the status
        // page, so any installed handler for that link may open it.
        leaveDialogBuilder.setPositiveButton(R.string.main_menu_leave_dialog_continue, (dialogInterface, i) -> {
            // open the disorder status page in the browser
            Intent externalBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.helpdesk.example/DSL-Hilfe/redir/stoerungsstatus.htm"));
            // startActivity throws when no app can handle the intent. The exception is caught and
            // its stack trace printed, so the app keeps running and the dialog simply closes.
            try {
                startActivity(externalBrowserIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A null listener means the negative button only dismisses the dialog.
        leaveDialogBuilder.setNegativeButton(R.string.main_menu_leave_dialog_cancel, null);

        leaveDialogBuilder.show();
    }

    @Override
    protected String getIdentifier() {
        // Constant identifier, the same value InfoProvisionActivity returns.
        return "0.0.0";
    }
}
