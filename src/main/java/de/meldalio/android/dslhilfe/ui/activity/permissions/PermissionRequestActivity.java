/*
 * Walks the user through granting the runtime permissions of one PermissionSequence, one at a
 * time, and reports the outcome to the caller as RESULT_OK or RESULT_CANCELED. start fills the
 * image, title and description from the sequence. The allow button requests the permission at
 * currentPermissionStep, and each grant advances the step and asks for the next one. After the
 * last grant, specialCommands may send the user to the location settings before finishing. A
 * denial, the close button, a back press, or a missing or empty sequence ends with
 * RESULT_CANCELED.
 */
package de.meldalio.android.dslhilfe.ui.activity.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.permission_request_layout)
public class PermissionRequestActivity extends HybridActivity1Button {

    /**
     * Intent extra key under which the caller passes the PermissionSequence; the subclass reads
     * the extra with the same string.
     */
    public static final String EXTRA_REQUIRED_PERMISSIONS = "EXTRA_REQUIRED_PERMISSIONS";
    private static final Logger logger = Logger.getLogger(PermissionRequestActivity.class);

    @ViewById(R.id.permission_request_close_button)
    TintImageViewButton closeButton;
    @ViewById(R.id.permission_request_top_image)
    ImageView permissionImage;
    @ViewById(R.id.permission_sequence_title)
    TextView permissionTitle;
    @ViewById(R.id.permission_sequence_desc)
    TextView permissionDesc;

    @Extra(EXTRA_REQUIRED_PERMISSIONS)
    protected PermissionManager.PermissionSequence permissionSequence;

    /**
     * Index into the sequence's permission list of the permission to request next; set to 0 in
     * start and advanced only on a grant.
     */
    private int currentPermissionStep;
    /**
     * Size of the permission list, fixed in start; when the step reaches it, every permission has
     * been granted.
     */
    private int totalPermissionSteps;

    @Override
    protected String getIdentifier() {
        return "0.0";
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        continueButton.setText(R.string.permission_request_allow);
        continueButton.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.FONT_TELEGROTESKSCREEN_THIN)));

        // Closing counts as a refusal, so the caller receives RESULT_CANCELED.
        closeButton.setOnClickListener(v -> requestSequenceFinished(false));

        if (permissionSequence != null) {
            permissionImage.setImageResource(permissionSequence.getImageId());
            permissionTitle.setText(permissionSequence.getTitleId());
        }

        // With no sequence or an empty permission list there is nothing to ask, so the else branch
        // finishes cancelled right away.
        if (permissionSequence != null && permissionSequence.getPermissionsSequence().size() > 0) {
            totalPermissionSteps = permissionSequence.getPermissionsSequence().size();
            currentPermissionStep = 0;

            String descText = getString(permissionSequence.getDescriptionId());

            // For the three location-type sequences, when the location service is off, a
            // location-service string is appended after a space, matching the settings step that
            // specialCommands may open later.
            if (permissionSequence.isSpecialCommandRequired()) {
                switch (permissionSequence) {
                    case LOCATION:
                    case WIFI_LIST:
                    case LTE_FINDER:
                        if (!PermissionManager.INSTANCE.isLocationServiceEnabled()) {
                            descText += " "+getString(R.string.permission_manager_location_service);
                        }
                        break;
                    default:
                        break;
                }

            }

            permissionDesc.setText(descText);
        } else {
            requestSequenceFinished(false);
        }

    }
    /**
     * Starts requesting the permissions of the sequence one after another
     */
    @Override
    protected void onContinueButtonClick() {
        // The click only starts the current step; later steps are requested from
        // onRequestPermissionsResult, so only one request is open at a time.
        startSequence();
    }

    private void startSequence() {
        // Request code 101 is the only code onRequestPermissionsResult acts on.
        requestPermission(permissionSequence.getPermissionsSequence().get(currentPermissionStep).getPermission(), 101);
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_CANCELED and finishes before the default back handling runs.
        requestSequenceFinished(false);
        super.onBackPressed();
    }

    private void requestSequenceFinished(boolean success) {
        int result = success ? Activity.RESULT_OK : Activity.RESULT_CANCELED;

        // An empty Intent is passed as result data in both the success and the cancel case.
        setResult(result, new Intent());
        finish();

    }

    private void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission},requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Results for any other request code are ignored.
        if (requestCode == 101) {
            // An empty grantResults array is treated like a denial. With two permissions, a grant
            // at step 0 makes the step 1 (< 2), so the second is requested; a further grant makes
            // it 2, so specialCommands runs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted, continue with the next one
                currentPermissionStep++;
                if (currentPermissionStep < totalPermissionSteps) {
                    startSequence();
                } else {
                    specialCommands();
                }
            } else {
                // permission denied
                requestSequenceFinished(false);
            }

        }

    }

    private void specialCommands() {
        // Sequences without a special command finish successfully as soon as all permissions are
        // granted.
        if (!permissionSequence.isSpecialCommandRequired()) {
            requestSequenceFinished(true);
            return;
        }

        switch (permissionSequence) {
            case WIFI_LIST:
            case LTE_FINDER:
            case LOCATION:

                // On API 23 and above with the location service off, the system location settings
                // open, and the outcome arrives in onResult through request code 1342; otherwise
                // success is reported directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionManager.INSTANCE.isLocationServiceEnabled()) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1342);
                } else {
                    requestSequenceFinished(true);
                }
                break;
            default:
                break;

        }

    }


    @OnActivityResult(1342)
    protected void onResult() {
        // Success after the settings screen depends only on whether the location service is now
        // enabled, not on the result code of the settings screen.
        requestSequenceFinished(PermissionManager.INSTANCE.isLocationServiceEnabled());
    }
}
