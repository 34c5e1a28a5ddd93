/*
 * Activity base that runs a PermissionSequence and reports the outcome through the overridable
 * permissionGranted hook. executePermissionSequence either reports success at once, opens a
 * pre-screen activity, or asks the system for the missing runtime permissions. Both the pre-screen
 * and the system request use request code 101. onActivityResult and onRequestPermissionsResult
 * turn their answers for that code into permissionGranted(true) or permissionGranted(false), and
 * ignore other codes.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager.PermissionMatrix;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager.PermissionSequence;
import de.meldalio.android.dslhilfe.ui.activity.permissions.PermissionRequestActivity_;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SlidingDrawerActivity
    extends
        AppCompatActivity
{

    private static final Logger logger = Logger.getLogger(SlidingDrawerActivity.class);

    private boolean checkPermissionSequence(PermissionSequence permissionSequence) {
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        return permissionManager.permissionSequenceFullfilled(this, permissionSequence);
    }

    /**
     * If the sequence is already fulfilled, permissionGranted(true) is called immediately;
     * otherwise a pre-screen or a direct request follows.
     */
    public void executePermissionSequence(PermissionSequence permissionSequence) {
        if (checkPermissionSequence(permissionSequence)) {
            permissionGranted(true);
        } else {
            // Check for pre screening
            if (permissionSequence.isPreScreenRequired()) {
                // Request permission by starting activity
                startPermissionPreScreen(permissionSequence);
            } else {
                requestPermissions(permissionSequence);
            }
        }

    }

    private void startPermissionPreScreen(PermissionSequence requiredPermissions) {
        Intent i = new Intent(this, PermissionRequestActivity_.class);
        Bundle b = new Bundle(1);

        // The pre-screen activity receives the sequence under this key; its result comes back
        // through onActivityResult with code 101.
        b.putSerializable("EXTRA_REQUIRED_PERMISSIONS", requiredPermissions);

        i.putExtras(b);
        startActivityForResult(i, 101);
    }

    /**
     * Below API 23 runtime permissions are not requested, so success is reported at once.
     */
    public void requestPermissions(PermissionSequence requiredPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = new ArrayList<>();
            for (PermissionMatrix permissionMatrix : requiredPermissions.getPermissionsSequence()) {
                // An entry is skipped when the device is below its from-level or above its
                // till-level (0 means no bound on that side), or when the permission is already
                // held.
                if (((Build.VERSION.SDK_INT < permissionMatrix.getRequiredFromApiLevel()) &&
                     (permissionMatrix.getRequiredFromApiLevel() != 0))
                    ||
                    ((Build.VERSION.SDK_INT > permissionMatrix.getRequiredTillApiLevel()) &&
                     (permissionMatrix.getRequiredTillApiLevel() != 0)) ||
                    PermissionManager.INSTANCE.hasPermission(this, permissionMatrix.getPermission())) {

                    // Don't add the permission requests
                    // Because permission already granted or the api level is not reached
                } else {
                    // add permission to permission request
                    missingPermissions.add(permissionMatrix.getPermission());
                }
            }

            // Success is reported directly only when nothing is missing and no special command is
            // needed; in every other case the system request is sent with the missing list.
            if ((missingPermissions.size() == 0) && !requiredPermissions.isSpecialCommandRequired()) {
                // No requests (anymore)
                permissionGranted(true);
            } else {
                // Trigger OS permission request
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 101);
            }
        } else {
            permissionGranted(true);
        }
    }

    /**
     * For code 101, RESULT_OK means granted and any other result code, including cancel, means
     * denied.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult: " + resultCode +
                     " => " + (resultCode == Activity.RESULT_OK) + ", " + data);

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                permissionGranted(true);
            } else {
                permissionGranted(false);
            }
        }
    }

    /**
     * Every entry of grantResults must be granted. An empty array means the request
     * was cancelled and counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handle permission request results
        if (requestCode == 101) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.length > 0) &&
                allGranted(grantResults)) {
                // permission was granted
                permissionGranted(true);
            } else {
                // permission denied
                permissionGranted(false);
            }
        }
    }

    /**
     * Subclasses override this to receive the result; here it does nothing.
     */
    protected void permissionGranted(boolean granted) {
        // Override me to get the permission result
    }

    /**
     * Returns true for an empty array, which is why the caller checks the length first.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
