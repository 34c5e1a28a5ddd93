package de.meldalio.android.dslhilfe.service.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Enumeration as storage for permissions.
 * <p>
 * Contains a list with permissions, which are required for a special use of the app.
 * <p>
 * Use following to retrieve a permission-list:
 * PermissionManager.PermissionSequence.LOCATION.getPermissionsSequence();
 */
public enum PermissionManager {

    /**
     * enum instance
     */
    INSTANCE;

    /**
     * This is the default request code to be transported over all permissions-related calls.
     * <p>
     * Default request code is "<i>101</i>"
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    /**
     * This is the default request code to be transported on location settings change.
     * <p>
     * Default request code is "<i>1342</i>"
     */
    public static final int REQUEST_LOCATION_SETTINGS = 1342;

    private static final Logger logger = Logger.getLogger(PermissionManager.class);

    /**
     * Enum with permissions related to the problem.
     * <p>
     * Activity has to iterate through the permissions, check it if given and ask for if required.
     */
    public enum PermissionSequence {

        /**
         * Permission required to scan qrcode
         */
        SCAN_QRCODE(new ArrayList<>(Collections.singletonList(
                new PermissionMatrix(
                        Manifest.permission.CAMERA,
                        Build.VERSION_CODES.JELLY_BEAN,
                        0
                ))),
                false, false, -1, -1, -1
        ),
        /**
         * Permission required to read appointments in calendar
         */
        ADD_CALENDAR_ENTRY(new ArrayList<>(Collections.singletonList(
                new PermissionMatrix(
                        Manifest.permission.READ_CALENDAR,
                        Build.VERSION_CODES.JELLY_BEAN,
                        0
                ))),
                false, false, -1, -1, -1
        ),
        /**
         * Coarse location permission required for the wifi list.
         */
        WIFI_LIST(new ArrayList<>(Collections.singletonList(
                new PermissionMatrix(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Build.VERSION_CODES.M,
                        0
                ))),
                true, true,
                R.string.permission_manager_location_title,
                R.string.permission_manager_location_desc_find,
                R.drawable.ic_illu_permission_location
        ),
        /**
         * Fine location permission required.
         */
        LOCATION(new ArrayList<>(Collections.singletonList(
                new PermissionMatrix(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Build.VERSION_CODES.M,
                        0
                ))),
                true, true,
                R.string.permission_manager_location_title,
                R.string.permission_manager_location_desc_misc,
                R.drawable.ic_illu_permission_location
        ),
        /**
         * Permission required to access phone state
         */
        PHONE_STATE(new ArrayList<>(Collections.singletonList(
                new PermissionMatrix(
                        Manifest.permission.READ_PHONE_STATE,
                        Build.VERSION_CODES.JELLY_BEAN,
                        0
                ))),
                false, false, -1, -1, -1
        ),
        /**
         * Permission required to call phone number
         */
        CALL_PHONE(new ArrayList<>(Collections.singletonList(
                new PermissionMatrix(
                        Manifest.permission.CALL_PHONE,
                        Build.VERSION_CODES.JELLY_BEAN,
                        0
                ))),
                false, false, -1, -1, -1
        ),
        /**
         * Permission required to find LTE data
         */
        LTE_FINDER(new ArrayList<>(Arrays.asList(
                new PermissionMatrix(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Build.VERSION_CODES.M,
                        0),
                new PermissionMatrix(
                        Manifest.permission.READ_PHONE_STATE,
                        Build.VERSION_CODES.JELLY_BEAN,
                        0)
        )), true, true,
                R.string.permission_manager_location_title,
                R.string.permission_manager_location_desc_misc,
                R.drawable.ic_illu_permission_location);


        /**
         * The enum hands out this ArrayList without copying, so one list is shared for the whole
         * app. Callers must not modify it.
         */
        private final List<PermissionMatrix> permissionsSequence;
        private final boolean specialCommandRequired;
        private final boolean preScreenRequired;
        /**
         * Sequences without a pre-screen pass -1 for title, description and image. Read these ids
         * only when isPreScreenRequired() is true.
         */
        private final int descriptionId;
        private final int imageId;
        private final int titleId;

        /**
         * Argument order is title, description, image, but the fields are declared in a different
         * order. Keep the enum constants in the constructor's order.
         */
        PermissionSequence(List<PermissionMatrix> permissions, boolean specialCommandRequired,
                           boolean preScreenRequired, int titleId, int descriptionId, int imageId) {
            this.permissionsSequence = permissions;
            this.specialCommandRequired = specialCommandRequired;
            this.preScreenRequired = preScreenRequired;
            this.titleId = titleId;
            this.descriptionId = descriptionId;
            this.imageId = imageId;
        }

        /**
         * Returns the required permissionMatrix list.
         *
         * @return list of permissions as permissionMatrix
         */
        public List<PermissionMatrix> getPermissionsSequence() {
            return permissionsSequence;
        }

        /**
         * Returns <tt>true</tt> if special services have
         * to be enabled to solve given problem.
         * Like BT, GPS, etc.
         *
         * @return if any service must be enabled
         */
        public boolean isSpecialCommandRequired() {
            return specialCommandRequired;
        }

        /**
         * Returns <tt>true</tt> if special screen has to be
         * opened before problem can be solved.
         * <p>
         * This special screen should contain information about
         * permission which are going to be used.
         *
         * @return if screen has to be shown before solving problem
         */
        public boolean isPreScreenRequired() {
            return preScreenRequired;
        }

        /**
         * Returns -1 for sequences without a pre-screen.
         */
        public int getDescriptionId() {
            return descriptionId;
        }

        public int getImageId() {
            return imageId;
        }

        public int getTitleId() {
            return titleId;
        }
    }

    /**
     * Creates an object of this class to present
     * 1 permission of the {@link PermissionSequence}.
     * <p>
     * Containing permission name, required API Level of
     * Android OS and supported API Level of Android OS,
     * when the permission is not required any more.
     * <p>
     * Supported API Level "0" means, that the permission
     * will be required forever.
     *
     * @see PermissionSequence to know which parameters to include.
     */
    public static class PermissionMatrix implements Serializable {
        /**
         * requiredFromApiLevel and requiredTillApiLevel are inclusive bounds.
         * permissionSequenceFullfilled treats 0 in either one as unbounded.
         */
        private String permission;
        private int requiredFromApiLevel;
        private int requiredTillApiLevel;

        /**
         * Constructor
         *
         * @param permission          the permission name
         * @param requiredFromApiLevel the required Android OS API level
         * @param requiredTillApiLevel the supported Android OS API level
         * @see PermissionSequence
         */
        public PermissionMatrix(String permission, int requiredFromApiLevel, int requiredTillApiLevel) {
            this.permission = permission;
            this.requiredFromApiLevel = requiredFromApiLevel;
            this.requiredTillApiLevel = requiredTillApiLevel;
        }

        public String getPermission() {
            return permission;
        }

        public int getRequiredFromApiLevel() {
            return requiredFromApiLevel;
        }

        public int getRequiredTillApiLevel() {
            return requiredTillApiLevel;
        }
    }

    /**
     * Returns <tt>true</tt> if all permissions given for this problem.
     * <p>
     * This function must be called while activity is active.
     *
     * @param context  The activity or fragment context to get access of {@link ActivityCompat#checkSelfPermission}
     * @param sequence The list of required permissions
     * @return all permissions granted or not?
     */
    public boolean permissionSequenceFullfilled(Context context, PermissionSequence sequence) {
        // Before Android M, permissions are granted at install time, so the sequence counts as
        // fulfilled. This also skips the location-service check below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        for (PermissionMatrix permission : sequence.getPermissionsSequence()) {
            // An entry is checked only when the running API level is within [requiredFrom,
            // requiredTill], with 0 on either side meaning no bound. For example, FINE_LOCATION
            // (from M, till 0) is checked on API 28, while an entry with till 25 would be skipped
            // on API 26. Skipped entries count as met.
            if ((Build.VERSION.SDK_INT >= permission.getRequiredFromApiLevel() || permission.getRequiredFromApiLevel() == 0) &&
                    (Build.VERSION.SDK_INT <= permission.getRequiredTillApiLevel() || permission.getRequiredTillApiLevel() == 0)) {
                if (!hasPermission(context, permission.getPermission()))
                    return false;
            }
        }

        // The sequence is fulfilled only if all permissions are granted and, when
        // specialCommandRequired is set, checkSpecialCommand also passes.
        return !(sequence.isSpecialCommandRequired() && !checkSpecialCommand(sequence));
    }

    /**
     * Returns <tt>true</tt> if the given permission is granted.
     * <p>
     * This function must be called while activity is active.
     *
     * @param context    The activity or fragment context to get access of {@link ActivityCompat#checkSelfPermission}
     * @param permission single permission name
     * @return permission granted or not?
     */
    public boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission name counts as granted, as does any API level
        // below M.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || TextUtils.isEmpty(permission)
                || ActivityCompat.checkSelfPermission(context,
                        permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns <tt>true</tt> if all special commands are enabled for this sequence.
     *
     * @param sequence The list of required permissions
     * @return all special switches are enabled or not?
     */
    public boolean checkSpecialCommand(PermissionSequence sequence) {
        // Only the location-based sequences have a special command. Every other sequence falls
        // through and returns true.
        switch (sequence) {
            case LTE_FINDER:
            case LOCATION:
            case WIFI_LIST:
                // Location services are required only from M on, so a direct call on older devices
                // still returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationServiceEnabled())
                    return false;
                break;
        }

        return true;
    }

    /**
     * Uses the application context, so it can be called without an activity. Returns true if
     * either the GPS or the network provider is on, and false if the LocationManager is
     * unavailable.
     */
    public boolean isLocationServiceEnabled() {

        boolean gps_enabled = false;
        boolean network_enabled = false;

        LocationManager lm = (LocationManager) DSLHilfeApplication.getInstance().getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);

        if(lm != null) {
            // Each provider is queried in its own try block, so an exception from one counts as
            // disabled without hiding the other.
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch(Exception ignored) {}

            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch(Exception ignored) {}
        }

        return gps_enabled || network_enabled;
    }
}
