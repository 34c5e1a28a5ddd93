/*
 * Declares the keys of one app-wide preference store. AndroidAnnotations generates the
 * implementing accessor class, and each method name becomes a stored key, so renaming a method
 * loses the value already saved under the old name.
 */
package de.meldalio.android.dslhilfe.domain;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope keeps these values in one file named after this interface, not in one file per
 * activity.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface ISharedPrefs {

    String firmware();
    String firstTimeGuestWifiList();
    
    String massdefect();
      
    String serialName();

    int killSwitchState();
    String killSwitchText();
    String contentUpdateURL();
    
    String manualsUpdateURL();

    String openUrl();

    String firmwareUpdateURL();

    String routerUsername();
    String routerPassword();
    String persistenceRouter();

    @DefaultBoolean(false)
    boolean disableTracking();

    @DefaultBoolean(false)
    boolean disablePushNotifications();


    @DefaultBoolean(false)
    boolean enableDataCollection();
 
    @DefaultInt(0)
    int dataCollectionPermissionCounter();

    @DefaultInt(0)
    int myRouterdataCollectionPermissionCounter();

    String udnHash();
    String installationId();
    /**
     * These two counters start at 1 when unset, unlike the other counters here, which default to
     * 0.
     */
    @DefaultInt(1)
    int oldWlanCounter();
    @DefaultInt(1)
    int smartHomeCounter();

    String routerName();
    String usedVersion();
    String storedHeatmapData();
    String oneBackendAuth();

    @DefaultBoolean(false)
    boolean enableTrackingDialog();

    @DefaultBoolean(false)
    boolean feedbackEnabled();

    @DefaultBoolean(false)
    boolean oldCredentialsImported();

    /**
     * Timestamp fields default to 0 until first written, so a never-set time compares as older
     * than any real one.
     */
    @DefaultLong(0)
    long manualsLastTimeTested();

    @DefaultBoolean(false)
    boolean tr064LoggingEnabled();

    @DefaultLong(0)
    long overlayForSetupLastTimeShown();

    @DefaultLong(0)
    long overlayForProblemLastTimeShown();
}
