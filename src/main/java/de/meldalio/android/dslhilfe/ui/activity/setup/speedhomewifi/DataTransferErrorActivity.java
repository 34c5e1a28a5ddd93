/*
 * Shows a one-button error screen for a failed mesh repeater data transfer and lets the user
 * retry. The layout comes from the @EActivity annotation and the headline view is injected.
 * start() runs after the views are bound, sets the texts and removes the back button.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.error_layout_one_button)
public class DataTransferErrorActivity extends HybridActivity1Button {

    @ViewById(R.id.error_headline)
    protected TelekomTextView mErrorHeadline;


    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(-1);
        mErrorHeadline.setText(R.string.setup_speed_home_wifi_mesh_repeater_data_transfer_failed_title);
        setContinueButtonText(R.string.setup_speed_home_wifi_try_again);

        removeBackButton();
    }

    @Override
    protected void onContinueButtonClick() {
        // Retrying launches the WPS signup screen for a result instead of returning to an earlier
        // screen.
        IntentBuilder.buildAndStartForResult(this, MeshWpsSignupActivity_.class);
    }
}
