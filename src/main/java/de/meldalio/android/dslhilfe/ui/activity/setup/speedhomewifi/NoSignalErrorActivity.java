/*
 * Error screen for a mesh device that could not be reached. The headline and body use the
 * mesh-basis WPS texts when isMeshBasis is true and the wait-for-connection texts otherwise, and
 * the single retry button reopens the WPS signup step.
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
public class NoSignalErrorActivity extends HybridActivity1Button
{

    @ViewById(R.id.error_description)
    protected TelekomTextView mErrorDescription;

    @ViewById(R.id.error_headline)
    protected TelekomTextView mErrorHeadline;

    private boolean isMeshBasis;

    @Override
    @AfterViews
    protected void start()
    {
        super.start();

        setHeadlineAreaTitle(-1);

        mErrorHeadline.setText(isMeshBasis ? R.string.setup_speed_home_wifi_mesh_basis_wps_connection_failed_title : R.string.setup_speed_home_wifi_mesh_wait_for_connection_failed_title);
        mErrorDescription.setText(isMeshBasis ? R.string.setup_speed_home_wifi_mesh_basis_wps_connection_failed_body : R.string.setup_speed_home_wifi_mesh_wait_for_connection_failed_body);

        setContinueButtonText(R.string.setup_speed_home_wifi_try_again);

        // Removes the back button, leaving retry as the screen's offered action.
        removeBackButton();
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Starts a fresh signup activity, which reads the mesh setup type again in its own start.
        IntentBuilder.buildAndStartForResult(this, MeshWpsSignupActivity_.class);
    }

}
