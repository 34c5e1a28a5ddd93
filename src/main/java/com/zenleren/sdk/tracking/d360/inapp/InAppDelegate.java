package com.zenleren.sdk.tracking.d360.inapp;

import android.app.Activity;

import com.zenleren.sdk.D360InAppMessage;
import com.zenleren.sdk.D360InAppService;

/**
 * Told about each in-app message the SDK shows, and asked whether and where to show it.
 */
public interface InAppDelegate {

    D360InAppService.DisplayChoice shouldDisplayInAppMessage(D360InAppMessage inAppMessage);

    void beforeDisplayInAppMessage(D360InAppMessage inAppMessage);

    void onInAppMessageOpened(D360InAppMessage inAppMessage);

    boolean shouldDismissInAppMessage(D360InAppMessage inAppMessage);

    void onInAppMessageDismissed(D360InAppMessage inAppMessage, D360InAppService.DismissReason dismissReason);

    void onInAppMessageError(D360InAppMessage inAppMessage, String error);

    Activity getActivityToDisplayInAppMessage(D360InAppMessage inAppMessage);
}
