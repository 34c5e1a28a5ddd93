/*
 * Screen with the camera-permission-denied illustration whose texts and continue target depend on
 * whether the device has an NFC adapter. Without one, continue returns to the main menu; with one,
 * it opens the NFC receiver. The back-arrow image is rewired to ask whether to go to the
 * share-WLAN menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ShareWlanCameraPermissionDeniedActivity extends HybridActivity1Button {
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the image is reapplied each time the screen
        // comes back to the foreground.
        setTopImage(R.drawable.illu_permission_camera_denied);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        ImageView impressumButton = (ImageView) findViewById(R.id.navigation_bar_back_button_image);
        if (impressumButton != null) {
            // Clears any listener already on the image before attaching the dialog prompt.
            impressumButton.setOnClickListener(null);
            impressumButton.setOnClickListener(view -> TelekomStyledAlertDialogProvider.askGotoShareWlanMenu(ShareWlanCameraPermissionDeniedActivity.this));
        }
        // A null default adapter means the device has no NFC; the description id is -1 here, so
        // only the headline text is given.
        if (NfcAdapter.getDefaultAdapter(this) == null) {
            setHeadlineAreaTitle(R.string.share_wlan_camera_permission_denied_nonfc_subtitle);
            setInfoTitleAndDescription(R.string.share_wlan_camera_permission_denied_headline, -1);
            continueButton.setText(getText(R.string.share_wlan_camera_permission_denied_nonfc_continue));
        } else {
            setHeadlineAreaTitle(R.string.share_wlan_camera_permission_denied_subtitle);
            setInfoTitleAndDescription(R.string.share_wlan_camera_permission_denied_headline, R.string.share_wlan_camera_permission_denied_description);
            continueButton.setText(getText(R.string.share_wlan_camera_permission_denied_continue));
        }
        TextView textView = (TextView) viewFromLayout(R.layout.include_text_view_75);
        textView.setText(R.string.share_wlan_camera_permission_denied_hint);
        addViewAfterDescription(textView, 0, 0, 0, 0);
    }

    @Override
    protected void onContinueButtonClick() {
        // Repeats the NFC check from start() so the target matches the texts shown.
        if (NfcAdapter.getDefaultAdapter(this) == null) {
            navigateToMainMenu();
        } else {
            // If the NFC receiver is already in the task, CLEAR_TOP removes the activities above
            // it rather than stacking another copy.
            IntentBuilder.buildAndStartForResult(this, ShareWlanNFCReceiverActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.1.11";
    }
}
