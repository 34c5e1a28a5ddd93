/*
 * Shows an error-style screen about an unencrypted router in the WLAN-sharing flow. The continue
 * button and the first option-list item both open the My-WLAN menu. System back returns to the
 * QR-code screen and the toolbar back arrow goes to the transfer-choice screen, both with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.error_layout)
public class ShareWlanUncryptedRouterActivity extends BaseErrorActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. CLEAR_TOP drops any screens above an existing
        // QR-code screen instead of stacking a new one on top.
        IntentBuilder.buildAndStartForResult(this, ShareWlanShowQRCodeActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAndSubtext(R.string.share_wlan_uncrypted_router_headline, R.string.share_wlan_uncrypted_router_description);
        continueButton.setText(getText(R.string.share_wlan_uncrypted_router_continue));

        // set back button
        ImageView backButton = (ImageView) this.findViewById(R.id.navigation_bar_back_button_image);
        if (backButton != null) {
            backButton.setOnClickListener(null);
            // The toolbar arrow leads to the transfer-choice screen, not to the QR-code screen
            // that system back opens.
            backButton.setOnClickListener(view -> {
                IntentBuilder.buildAndStartForResult(this, ShareWlanChooseTransferReceiveActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            });
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Continue reuses the list handler as if position 0 had been tapped.
        navigateToNext(0);
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        // Only position 0 navigates; any other position does nothing.
        switch (position) {
            case 0:
                IntentBuilder.buildAndStartForResult(this, MyWlanMenuActivity_.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.0.2.4";
    }
}
