/*
 * Shows a one-button error screen after a failed WPS connection, with the back button removed. The
 * single button is relabelled as a retry and restarts the mesh WPS sign-up screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshWpsSignupActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.error_layout_one_button)
public class WpsConnectionErrorActivity extends HybridActivity1Button {

    @ViewById(R.id.error_headline)
    protected TelekomTextView mErrorHeadline;
    @ViewById(R.id.error_description)
    protected TelekomTextView mErrorBody;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(-1);

        mErrorHeadline.setText(R.string.setup_speed_home_wifi_mesh_basis_alert_title);
        mErrorBody.setText(R.string.setup_speed_home_wifi_mesh_basis_alert_description);

        setContinueButtonText(R.string.setup_speed_home_wifi_try_again);

        removeBackButton();
    }

    /**
     * Overrides the base continue action so that the retry reopens the sign-up screen and requests
     * a result.
     */
    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, MeshWpsSignupActivity_.class);
    }
}
