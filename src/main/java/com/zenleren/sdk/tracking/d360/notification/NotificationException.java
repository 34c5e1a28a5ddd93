package com.zenleren.sdk.tracking.d360.notification;

/**
 * A push payload can't be turned into a notification.
 */
public class NotificationException extends Exception {

    public NotificationException(String message) {
        super(message);
    }
}
