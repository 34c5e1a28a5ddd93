package com.zenleren.sdk;

import android.support.annotation.Nullable;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.services.events.ExternalPropertiesController;
import com.zenleren.sdk.utils.D360Logger;

/**
 * The D360UserService class holds the public user related API methods of the 360dialog Android SDK.
 */
public class D360UserService {
    private static final String LOG_PREFIX = "D360UserService";

    /**
     * This method is responsible to assign user ids.
     * If the userId is not valid (e.g. null), the method removes the external user id.
     *
     * @param   userId
     *          The new external user id.
     */
    public void changeUserId(@Nullable String userId) {
        if (SdkCore.getInstance().isInitialized()) {
            ExternalPropertiesController epController = (ExternalPropertiesController)SdkCore.getInstance().getService(ExternalPropertiesController.class.getSimpleName());

            // An id that fails validation, null included, clears the stored external user id
            // instead of keeping the previous one.
            if (epController.isValidExternalUserId(userId)) {
                epController.changeExternalUserId(userId);
            } else {
                epController.removeExternalUserId();
            }
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#changeUserId()] Ignoring this call. SDK is not initialized.");
        }
    }
}
