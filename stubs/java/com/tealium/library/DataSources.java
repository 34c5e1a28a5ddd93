// Stand-in for Tealium's DataSources (not served by Maven Central): the persistent data (a shared
// preferences file per instance) and the volatile data (a map) of one Tealium instance.
package com.tealium.library;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataSources {

    private final SharedPreferences persistentDataSources;
    private final Map<String, Object> volatileDataSources = new ConcurrentHashMap<>();

    DataSources(SharedPreferences persistentDataSources) {
        this.persistentDataSources = persistentDataSources;
    }

    public SharedPreferences getPersistentDataSources() {
        return persistentDataSources;
    }

    public Map<String, Object> getVolatileDataSources() {
        return volatileDataSources;
    }
}
