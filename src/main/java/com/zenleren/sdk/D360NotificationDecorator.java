package com.zenleren.sdk;

import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

/**
 * Hook for the client to adjust a push notification before it is shown. The returned builder is
 * the one that gets displayed.
 */
public interface D360NotificationDecorator {

    /**
     * The client app should decorate the received push notification
     *
     * @param builder      a {@link NotificationCompat.Builder} used to display the push notification on the user's device
     * @param notification the received {@link D360PushNotification}
     * @return the decorated builder
     */
    @NonNull
    NotificationCompat.Builder decorate(@NonNull NotificationCompat.Builder builder,
                                        @NonNull D360PushNotification notification);

}
