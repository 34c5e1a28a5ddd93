/*
 * Holds one session's id and its start, suspend and close times in milliseconds, and converts them
 * to and from a flat JSON object for storage and broadcasts. A close time of zero means no close
 * is scheduled: the controller sets a close time when suspending and clears it on restart.
 */
package com.zenleren.sdk.services.session;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {

    private static final String ID = "SessionId";
    private static final String START_TIME = "SessionStartTime";
    private static final String SUSPEND_TIME = "SessionSuspendTime";
    private static final String CLOSE_TIME = "SessionCloseTime";

    /**
     * Suspend time starts equal to start time, so any session with a positive start time already
     * reports isSuspended() as true.
     */
    public Session(String sessionId, Long startTime) {
        mStartTime = startTime;
        mSuspendTime = startTime;
        mId = sessionId;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setSuspendTime(long suspendTime) {
        mSuspendTime = suspendTime;
    }

    public long getSuspendTime() {
        return mSuspendTime;
    }

    public void setCloseTime(long closeTime) {
        mCloseTime = closeTime;
    }

    public long getCloseTime() {
        return mCloseTime;
    }

    public String getId() {
        return mId;
    }

    public boolean isStarted() {
        return mStartTime > 0;
    }

    public boolean isSuspended() {
        return mSuspendTime > 0;
    }

    /**
     * Example: a close time of 2,800,000 counts as closed at time 2,800,000 or later, and a zero
     * close time never counts as closed.
     */
    public boolean isClosed(Long time) {
        return (mCloseTime != 0 && mCloseTime <= time);
    }

    /**
     * Timeout is in milliseconds and is counted from the suspend time: a session suspended at
     * 1,000,000 with a timeout of 1,800,000 times out from 2,800,000.
     */
    public boolean isTimeOut(Long time, int timeout) {
        return (time >= mSuspendTime + timeout);
    }

    private JSONObject toJson() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put(ID, mId);
        json.put(START_TIME, mStartTime);
        json.put(SUSPEND_TIME, mSuspendTime);
        json.put(CLOSE_TIME, mCloseTime);
        return json;
    }

    /**
     * Falls back to Object's default string if building the JSON fails.
     */
    public String toString() {
        String json = super.toString();
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when the id or start time is missing or the JSON is invalid. Close time is read
     * only when a suspend time is also present.
     */
    public static Session fromString(String jsonString) {
        Session session = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has(ID) && jsonObject.has(START_TIME)) {
                String sessionId = jsonObject.getString(ID);
                long startTime = jsonObject.getLong(START_TIME);
                session = new Session(sessionId, startTime);
                if (jsonObject.has(SUSPEND_TIME)) {
                    session.setSuspendTime(jsonObject.getLong(SUSPEND_TIME));
                    if (jsonObject.has(CLOSE_TIME)) {
                        session.setCloseTime(jsonObject.getLong(CLOSE_TIME));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return session;
    }

    private final String mId;
    private long mStartTime;
    private long mSuspendTime;
    private long mCloseTime;

}
