package com.zenleren.sdk.core;

import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

/**
 * Service container of the SDK: services are registered under a name with a loader, and each is
 * built by its loader on the first get and then kept, so every later get returns the same object.
 */
public class Container {

    private static final String LOG_PREFIX = "Container";

    private final HashMap<String, Injectable> mInjectables = new HashMap<>();
    private final HashMap<String, Object> mServices = new HashMap<>();

    /**
     * Registering a name again replaces its loader and drops a service already built under it.
     */
    public synchronized Container registerService(String name, Injectable injectable) {
        mInjectables.put(name, injectable);
        mServices.remove(name);
        return this;
    }

    /**
     * @return the service registered under the name, built on first use; null for an unknown name
     */
    public synchronized Object get(String name) {
        if (mServices.containsKey(name)) {
            return mServices.get(name);
        }

        Injectable injectable = mInjectables.get(name);
        if (injectable == null) {
            D360Logger.w("[" + LOG_PREFIX + "#get()] No service registered under the name \"" + name + "\"");
            return null;
        }

        Object service = injectable.load();
        mServices.put(name, service);
        return service;
    }

    /**
     * Builds a service when it is first asked for.
     */
    public interface Injectable {
        Object load();
    }
}
