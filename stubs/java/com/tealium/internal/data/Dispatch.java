// Stand-in for Tealium's Dispatch (not served by Maven Central): one tracked view or event as the
// stand-in Tealium records it.
package com.tealium.internal.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Dispatch {

    public static final String TYPE_VIEW = "view";
    public static final String TYPE_EVENT = "link";

    private final String type;
    private final String name;
    private final Map<String, Object> data;

    public Dispatch(String type, String name, Map<String, ?> data) {
        this.type = type;
        this.name = name;
        this.data = data != null ? Collections.unmodifiableMap(new HashMap<String, Object>(data)) : Collections.<String, Object>emptyMap();
    }

    /** "view" or "link" (event). */
    public String getType() {
        return type;
    }

    /** The view's or event's name. */
    public String getName() {
        return name;
    }

    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        return type + ":" + name + data;
    }
}
