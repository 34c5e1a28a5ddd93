/*
 * Turns the "notification" part of a push payload into a Notification model, filling gaps from the
 * app's own package data. The small icon is resolved through a chain of fallbacks, each tried only
 * while the result is still 0: a drawable named in the payload, then manifest meta-data, then the
 * app icon. A missing or empty title becomes the app label, and a missing or zero id becomes a
 * random number. The application info is read once, with meta-data, and shared by the icon and
 * title fallbacks.
 */
package com.zenleren.sdk.tracking.d360.notification.parser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zenleren.sdk.tracking.d360.notification.NotificationException;
import com.zenleren.sdk.tracking.d360.notification.model.Notification;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.RandomUtil;

import org.json.JSONObject;

public class NotificationParser extends BaseParser
{
    private static final String TAG = "NotificationParser";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String ICON = "icon";
    private static final String ICON_IDENTIFIER_SDK_DEFAULT = "com.zenleren.sdk.notification_icon";
    private static final String ICON_IDENTIFIER_FIREBASE_DEFAULT = "com.google.firebase.messaging.default_notification_icon";

    @SuppressWarnings("ConstantConditions")
    public Notification parse(
            JSONObject _payload,
            Context _context
    ) throws NotificationException
    {
        // The NotificationException is the only error signalled for a payload without a
        // notification object.
        JSONObject notificationJSON = getNotificationDefinition(_payload);
        if (notificationJSON == null)
        {
            throw new NotificationException("Notification not found in given payload");
        }

        PackageManager packageManager = _context.getPackageManager();
        // GET_META_DATA is needed so that applicationInfo.metaData holds the manifest icon keys
        // read by getSmallIconByManifestSettings.
        ApplicationInfo applicationInfo = getApplicationInfo(
                _context,
                packageManager,
                PackageManager.GET_META_DATA
        );

        // optString with a null default gives null for absent keys, which the fallback checks
        // below rely on.
        String title = notificationJSON.optString(TITLE, null);
        String body = notificationJSON.optString(BODY, null);
        String icon = notificationJSON.optString(ICON, null);
        int smallIcon = 0;
        int id = notificationJSON.optInt(ID, 0);

        // Each step runs only if the previous one left 0, so a payload icon named "ic_alert" that
        // exists as a drawable wins over both manifest keys and the app icon.
        smallIcon = (icon != null) ? getSmallIconByResourceName(icon, _context)
                : smallIcon;
        smallIcon = (smallIcon == 0) ? getSmallIconByManifestSettings(applicationInfo)
                : smallIcon;
        smallIcon = (smallIcon == 0) ? getSmallIconUsingApplicationIcon(applicationInfo)
                : smallIcon;

        title = ((title != null) && !title.isEmpty()) ? title
                : getNotificationTitleFallbackText(packageManager, applicationInfo);
        id = (id == 0) ? RandomUtil.getRandomNumber()
                : id;

        Notification notification = new Notification();

        if (title != null)
        {
            notification.setTitle(title);
        }

        if (body != null)
        {
            notification.setBody(body);
        }

        if (smallIcon > 0)
        {
            notification.setSmallIcon(smallIcon);
        }

        // A negative id from the payload is not replaced by a random one and is not stored either,
        // so the notification keeps id 0.
        if (id > 0)
        {
            notification.setId(id);
        }

        return notification;
    }

    /**
     * Prefers the label from the package manager and falls back to the raw non-localized label;
     * returns null if both are absent, in which case parse sets no title.
     */
    private String getNotificationTitleFallbackText(
            @NonNull PackageManager _packageManager,
            @NonNull ApplicationInfo _applicationInfo
    )
    {
        String applicationName = null;
        CharSequence charSequencedNameLabel = _packageManager.getApplicationLabel(_applicationInfo);
        if (charSequencedNameLabel != null)
        {
            applicationName = charSequencedNameLabel.toString();
        }
        else
        {
            if (_applicationInfo.nonLocalizedLabel != null)
            {
                applicationName = _applicationInfo.nonLocalizedLabel.toString();
            }
        }

        return applicationName;
    }

    private int getSmallIconByResourceName(
            @NonNull String _resourceName,
            @NonNull Context _context
    )
    {
        Resources resources = _context.getResources();
        // getIdentifier returns 0 when no drawable of that name exists in the app package, which
        // moves parse on to the next icon source.
        return resources.getIdentifier(_resourceName, "drawable", _context.getPackageName());
    }

    private int getSmallIconByManifestSettings(
            @NonNull ApplicationInfo _applicationInfo
    )
    {
        int sdkDefaultIcon = 0;
        int firebaseDefaultIcon = 0;

        if (_applicationInfo.metaData != null)
        {
            // Bundle.getInt gives 0 for a missing key, so an absent entry counts as unset.
            sdkDefaultIcon = _applicationInfo.metaData.getInt(ICON_IDENTIFIER_SDK_DEFAULT);
            firebaseDefaultIcon = _applicationInfo.metaData.getInt(ICON_IDENTIFIER_FIREBASE_DEFAULT);
        }

        // The SDK's own meta-data key takes precedence over the Firebase default icon key.
        return (sdkDefaultIcon != 0) ? sdkDefaultIcon : firebaseDefaultIcon;
    }

    /**
     * Use the application icon as last fallback
     * @param _applicationInfo will be used to extract the application icon
     * @return the application resource id
     */
    private int getSmallIconUsingApplicationIcon(
           @NonNull ApplicationInfo _applicationInfo
    )
    {
        return _applicationInfo.icon;
    }

    private ApplicationInfo getApplicationInfo(
            @NonNull Context _context,
            @NonNull PackageManager _packageManager,
            int _flags
    )
    {
        ApplicationInfo applicationInfo = null;

        try
        {
            applicationInfo = _packageManager.getApplicationInfo(
                    _context.getPackageName(),
                    _flags
            );
        }
        catch (PackageManager.NameNotFoundException e)
        {
            D360Logger.e("[NotificationParser#getApplicationInfo()] Unable"
                    + " to get the ApplicationInfo instance");
        }

        return applicationInfo;
    }
}
