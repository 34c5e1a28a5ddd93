package com.zenleren.sdk.tracking.d360.overlay.html;

import android.net.Uri;

import com.zenleren.sdk.tracking.d360.action.models.Action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the links of an overlay page. A d360 link is a command: "d360://close" closes the overlay,
 * "d360://action/NAME?key=value&..." is the action NAME with the query parameters as its payload,
 * e.g. "d360://action/openURL?u=https%3A%2F%2Fexample.org" opens that URL.
 */
class SchemeParser {

    private static final String COMMAND_CLOSE = "close";
    private static final String COMMAND_ACTION = "action";

    /**
     * @return the scheme of the link; null for a null link
     */
    static Scheme parseUrl(String url) {
        if (url == null) {
            return null;
        }

        Scheme scheme = new Scheme(url);
        if (!scheme.isDialog()) {
            return scheme;
        }

        Uri uri = Uri.parse(url);
        String command = uri.getHost();
        if (COMMAND_CLOSE.equalsIgnoreCase(command)) {
            scheme.setCommandType(Scheme.CommandType.CLOSE);
        } else if (COMMAND_ACTION.equalsIgnoreCase(command)) {
            scheme.setCommandType(Scheme.CommandType.ACTION);
            scheme.setAction(parseAction(uri));
        } else {
            scheme.setCommandType(Scheme.CommandType.UNKNOWN);
        }
        return scheme;
    }

    /**
     * @return the action named by the link's first path segment, or null when it names none
     */
    private static Action parseAction(Uri uri) {
        if (uri.getPathSegments().isEmpty()) {
            return null;
        }
        String name = uri.getPathSegments().get(0);

        JSONObject payload = new JSONObject();
        try {
            for (String key : uri.getQueryParameterNames()) {
                payload.put(key, uri.getQueryParameter(key));
            }
        } catch (JSONException e) {
            return null;
        }

        return new Action()
                .setName(name)
                .setPayload(payload.toString())
                .setOrigin(Action.ACTION_ORIGIN_OVERLAY);
    }
}
