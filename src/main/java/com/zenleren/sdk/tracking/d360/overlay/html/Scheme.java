/*
 * Wraps a URL coming from the overlay page and flags whether its scheme is d360. The command type
 * and action start as null and are filled by chained setters that return this.
 */
package com.zenleren.sdk.tracking.d360.overlay.html;

import android.net.Uri;

import com.zenleren.sdk.tracking.d360.action.models.Action;

/**
 * Client scheme for communication between Web and the native application container
 * Examples:
 * - d360://close
 * - d360://action/forward?user_id=1&key=KEY
 */
public class Scheme {

    public enum CommandType {ACTION, CLOSE, UNKNOWN}

    private String mUrl;
    private boolean mIsDialog;
    private Action mAction;
    private CommandType mCommandType;

    public Scheme(String url) {
        this.mUrl = url;
        setIsDialog(url);
    }

    public String getUrl() {
        return mUrl;
    }

    public Scheme setAction(Action action) {
        this.mAction = action;
        return this;
    }

    public Action getAction() {
        return mAction;
    }

    public Scheme setCommandType(CommandType commandType) {
        this.mCommandType = commandType;
        return this;
    }

    public CommandType getCommandType() {
        return mCommandType;
    }

    public boolean isDialog() {
        return mIsDialog;
    }

    private void setIsDialog(String url) {
        mIsDialog = false;
        Uri uri = Uri.parse(url);
        if (uri != null && uri.getScheme() != null) {
            mIsDialog = "d360".contentEquals(uri.getScheme());
        }
    }
}
