/*
 * Checks a built notification before it is shown. It rejects, with a logged error, one that is
 * null or has nothing to display.
 */
package com.zenleren.sdk.tracking.d360.notification.builder.validator;

import com.zenleren.sdk.tracking.d360.notification.model.Notification;
import com.zenleren.sdk.utils.D360Logger;

/**
 * A notification can be shown when it has a title or a body to show.
 */
public class NotificationValidator {

    public boolean validate(Notification notification) {
        if (notification == null) {
            D360Logger.e("[NotificationValidator#validate()] The notification is null");
            return false;
        }
        // An empty string counts as missing. A title of "" with a body of "Hi" passes on its body
        // alone, while both null or empty fails.
        boolean hasTitle = notification.getTitle() != null && !notification.getTitle().isEmpty();
        boolean hasBody = notification.getBody() != null && !notification.getBody().isEmpty();
        if (!hasTitle && !hasBody) {
            D360Logger.e("[NotificationValidator#validate()] The notification has neither a title nor a body");
            return false;
        }
        return true;
    }
}
