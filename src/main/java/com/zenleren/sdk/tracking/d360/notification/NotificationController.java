package com.zenleren.sdk.tracking.d360.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.zenleren.sdk.D360NotificationDecorator;
import com.zenleren.sdk.tracking.d360.notification.builder.NotificationBuilder;
import com.zenleren.sdk.tracking.d360.notification.model.BigPicture;
import com.zenleren.sdk.tracking.d360.notification.model.Data;
import com.zenleren.sdk.tracking.d360.notification.model.LargeIcon;
import com.zenleren.sdk.tracking.d360.notification.model.Notification;
import com.zenleren.sdk.tracking.d360.notification.parser.BigPictureParser;
import com.zenleren.sdk.tracking.d360.notification.parser.DataParser;
import com.zenleren.sdk.tracking.d360.notification.parser.LargeIconParser;
import com.zenleren.sdk.tracking.d360.notification.parser.NotificationParser;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONObject;

/**
 * Turns a JSON payload into a Notification and shows it through NotificationBuilder. The optional
 * decorator is applied on top.
 */
public class NotificationController {

    public static final String TAG = "NotificationController";

    private NotificationParser mNotificationParser;
    private DataParser mDataParser;
    private BigPictureParser mBigPictureParser;
    private LargeIconParser mLargeIconParser;

    private NotificationBuilder mNotificationBuilder;

    private D360NotificationDecorator mCustomNotificationDecorator;

    public NotificationController() {
        mNotificationParser = new NotificationParser();
        mDataParser = new DataParser();
        mBigPictureParser = new BigPictureParser();
        mLargeIconParser = new LargeIconParser();

        mNotificationBuilder = new NotificationBuilder();
    }

    /**
     * Used to set {@link D360NotificationDecorator} which will be used to further decorate
     * {@link Notification}
     *
     * @param customNotificationDecorator decorator applied to built notifications
     * @return NotificationController instance object
     */
    public NotificationController setCustomNotificationDecorator(D360NotificationDecorator customNotificationDecorator) {
        mCustomNotificationDecorator = customNotificationDecorator;

        return this;
    }

    /**
     * Parses JSONObject to create a
     * {@link Notification} object
     *
     * @param jsonObject object containing necessary notification data
     * @param context    current context
     * @return {@link Notification} object
     * @throws NotificationException should be caught and used to later report error to a user
     */
    public Notification create(JSONObject jsonObject, Context context) throws NotificationException {
        // The base notification is parsed first, and the other parsers' results are attached to
        // it. A NotificationException from any parser aborts create, so no partly filled
        // notification is returned.
        Notification notification = mNotificationParser.parse(jsonObject, context);

        BigPicture bigPicture = mBigPictureParser.parse(jsonObject, context);
        notification.setBigPicture(bigPicture);

        LargeIcon largeIcon = mLargeIconParser.parse(jsonObject, context);
        notification.setLargeIcon(largeIcon);

        // The data parser reads only the JSON. Unlike the others, it takes no context.
        Data data = mDataParser.parse(jsonObject);
        notification.setData(data);

        return notification;
    }

    /**
     * Calls {@link NotificationBuilder#build(Notification, NotificationCompat.Builder, Context)}
     * method with appropriate arguments. If {@link #mCustomNotificationDecorator} is set it will
     * also be called to further customise a notification.
     *
     * @param notification input data for notification
     * @param context      current app context
     * @return {@link NotificationCompat.Builder} object which can be used to create a notification
     */
    private NotificationCompat.Builder buildNotification(Notification notification, Context context) {
        // Passing null makes NotificationBuilder create a fresh builder. build returns null when
        // validation fails, and that null is what the decorator then receives.
        NotificationCompat.Builder builder = mNotificationBuilder.build(notification, null, context);

        if (mCustomNotificationDecorator != null) {
            // The decorator's return value replaces the builder, so it may hand back a different
            // instance than it got.
            builder = mCustomNotificationDecorator.decorate(builder, notification);
        }

        return builder;
    }

    /**
     * {@link #buildNotification(Notification, Context)} is called to obtain instance of
     * {@link NotificationCompat.Builder} object. This object is then used to build a 'final'
     * notification with {@link NotificationCompat.Builder#build()} method.
     * 'Final' notification object is then set to display by
     * {@link android.app.NotificationManager#notify(int, android.app.Notification)}.
     *
     * @param notification Input data for notification
     * @param context      App context
     */
    public void showNotification(Notification notification, Context context) {
        NotificationCompat.Builder builder = buildNotification(notification, context);
        if (builder == null) {
            D360Logger.e("Unable to display notification! Notification builder is null.");
            return;
        }

        // Only IllegalArgumentException from notify is caught. It is logged and the notification
        // is not shown.
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        try {
            // The notification id is the notify id. A new notification with the same id replaces
            // the one already shown.
            notificationManager.notify(notification.getId(), builder.build());
        } catch (IllegalArgumentException e) {
            D360Logger.e("Unable to display notification! Message: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
