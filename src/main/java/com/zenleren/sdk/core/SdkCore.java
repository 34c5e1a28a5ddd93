/*
 * Keeps the SDK's process-wide state: one SdkCore instance holding the application Context, the
 * D360Options and a Container of service factories. The host sets options and context, then calls
 * init(). init() applies the logging severity, registers the shutdown receiver, registers one
 * factory per service in initServices(), wires them in startSdk() and raises the initialized flag
 * last. Public service classes check isInitialized() and then reach services through getService()
 * by simple class name, or reach the push, action, overlay and in-app controllers through the "360
 * Tracking" network. sdkShutdown() lowers the flag and drops the container.
 */
package com.zenleren.sdk.core;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenleren.sdk.D360Options;
import com.zenleren.sdk.services.appactivity.AppActivityEventsCallback;
import com.zenleren.sdk.services.appactivity.AppActivityWatcher;
import com.zenleren.sdk.services.crypto.HashingEngine;
import com.zenleren.sdk.services.crypto.HashingException;
import com.zenleren.sdk.services.crypto.provider.HmacSha512;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.services.events.ExternalPropertiesController;
import com.zenleren.sdk.services.openurl.UrlController;
import com.zenleren.sdk.services.session.SessionAppActivityCallback;
import com.zenleren.sdk.services.session.SessionController;
import com.zenleren.sdk.services.session.SessionEventsReceiver;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.TrackingAdapterOptions;
import com.zenleren.sdk.tracking.TrackingNetworkController;
import com.zenleren.sdk.tracking.d360.D360TrackingNetwork;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.inapp.InAppController;
import com.zenleren.sdk.tracking.d360.overlay.OverlayController;
import com.zenleren.sdk.tracking.d360.push.PushAppActivityCallback;
import com.zenleren.sdk.tracking.d360.push.PushController;
import com.zenleren.sdk.tracking.d360.storage.D360DatabaseUpgradeHandler;
import com.zenleren.sdk.utils.D360Logger;

public class SdkCore {
    private static final String LOG_PREFIX = "SdkCore";
    /**
     * BROADCAST_ACTION_SHUTDOWN appends ":shutdown" to this prefix, giving the action that the
     * receiver registered in init() listens for.
     */
    private static final String BROADCAST_ACTION_PREFIX = "com.zenleren.sdk.core.SdkCore";
    public static final String BROADCAST_ACTION_SHUTDOWN = BROADCAST_ACTION_PREFIX + ":shutdown";

    /**
     * Static while the other fields belong to the instance; with a single instance both behave
     * alike. Set true only as the last step of startSdk() and cleared first in sdkShutdown().
     */
    private static boolean sInitialized;
    /**
     * Always the application context (see setContext), so it can be kept for the process lifetime
     * without holding an Activity.
     */
    private Context mContext;
    private D360Options mSdkOptions;
    /**
     * Null until initServices() runs and again after sdkShutdown(). getService() dereferences it,
     * so a lookup in those windows throws NullPointerException; the public API avoids this by
     * checking isInitialized() first.
     */
    private Container mContainer;

    private SdkCore() {

    }

    /**
     * Holder idiom: the JVM creates sInstance when getInstance() first touches this class, and
     * class initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        public static final SdkCore sInstance = new SdkCore();
    }

    public static SdkCore getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Must be called before init(), because the SessionController and EventsController factories
     * read these options without a null check.
     */
    public SdkCore setSkdOptions(D360Options sdkOptions) {
        mSdkOptions = sdkOptions;
        return this;
    }

    public D360Options getSdkOptions() {
        return mSdkOptions;
    }

    public SdkCore setContext(Context context) {
        D360Logger.d("[" + LOG_PREFIX + "#setContext()] Context object: " + context);
        // Keeps the application context, not the one passed in; a null argument throws
        // NullPointerException here.
        mContext = context.getApplicationContext();

        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Expects setSkdOptions() and setContext() to have run. A missing options object is only
     * logged here. A missing context skips the shutdown receiver, but the services still receive a
     * null context.
     */
    public void init() {
        if (getSdkOptions() != null) {
            D360Logger.getInstance().setSeverity(getSdkOptions().getLoggingSeverity());
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#init()] Fatal: SDK options object NULL!");
        }

        if (mContext != null) {
            IntentFilter shutDownFilter = new IntentFilter();
            shutDownFilter.addAction(BROADCAST_ACTION_SHUTDOWN);
            // A new receiver instance is registered on every init() call.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new SdkCoreBroadcastReceiver(), shutDownFilter);
        }

        D360Logger.i("[" + LOG_PREFIX + "#init()] Starting the 360dialog SDK v" + Version.get());

        initServices();
        startSdk();
    }

    /**
     * Returns the container's entry for the key as Object and callers cast it, so key and cast
     * type must match, e.g. UrlController.class.getSimpleName() with UrlController.
     */
    public Object getService(String key) {
        return mContainer.get(key);
    }

    /**
     * Each service gets one Container.Injectable. Dependencies are fetched with getService()
     * inside each load() body, not at registration. For instance, the AppActivityWatcher factory
     * names EventsController, which is registered after it.
     */
    private void initServices() {
        if (mContainer == null) {
            mContainer = new Container();
        }

        // Register needed storages
        mContainer.registerService(KeyValueStorage.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                // Keyed by the class's simple name and backed by the "D360settings" store; the
                // session and external-properties factories fetch this one.
                return new KeyValueStorage(mContext, "D360settings");
            }
        });

        // A second KeyValueStorage under a literal key with its own store name. No factory in this
        // file reads it, so callers must use the exact string key.
        mContainer.registerService("v2SharedPreferences", new Container.Injectable() {
            @Override
            public Object load() {
                return new KeyValueStorage(mContext, "D360Preferences");
            }
        });

        mContainer.registerService("DatabaseController", new Container.Injectable() {
            @Override
            public Object load() {
                // For modifications, check D360DatabaseUpgradeHandler class!
                D360DatabaseUpgradeHandler databaseUpgradeHandler = new D360DatabaseUpgradeHandler();
                // Opens "D360storage.db" at schema version 3 with the upgrade handler. The table
                // statements below use CREATE TABLE IF NOT EXISTS, so editing a column list here
                // leaves an already existing table unchanged.
                SQLiteDatabaseController databaseController = new SQLiteDatabaseController(mContext, "D360storage.db", null, 3, databaseUpgradeHandler);

                // Add needed tables
                databaseController.addTable("events", "CREATE TABLE IF NOT EXISTS events(" +
                                                            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                            "eventId TEXT, " +
                                                            "payload TEXT NOT NULL, " +
                                                            "status INTEGER NOT NULL, " +
                                                            "priority INTEGER DEFAULT 0, " +
                                                            "errorCount INTEGER DEFAULT 0, " +
                                                            "nextTryAt INTEGER DEFAULT 0, " +
                                                            "createdAt INTEGER NOT NULL, " +
                                                            "updatedAt INTEGER DEFAULT 0" +
                                                            ")");

                databaseController.addTable("actions", "CREATE TABLE IF NOT EXISTS actions(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "backendId TEXT, " +
                        "payload TEXT NOT NULL, " +
                        "createdAt INTEGER NOT NULL, " +
                        "updatedAt INTEGER DEFAULT 0, " +
                        "triggerEventName TEXT, " +
                        "expiresAt INTEGER DEFAULT 0, " +
                        "executeAt INTEGER DEFAULT 0)");

                return databaseController;
            }
        });

        mContainer.registerService(TrackingNetworkController.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                TrackingNetworkController trackingNetworkController = new TrackingNetworkController();
                // One TrackingAdapterOptions, built from the SDK options, is used both to
                // construct the D360TrackingNetwork and to register it.
                TrackingAdapterOptions trackingAdapterOptions = new TrackingAdapterOptions(mSdkOptions);
                trackingNetworkController.addTrackingNetwork(new D360TrackingNetwork(trackingAdapterOptions), trackingAdapterOptions);

                return trackingNetworkController;
            }
        });

        mContainer.registerService(SessionController.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                KeyValueStorage storage = (KeyValueStorage)getService(KeyValueStorage.class.getSimpleName());
                SessionController sessionController = new SessionController(storage, getContext());
                // Reads the background timeout with no null check on the options, so options must
                // be set before this service is first requested.
                sessionController.setTimeout(getSdkOptions().getSessionBackgroundTimeout());

                return sessionController;
            }
        });

        mContainer.registerService(AppActivityWatcher.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                AppActivityWatcher watcher = new AppActivityWatcher();
                // Callbacks are added in this order: session, push, then events; the session and
                // events callbacks take their controllers from the container.
                watcher.addAppStateCallback(new SessionAppActivityCallback((SessionController)getService(SessionController.class.getSimpleName())));
                watcher.addAppStateCallback(new PushAppActivityCallback());
                watcher.addAppStateCallback(new AppActivityEventsCallback((EventsController)getService(EventsController.class.getSimpleName())));

                return watcher;
            }
        });

        mContainer.registerService(ExternalPropertiesController.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                KeyValueStorage storage = (KeyValueStorage)getService(KeyValueStorage.class.getSimpleName());
                return new ExternalPropertiesController(storage);
            }
        });

        mContainer.registerService(EventsController.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
                SessionController sessionController = (SessionController)getService(SessionController.class.getSimpleName());
                ExternalPropertiesController epController = (ExternalPropertiesController)getService(ExternalPropertiesController.class.getSimpleName());
                EventsController eventsController = new EventsController(trackingNetworkController, sessionController, epController);
                eventsController.getEventsOptions().setEventFlushInterval(getSdkOptions().getEventFlushInterval());
                return eventsController;
            }
        });

        mContainer.registerService(UrlController.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                return new UrlController(getContext());
            }
        });
        
        mContainer.registerService(HashingEngine.class.getSimpleName(), new Container.Injectable() {
            @Override
            public Object load() {
                HashingEngine hashingEngine = new HashingEngine();

                // Register providers
                String apiKey = null;

                // Without options the key stays null and is still handed to HmacSha512.
                if (getSdkOptions() != null) {
                    apiKey = getSdkOptions().getApiKey();
                }

                // A HashingException is only logged, and the engine is returned without that
                // provider, so users of the engine must handle it having none.
                try {
                    hashingEngine.addProvider(new HmacSha512(apiKey));
                } catch (HashingException exception) {
                    D360Logger.e("[" + LOG_PREFIX + "#initServices()] Can't use the "+ HmacSha512.class.getSimpleName() + " hashing provider. Message: " + exception.getMessage());
                }

                return hashingEngine;
            }
        });
    }

    /**
     * Must run after initServices(), since every service it uses comes from the container.
     */
    private void startSdk() {
        EventsController eventsController = (EventsController)getService(EventsController.class.getSimpleName());
        SessionController sessionController = (SessionController)getService(SessionController.class.getSimpleName());
        SessionEventsReceiver sessionEvents = new SessionEventsReceiver();
        sessionEvents.setEventsController(eventsController);

        // Session events go to a receiver filtered on the "com.zenleren.SESSION_EVENTS" action,
        // which holds the EventsController set above.
        sessionController.registerReceiver(sessionEvents, new IntentFilter("com.zenleren.SESSION_EVENTS"));

        TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
        // Tracking networks get the context and the whole container, then a separate post-init
        // pass; the push provider starts only after both.
        trackingNetworkController.initTrackingNetwork(mContext, mContainer);
        trackingNetworkController.postInitTrackingNetwork();

        if (getSdkOptions() != null && getSdkOptions().getPushProvider() != null) {
            getSdkOptions().getPushProvider().init();
        }

        // Raised last, so isInitialized() turns true only once every step above has completed
        // without throwing.
        sInitialized = true;
    }

    public boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Lowers the flag before tearing down, so public API calls made during shutdown are refused.
     * After mContainer is cleared, init() must run again before any getService() call.
     */
    public void sdkShutdown() {
        sInitialized = false;
        TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
        trackingNetworkController.shutDownTrackingNetworks();
        mContainer = null;
    }

    /**
     * Returns the PushController of the network registered as "360 Tracking", or null when the
     * tracking controller or that network is absent. It calls getService(), so it needs a live
     * container.
     */
    public PushController get360NetworkPushController() {
        TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
        if (trackingNetworkController != null) {
            D360TrackingNetwork trackingNetwork = (D360TrackingNetwork)trackingNetworkController.getTrackingNetwork("360 Tracking");

            if (trackingNetwork != null) {
                return trackingNetwork.getPushController();
            }
        }

        return null;
    }

    /**
     * Same lookup as get360NetworkPushController(), returning the action controller or null.
     */
    public ActionController get360NetworkActionController() {
        TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
        if (trackingNetworkController != null) {
            D360TrackingNetwork trackingNetwork = (D360TrackingNetwork)trackingNetworkController.getTrackingNetwork("360 Tracking");

            if (trackingNetwork != null) {
                return trackingNetwork.getActionController();
            }
        }

        return null;
    }

    /**
     * Same lookup, returning the overlay controller or null.
     */
    public OverlayController get360NetworkOverlayController() {
        TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
        if (trackingNetworkController != null) {
            D360TrackingNetwork trackingNetwork = (D360TrackingNetwork)trackingNetworkController.getTrackingNetwork("360 Tracking");

            if (trackingNetwork != null) {
                return trackingNetwork.getOverlayController();
            }
        }

        return null;
    }

    /**
     * Same lookup, returning the in-app controller or null.
     */
    public InAppController get360NetworkInAppController() {
        TrackingNetworkController trackingNetworkController = (TrackingNetworkController)getService(TrackingNetworkController.class.getSimpleName());
        if (trackingNetworkController != null) {
            D360TrackingNetwork trackingNetwork = (D360TrackingNetwork)trackingNetworkController.getTrackingNetwork("360 Tracking");

            if (trackingNetwork != null) {
                return trackingNetwork.getInAppController();
            }
        }

        return null;
    }
}
