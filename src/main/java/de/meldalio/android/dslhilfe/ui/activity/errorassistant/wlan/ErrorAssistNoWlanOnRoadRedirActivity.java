/*
 * One-button screen for the case of no WLAN while on the road. start sets the headline,
 * description and button text and records a tracking view. Pressing the button opens a
 * confirmation dialog, and only its positive button records a link event and opens an external web
 * page.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity (R.layout.hybrid_setup_one_button)
public class ErrorAssistNoWlanOnRoadRedirActivity extends HybridActivity1Button{




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    @Override
    protected void start()
    {
        super.start();


        setHeadlineAreaTitle(R.string.error_assistant_no_wlan_onroad_subtitle);
        setInfoTitleAndDescription(-1, R.string.error_assistant_no_wlan_onroad_description);

        continueButton.setText(getText(R.string.error_assistant_no_wlan_onroad_continue));
        setTopImage(-1);

        // The tracking code comes from the current error context, and it is sent again each time
        // start runs.
        TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_STOERUNGSHILFE));
    }



    @Override
    protected String getIdentifier() {
        return "2.1.x";
    }



    @Override
    protected void onContinueButtonClick() {
        showWarningDialog();
    }


    private void showWarningDialog()
    {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.main_menu_leave_dialog_open_browser));
        builder.setMessage(getString(R.string.main_menu_leave_dialog_message));
        builder.setPreselection(-1);
        builder.setPositiveButton(R.string.main_menu_leave_dialog_continue, (dialog, which) -> {
            // The event is recorded before the browser launch, so it is counted even when no app
            // can open the page.
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK));

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.router-help.example/redir/stoerung_unterwegs.htm"));
            try {
                // startActivity throws when no installed app handles the view intent. The catch
                // below prints the error and the user stays on this screen.
                startActivity(browserIntent);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        } );
        // With no listener, the negative button only closes the dialog.
        builder.setNegativeButton(R.string.main_menu_leave_dialog_cancel, null);
        builder.show();
    }

}
