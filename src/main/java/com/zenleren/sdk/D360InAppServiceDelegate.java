package com.zenleren.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Client application can set the {@link D360InAppService}'s delegate by providing an implementation
 * of {@link D360InAppServiceDelegate}, to get/receive callbacks about multiple actions regarding the in-app notification.
 */
public interface D360InAppServiceDelegate {

    /**
     * This callback gets invoked before displaying the given in-app message.
     * The client app is still able to dismiss/display message or to display something else instead (or nothing at all).
     *
     * @param inAppMessage     An instance of {@link D360InAppMessage} representing the current in-app message, which
     *                         will be/is displayed to the user.
     * @return {@link D360InAppService.DisplayChoice} enum value representing the SDK the user's decision about displaying
     * the currently active in-app message.
     */
    D360InAppService.DisplayChoice shouldDisplayInAppMessage(@NonNull D360InAppMessage inAppMessage);

    /**
     * This callback gets invoked before displaying the given in-app message (if allowed by delegate).
     *
     * @param inAppMessage  {@link D360InAppMessage}
     */
    void beforeDisplayInAppMessage(@NonNull D360InAppMessage inAppMessage);

    /**
     * This callback gets invoked after in-app was opened.
     *
     * @param inAppMessage  {@link D360InAppMessage}
     */
    void afterDisplayInAppMessage(@NonNull D360InAppMessage inAppMessage);

    /**
     * This callback gets invoked when the in-app message is dismissed (if allowed by {@link #shouldDismissInAppMessage(D360InAppMessage)}).
     *
     * @param inAppMessage  The {@link D360InAppMessage} which is currently displayed to the user.
     * @param reason        {@link D360InAppService.DismissReason} enum value representing the reason of the in-app close.
     */
    void onInAppMessageDismissed(@NonNull D360InAppMessage inAppMessage, @NonNull D360InAppService.DismissReason reason);

    /**
     * Client's decision/approval to dismiss the in-app message.
     *
     * @param inAppMessage  {@link D360InAppMessage}
     * @return true if it should be dismissed, false otherwise.
     */
    boolean shouldDismissInAppMessage(@NonNull D360InAppMessage inAppMessage);

    /**
     * This callback gets invoked if any issue occurred while displaying the in-app message.
     *
     * @param inAppMessage   {@link D360InAppMessage}
     * @param errorMessage   Error message representing the issue.
     */
    void onInAppMessageDisplayFail(@NonNull D360InAppMessage inAppMessage, @NonNull String errorMessage);

    /**
     * This method is used by current in-app message to find out on which activity it should be displayed (eg. in case
     * the client app has multiple activities).
     *
     * @param inAppMessage  {@link D360InAppMessage}
     * @return Activity to be used to display the in-app message.
     */
    Activity getActivityToDisplayInAppMessage(@NonNull D360InAppMessage inAppMessage);

}
