/*
 * Drives the session lifecycle and keeps the current session as JSON in key-value storage, so it
 * survives a process restart. start() runs when the app opens and suspend() when it closes.
 * suspend() schedules a close one timeout ahead, and the next start() either resumes the same
 * session or, once the timeout has passed, ends it and creates a new one. Start and end are
 * announced through local broadcasts carrying the session JSON.
 */
package com.zenleren.sdk.services.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;

import java.util.UUID;

public class SessionController {

    public SessionController(KeyValueStorage storage, Context context) {
        mKeyValueStorage = storage;
        mContext = context;
        mSessionBackgroundTimeout = DEFAULT_TIMEOUT_MILLISECONDS;
    }

    public int getSessionBackgroundTimeout() {
        return mSessionBackgroundTimeout;
    }

    /**
     * Takes seconds and stores milliseconds, so 30 becomes 30000. Zero is accepted and makes every
     * suspension time out at once. The product is int arithmetic, so inputs above 2147483 wrap
     * around.
     */
    public void setTimeout(Integer timeoutSeconds) {
        if (timeoutSeconds == null || timeoutSeconds < 0) {
            mSessionBackgroundTimeout = DEFAULT_TIMEOUT_MILLISECONDS;
            String message = "SessionBackgroundTimeout's value \"" + timeoutSeconds + "\" is invalid. It should be an integer >= 0. Default value is applied.";
            D360Logger.w("[" + LOG_PREFIX + "#setTimeout()] " + message);
        } else {
            mSessionBackgroundTimeout = timeoutSeconds * 1000;
        }
    }

    public void start() {
        Long now = DateUtil.currentTime();

        // No open session in memory: restore the stored one or create a new one
        if (mSession == null || mSession.isClosed(now)) {
            restoreSession();

            // With the default timeout, a session suspended at 1,000,000 and restored at 3,000,000
            // is past 2,800,000, so it is ended and replaced. Restored at 2,000,000, it would be
            // resumed.
            if (mSession != null && mSession.isTimeOut(now, mSessionBackgroundTimeout)) {
                // end() must run before create(), because its broadcast reads the old session
                // still held in mSession.
                end();
                create();
            } else if (mSession != null) {
                restart();
            } else {
                create();
            }
        // The session was just suspended (backgrounded). And now we count with the restart
        } else if (mSession.isSuspended()) {
            restart();
        }
    }

    private void restoreSession() {
        String sessionString = mKeyValueStorage.getString(SESSION_STORAGE_KEY);
        if (sessionString != null && Session.fromString(sessionString) != null) {
            mSession = Session.fromString(sessionString);
        } else {
            mSession = null;
        }
    }

    private void create() {
        Long now = DateUtil.currentTime();
        String sessionId = UUID.randomUUID().toString();
        mSession = new Session(sessionId, now);
        mKeyValueStorage.setString(SESSION_STORAGE_KEY, mSession.toString());
        sendBroadcast("d360_session_start");
        D360Logger.d("[" + LOG_PREFIX + "#create()] Session \"" + mSession.getId() + "\" created at " + DateUtil.fullTime(now));
    }

    /**
     * Requires a session already in memory from start() or setSession().
     */
    public void suspend() {
        Long now = DateUtil.currentTime();
        mSession.setSuspendTime(now);
        // Example: suspended at 1,000,000 with 1,800,000 ms gives a close time of 2,800,000.
        mSession.setCloseTime(now + mSessionBackgroundTimeout);
        mKeyValueStorage.setString(SESSION_STORAGE_KEY, mSession.toString());
        D360Logger.d("[" + LOG_PREFIX + "#suspend()] Session \"" + mSession.getId() + "\" suspended at " + DateUtil.fullTime(now));
    }

    private void restart() {
        // Zero clears the scheduled close, so isClosed() stays false until the next suspend.
        mSession.setCloseTime(0L);
        mKeyValueStorage.setString(SESSION_STORAGE_KEY, mSession.toString());
        Long now = DateUtil.currentTime();
        D360Logger.d("[" + LOG_PREFIX + "#restart()] Session \"" + mSession.getId() + "\" restarted at " + DateUtil.fullTime(now));
    }

    private void end() {
        sendBroadcast("d360_session_end");
        // Removing the stored copy keeps a later restoreSession() from bringing back the ended
        // session.
        mKeyValueStorage.remove(SESSION_STORAGE_KEY);
        D360Logger.d("[" + LOG_PREFIX + "#end()] Session \"" + mSession.getId() + "\" ended because CloseTime was " + DateUtil.fullTime(mSession.getCloseTime()));
    }

    public void setSession(Session session) {
        mSession = session;
    }

    /**
     * Loads the stored session lazily when none is in memory. Returns null if nothing is stored or
     * the stored value fails to parse.
     */
    public Session getSession() {
        if (mSession == null) {
            String sessionKey = mKeyValueStorage.getString(SESSION_STORAGE_KEY);
            if (sessionKey != null) {
                mSession = Session.fromString(sessionKey);
            }
        }
        return mSession;
    }

    /**
     * Delivered only to receivers in this process that were registered through registerReceiver().
     */
    private void sendBroadcast(String eventName) {
        Intent intent = new Intent(SessionEventsReceiver.RECEIVER_NAME);
        intent.putExtra(INTENT_EVENT_NAME, eventName);
        intent.putExtra(INTENT_SESSION, mSession.toString());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public SessionController registerReceiver(SessionEventsReceiver receiver, IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        return this;
    }

    private static final String LOG_PREFIX = "SessionController";

    private final String SESSION_STORAGE_KEY = "Session";
    /**
     * Thirty minutes, the millisecond form of DEFAULT_TIMEOUT_SECONDS.
     */
    public static final int DEFAULT_TIMEOUT_MILLISECONDS = 1800000;
    public static final int DEFAULT_TIMEOUT_SECONDS = 1800;

    public static final String INTENT_EVENT_NAME = "EventName";
    public static final String INTENT_SESSION = "SessionId"; // it's id that will be used as key, but object actually will be sent on intent

    private Session mSession;
    private int mSessionBackgroundTimeout;
    private Context mContext;
    private KeyValueStorage mKeyValueStorage;

}
