/*
 * Two-button screen reporting that reconnecting failed: the continue button opens the WLAN menu
 * with FLAG_ACTIVITY_CLEAR_TOP, and the cancel button ends this screen with RESULT_OK for its
 * caller.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class ReconnectErrorActivity extends HybridActivity2Button {

    /**
     * Request code callers can pass when starting this screen for a result.
     */
    public static final int RECONNECT_ERROR_REQUEST_CODE = 8365;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setTopImage(R.drawable.hybrid_s_1_8_illu_router_wifi);
        setHeadlineAreaTitle(R.string.wlan_change_reconnect_error_title);
        setInfoTitleAndDescription(R.string.wlan_change_reconnect_error_description, -1);

        continueButton.setText(getText(R.string.wlan_change_reconnect_error_later_btn));
        cancelButton.setText(getText(R.string.wlan_change_reconnect_error_repeat_btn));
    }

    @Override
    protected void onContinueButtonClick() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing menu instance instead
        // of stacking a new one on top.
        IntentBuilder.buildAndStartForResult(this, MyWlanMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onCancelButtonClick() {
        // The cancel button is labelled as a repeat action, so RESULT_OK tells the caller to try
        // the reconnect again.
        setResult(RESULT_OK);
        finish();
    }

}
