// Stand-in for the Tealium tag manager library (not served by Maven Central). It sends nothing:
// every view and event tracked is recorded as a Dispatch, readable through getRecordedDispatches().
// The config's listeners and validators are kept but not run, as there is no tag web view and no
// send queue here.
package com.tealium.library;

import android.app.Application;
import android.content.Context;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.EventListener;
import com.tealium.internal.tagbridge.RemoteCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tealium {

    private static final Map<String, Tealium> instances = new ConcurrentHashMap<>();

    private final DataSources dataSources;
    private final List<RemoteCommand> remoteCommands = new CopyOnWriteArrayList<>();
    private final List<Dispatch> dispatches = new CopyOnWriteArrayList<>();

    private Tealium(String name, Config config) {
        this.dataSources = new DataSources(config.application.getSharedPreferences(
                "tealium." + name + "." + config.account + "." + config.profile + "." + config.environment,
                Context.MODE_PRIVATE));
    }

    /** Creates the instance of the name, replacing one of the same name. */
    public static Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium(name, config);
        instances.put(name, tealium);
        return tealium;
    }

    /** @return the instance of the name, or null */
    public static Tealium getInstance(String name) {
        return instances.get(name);
    }

    public void addRemoteCommand(RemoteCommand remoteCommand) {
        remoteCommands.add(remoteCommand);
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    public void trackView(String viewName, Map<String, ?> data) {
        dispatches.add(new Dispatch(Dispatch.TYPE_VIEW, viewName, data));
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        dispatches.add(new Dispatch(Dispatch.TYPE_EVENT, eventName, data));
    }

    /** The views and events tracked so far, oldest first. */
    public List<Dispatch> getRecordedDispatches() {
        return Collections.unmodifiableList(new ArrayList<>(dispatches));
    }

    public static final class Config {

        private final Application application;
        private final String account;
        private final String profile;
        private final String environment;
        private final List<EventListener> eventListeners = new ArrayList<>();
        private final List<DispatchValidator> dispatchValidators = new ArrayList<>();

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(application, account, profile, environment);
        }

        public List<EventListener> getEventListeners() {
            return eventListeners;
        }

        public List<DispatchValidator> getDispatchValidators() {
            return dispatchValidators;
        }
    }
}
