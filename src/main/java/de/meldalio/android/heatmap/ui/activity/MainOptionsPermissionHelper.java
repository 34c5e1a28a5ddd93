/*
 * Gates the camera and the image picker of MainOptionsActivity behind runtime permissions. Each
 * request method opens the feature at once when the permission is already held. Otherwise it
 * either asks the activity to show a rationale, handing over a PermissionRequest whose proceed()
 * asks the system and whose cancel() reports a denial, or it asks the system directly. The
 * activity must pass its permission results to onRequestPermissionsResult here, which uses the
 * request code to choose between opening the feature, a denial and a never-ask-again callback.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainOptionsPermissionHelper {
  /**
   * Request codes 0 and 1 must stay distinct, because onRequestPermissionsResult uses the code
   * alone to tell the two flows apart.
   */
  private static final int REQUEST_CAMERA = 0;

  private static final int REQUEST_STORAGE = 1;

  /**
   * Each flow checks exactly one permission, and READ_EXTERNAL_STORAGE alone gates the image
   * picker.
   */
  private static final String[] CAMERA_PERMISSIONS = {
      "android.permission.CAMERA"
  };
  
  private static final String[] STORAGE_PERMISSIONS = {
      "android.permission.READ_EXTERNAL_STORAGE"
  };
  
  static void requestCameraPermissionWithCheck(MainOptionsActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
      activity.openCamera();
    } else {
      // The rationale path requests nothing itself; the system prompt appears only if the activity
      // later calls proceed() on the request it was handed.
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
        activity.showCameraRationale(new CameraPermissionRequest(activity));
      } else {
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
      }
    }
  }
  
  private static final class CameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference does not keep the activity reachable; once the activity has been collected,
     * proceed() and cancel() return without doing anything.
     */
    private final WeakReference<MainOptionsActivity> activityRef;
    
    private CameraPermissionRequest(MainOptionsActivity activity) {
      this.activityRef = new WeakReference<MainOptionsActivity>(activity);
    }
    
    @Override
    public void proceed() {
      MainOptionsActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // This uses the same request code as the direct path, so its result lands in the
      // REQUEST_CAMERA case of onRequestPermissionsResult.
      ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }
    
    @Override
    public void cancel() {
      MainOptionsActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // Declining the rationale calls onCameraDenied, the same call as a plain camera denial in
      // the result handler.
      activity.onCameraDenied();
    }
  }
  
  static void requestStoragePermissionWithCheck(MainOptionsActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
      activity.openImagePicker();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
        activity.showStorageRationale(new StoragePermissionRequest(activity));
      } else {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
      }
    }
  }
  
  private static final class StoragePermissionRequest implements PermissionRequest {
    /**
     * Held weakly for the same reason as in CameraPermissionRequest, so a collected activity turns
     * both methods into no-ops.
     */
    private final WeakReference<MainOptionsActivity> activityRef;
    
    private StoragePermissionRequest(MainOptionsActivity activity) {
      this.activityRef = new WeakReference<MainOptionsActivity>(activity);
    }
    
    @Override
    public void proceed() {
      MainOptionsActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }
    
    @Override
    public void cancel() {
      MainOptionsActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // Declining calls onStorageDenied, the same call as a plain storage denial below.
      activity.onStorageDenied();
    }
  }
  
  /**
   * Expects the request code and grant results the system delivered to the activity for a request
   * made by this class.
   */
  static void onRequestPermissionsResult(MainOptionsActivity activity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        activity.openCamera();
      } else {
        // Example: after a camera denial, a rationale flag that is still true marks an ordinary
        // denial and leads to onCameraDenied; a false flag means the system will no longer prompt,
        // so onCameraNeverAskAgain runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
          activity.onCameraNeverAskAgain();
        } else {
          activity.onCameraDenied();
        }
      }
      break;
      case REQUEST_STORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        activity.openImagePicker();
      } else {
        // This follows the same rule as the camera case: a false rationale flag after a denial
        // leads to onStorageNeverAskAgain, a true one to onStorageDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
          activity.onStorageNeverAskAgain();
        } else {
          activity.onStorageDenied();
        }
      }
      break;
      // Any other request code is ignored and no callback runs.
      default:
      break;
    }
  }
}
