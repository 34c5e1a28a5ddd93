/*
 * Clears the app's stored state from settings by resetting the overlay timestamp in preferences
 * and then wiping user data, choosing the method by Android release.
 */
package de.meldalio.android.dslhilfe.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

/**
 * This is the AndroidAnntoation Model for Settings like clear App Cache etc..
 */
@EBean(scope = EBean.Scope.Singleton)
public class SettingsModel {

    private static final Logger logger = Logger.getLogger(SettingsModel.class);

    @Bean
    protected UserPreferencesDAO prefs;

    /**
     * On KitKat and later clearApplicationUserData erases all of the app's data and stops the app;
     * older releases instead delete each file in the app's private files directory one by one,
     * logging each name.
     */
    public void clearCache() {
        prefs.resetOverlayLastTimeShown();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ActivityManager) DSLHilfeApplication.getInstance().getAppContext().getSystemService(Context.ACTIVITY_SERVICE))
                    .clearApplicationUserData();
        } else {
            for (final String fileName : DSLHilfeApplication.getInstance().getAppContext().fileList()) {
                logger.info("deleted: " + fileName);
                DSLHilfeApplication.getInstance().getAppContext().deleteFile(fileName);
            }
        }
    }
}
