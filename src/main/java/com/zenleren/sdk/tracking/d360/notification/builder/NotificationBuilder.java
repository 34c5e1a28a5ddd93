package com.zenleren.sdk.tracking.d360.notification.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.zenleren.sdk.tracking.d360.notification.builder.validator.NotificationValidator;
import com.zenleren.sdk.tracking.d360.notification.model.BigPicture;
import com.zenleren.sdk.tracking.d360.notification.model.Data;
import com.zenleren.sdk.tracking.d360.notification.model.LargeIcon;
import com.zenleren.sdk.tracking.d360.notification.model.Notification;
import com.zenleren.sdk.utils.D360Logger;

/**
 * Maps a validated Notification onto a NotificationCompat.Builder. Returns null when validation
 * fails.
 */
public class NotificationBuilder {

    private static final String TAG = "NotificationBuilder";

    private NotificationValidator mNotificationValidator;

    public NotificationBuilder() {
        mNotificationValidator = new NotificationValidator();
    }

    /**
     * Builds a {@link NotificationCompat.Builder} object from provided and
     * validated {@link Notification} object
     *
     * @param notification  Input notification object
     * @param oldNotification existing builder to reuse, or null to create a new one
     * @param context       App context;
     * @return Validated notification object to be displayed
     */
    public NotificationCompat.Builder build(@NonNull Notification notification, @Nullable
            NotificationCompat.Builder oldNotification, @NonNull Context context) {

        // The validation failure returns before the builder is touched, so a passed-in builder is
        // left unchanged.
        boolean validationResult = mNotificationValidator.validate(notification);
        if (!validationResult) {
            return null;
        }

        D360Logger.d("[" + TAG + "#build()] Building a notification");
        // A reused builder keeps any value that the steps below do not set.
        NotificationCompat.Builder notificationBuilder = oldNotification != null ? oldNotification : new NotificationCompat.Builder(context);

        if (notification.getTitle() != null) {
            notificationBuilder.setContentTitle(notification.getTitle());
        }

        // An empty body sets neither content text nor the big text style.
        if (notification.getBody() != null && !notification.getBody().isEmpty()) {
            notificationBuilder.setContentText(notification.getBody());
            notificationBuilder = addBigTextStyle(notification, notificationBuilder);
        }

        // Only a positive resource id is applied. 0 or a negative value leaves the builder's
        // current small icon.
        if (notification.getSmallIcon() > 0) {
            notificationBuilder.setSmallIcon(notification.getSmallIcon());
        }

        PendingIntent pendingIntent = getPendingIntent(context, notification);
        if (pendingIntent != null) {
            // The intent is also stored on the notification so it can be read back later.
            notification.setPendingIntent(pendingIntent);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        // Always set, so the notification is dismissed when tapped.
        notificationBuilder.setAutoCancel(true);

        LargeIcon largeIcon = notification.getLargeIcon();
        if (largeIcon != null && largeIcon.getLargeIcon() != null) {
            notificationBuilder = addLargeIcon(notification, notificationBuilder);
        }

        // Order matters here. setStyle in addBigPicture replaces the big text style, and the
        // preview replaces the large icon set above. addBigPicturePreview must run after
        // addBigPicture because it checks that the current style is BigPictureStyle.
        BigPicture bigPicture = notification.getBigPicture();
        if (bigPicture != null && bigPicture.getBigPictureBitmap() != null) {
            notificationBuilder = addBigPicture(notification, notificationBuilder);
            notificationBuilder = addBigPicturePreview(notification, notificationBuilder);
        }

        return notificationBuilder;
    }

    /**
     * Generates PendingIntent for a notification. The method will return 'null' if 'data' object in
     * {@link Notification} was empty.
     *
     * @param context      app context
     * @param notification input notification object
     * @return PendingIntent object
     */
    private PendingIntent getPendingIntent(@NonNull Context context, Notification notification) {
        PendingIntent pendingIntent = null;

        Intent launchIntent = getAppLaunchIntent(context);
        Data data = notification.getData();

        // All three must be present, otherwise no intent is attached. The payload travels as a
        // JSON string under the "d360" extra.
        if (launchIntent != null && data != null && data.getData() != null) {
            launchIntent.putExtra("d360", notification.getData().getData().toString());
            // NEW_TASK is needed to start an activity from outside an activity context. CLEAR_TASK
            // clears the app's existing task before the launch.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Using the notification id as request code keeps each id's PendingIntent separate,
            // since extras alone do not distinguish intents. FLAG_CANCEL_CURRENT drops an earlier
            // one with the same id so the new extras take effect.
            pendingIntent = PendingIntent.getActivity(context, notification.getId(), launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        return pendingIntent;
    }

    /**
     * Try to retrieve app's launch intent from {@link PackageManager}.
     * If it's not available, then a custom one will be created.
     *
     * @param context app's context
     * @return launch intent
     */
    private Intent getAppLaunchIntent(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent launchIntent = null;

        if (packageManager != null) {
            D360Logger.d("[" + TAG + "#getAppLaunchIntent()] " +
                    "Attaching default launch intent from PackageManager to a notification");
            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        }

        // This is the fallback when the package has no launch intent: a MAIN/HOME intent limited
        // to this package.
        if (launchIntent == null) {
            D360Logger.d("[" + TAG + "#getAppLaunchIntent()] " +
                    "Launch intent not attached. Creating one manually");
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_HOME);
            launchIntent.setPackage(packageName);
        }

        return launchIntent;
    }

    /**
     * Attaches big text style to notification
     *
     * @param notification        notification object
     * @param notificationBuilder {@link NotificationCompat.Builder} to be modified
     * @return modified notification builder
     */
    private NotificationCompat.Builder addBigTextStyle(Notification notification, NotificationCompat.Builder notificationBuilder) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(notificationBuilder);

        bigTextStyle.bigText(notification.getBody());
        notificationBuilder.setStyle(bigTextStyle);

        return notificationBuilder;
    }

    /**
     * Attaches big picture style to a notification
     *
     * @param notification        notification object
     * @param notificationBuilder {@link NotificationCompat.Builder} to be modified
     * @return modified notification builder
     */
    private NotificationCompat.Builder addBigPicture(Notification notification, NotificationCompat.Builder notificationBuilder) {
        BigPicture bigPicture = notification.getBigPicture();

        if (bigPicture != null) {
            D360Logger.d("[" + TAG + "#addBigPicture()] " +
                    "Adding a big picture to a notification");
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

            if (bigPicture.getBigPictureBitmap() != null) {
                bigPictureStyle.bigPicture(bigPicture.getBigPictureBitmap());
            }

            if (bigPicture.getContentTitle() != null && !bigPicture.getContentTitle().isEmpty()) {
                bigPictureStyle.setBigContentTitle(bigPicture.getContentTitle());
            }

            // The summary text also replaces the content text for the collapsed view, overriding
            // the body set earlier.
            if (bigPicture.getSummaryText() != null && !bigPicture.getSummaryText().isEmpty()) {
                bigPictureStyle.setSummaryText(bigPicture.getSummaryText());

                // Set custom summary text for 'collapsed' state of a big picture notification
                notificationBuilder.setContentText(bigPicture.getSummaryText());
                D360Logger.d("[" + TAG + "#addBigPicture()] " +
                        "BigPicture.summaryText used as notification's body");
            } else {
                // The body may be null or empty here; then the summary text is set to that value.
                bigPictureStyle.setSummaryText(notification.getBody());
                D360Logger.d("[" + TAG + "#addBigPicture()] " +
                        "No summary text for big picture. Using default " +
                        "Notification.body as notification's body");
            }

            notificationBuilder.setStyle(bigPictureStyle);
        }

        return notificationBuilder;
    }

    /**
     * Attaches big large icon to notification
     *
     * @param notification        notification object
     * @param notificationBuilder {@link NotificationCompat.Builder} object
     * @return modified {@link NotificationCompat.Builder} object
     */
    private NotificationCompat.Builder addLargeIcon(Notification notification, NotificationCompat.Builder notificationBuilder) {
        LargeIcon largeIcon = notification.getLargeIcon();

        if (largeIcon != null) {
            D360Logger.d("[" + TAG + "#addLargeIcon()] Adding large icon to a notification");
            notificationBuilder.setLargeIcon(largeIcon.getLargeIcon());
        }

        return notificationBuilder;
    }

    /**
     * If big picture notification contains 'big picture preview', it should be set as notification's
     * large icon.
     *
     * @param notification        Notification object
     * @param notificationBuilder {@link NotificationCompat.Builder} object to be modified
     * @return modified {@link NotificationCompat.Builder} object
     */
    private NotificationCompat.Builder addBigPicturePreview(Notification notification,
                                                            NotificationCompat.Builder notificationBuilder) {
        // This reads the builder's style field (package-private in the support library, hence by
        // reflection), which holds what addBigPicture set.
        NotificationCompat.Style currentStyle = getStyle(notificationBuilder);
        LargeIcon largeIcon = notification.getLargeIcon();
        BigPicture bigPicture = notification.getBigPicture();

        if (currentStyle != null && currentStyle instanceof NotificationCompat.BigPictureStyle &&
                bigPicture != null && bigPicture.getLargeIconPreview() != null) {

            // With both images present, the large icon moves to the expanded view and the preview
            // is shown collapsed. For example, a collapsed view with the preview expands to the
            // big picture with the large icon.
            if (largeIcon != null && largeIcon.getLargeIcon() != null) {
                // Set large icon in BigPicture's 'expanded' state
                ((NotificationCompat.BigPictureStyle) currentStyle)
                        .bigLargeIcon(largeIcon.getLargeIcon());

                // Replace previously attached large icon in a 'collapsed' state with big picture
                // preview as a large icon
                notificationBuilder.setLargeIcon(bigPicture.getLargeIconPreview());
            } else {
                // Set higher priority for big picture 'preview' over the large icon
                notificationBuilder.setLargeIcon(bigPicture.getLargeIconPreview());
            }
        }

        return notificationBuilder;
    }

    private static NotificationCompat.Style getStyle(NotificationCompat.Builder notificationBuilder) {
        try {
            java.lang.reflect.Field styleField = NotificationCompat.Builder.class.getDeclaredField("mStyle");
            styleField.setAccessible(true);
            return (NotificationCompat.Style) styleField.get(notificationBuilder);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
