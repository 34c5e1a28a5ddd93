/*
 * Mutable holder for one push notification, filled through chained setters that each return the
 * same instance, as NotificationParser does. It is read back through the D360PushNotification
 * getters. Two of those getters are derived rather than stored: the icon id comes from the small
 * icon, and the payload comes from the attached Data object.
 */
package com.zenleren.sdk.tracking.d360.notification.model;

import android.app.PendingIntent;
import android.support.annotation.NonNull;

import com.zenleren.sdk.D360PushNotification;

import org.json.JSONObject;

public class Notification implements D360PushNotification
{

    /**
     * Left at 0 unless setId is called; NotificationParser only calls it with a positive id.
     */
    private int mId;
    private String mTitle;
    private String mBody;
    /**
     * Drawable resource id; 0 means no icon was set.
     */
    private int mSmallIcon;
    private BigPicture mBigPicture;
    private Data mData;
    private PendingIntent mPendingIntent;
    private LargeIcon mLargeIcon;

    @Override
    public int getId()
    {
        return mId;
    }

    public Notification setId(int _id)
    {
        mId = _id;
        return this;
    }

    @Override
    @NonNull
    public String getTitle()
    {
        return mTitle;
    }

    public Notification setTitle(String _title)
    {
        mTitle = _title;
        return this;
    }

    @Override
    @NonNull
    public String getBody()
    {
        return mBody;
    }

    public Notification setBody(String _body)
    {
        mBody = _body;
        return this;
    }

    public int getSmallIcon()
    {
        return mSmallIcon;
    }

    public Notification setSmallIcon(int _smallIcon)
    {
        mSmallIcon = _smallIcon;
        return this;
    }

    /**
     * The interface's icon id is the same value as the small icon, so changing one changes the
     * other.
     */
    @Override
    public int getIconResourceId()
    {
        return getSmallIcon();
    }

    public BigPicture getBigPicture()
    {
        return mBigPicture;
    }

    public Notification setBigPicture(BigPicture _bigPicture)
    {
        mBigPicture = _bigPicture;
        return this;
    }

    public Data getData()
    {
        return mData;
    }

    public Notification setData(Data _data)
    {
        mData = _data;
        return this;
    }

    /**
     * Gives null when no Data has been attached, so callers must handle a missing payload.
     */
    @Override
    public JSONObject getPayload()
    {
        return (mData != null) ? mData.getData() : null;
    }

    public Notification setPendingIntent(PendingIntent _pendingIntent)
    {
        mPendingIntent = _pendingIntent;
        return this;
    }

    @Override
    @NonNull
    public PendingIntent getPendingIntent()
    {
        return mPendingIntent;
    }

    public LargeIcon getLargeIcon()
    {
        return mLargeIcon;
    }

    public Notification setLargeIcon(LargeIcon _largeIcon)
    {
        mLargeIcon = _largeIcon;
        return this;
    }
}
