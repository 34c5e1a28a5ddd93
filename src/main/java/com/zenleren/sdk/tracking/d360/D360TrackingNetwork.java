/*
 * Builds and connects the tracking network's collaborators from a shared container, then starts
 * and stops them. initTrackingNetwork looks up storages, the database controller, the events
 * controller, the URL controller and an optional activity watcher by string key. It registers
 * response parsers per event type and dispatcher creators per action name in static factories,
 * sets up the rule engine with a local broadcast receiver, and builds the push controller.
 * postInitTrackingNetwork and updateChannel use fields set there, so init must run first; shutdown
 * undoes the parser and receiver registrations.
 */
package com.zenleren.sdk.tracking.d360;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.zenleren.sdk.D360Channel;
import com.zenleren.sdk.core.Container;
import com.zenleren.sdk.services.appactivity.AppActivityWatcher;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.services.openurl.UrlController;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.AbstractTrackingNetwork;
import com.zenleren.sdk.tracking.TrackingAdapterOptions;
import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.ActionDispatcherFactory;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;
import com.zenleren.sdk.tracking.d360.action.dispatcher.DataActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.dispatcher.DeleteActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.dispatcher.OpenUrlDispatcher;
import com.zenleren.sdk.tracking.d360.action.dispatcher.OverlayDispatcher;
import com.zenleren.sdk.tracking.d360.action.dispatcher.PingDispatcher;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.event.model.EventType;
import com.zenleren.sdk.tracking.d360.event.response.EventParserFactory;
import com.zenleren.sdk.tracking.d360.event.response.parser.DefaultEventParser;
import com.zenleren.sdk.tracking.d360.event.response.parser.RegistrationEventParser;
import com.zenleren.sdk.tracking.d360.http.HttpExecutor;
import com.zenleren.sdk.tracking.d360.inapp.InAppController;
import com.zenleren.sdk.tracking.d360.overlay.OverlayController;
import com.zenleren.sdk.tracking.d360.push.PushController;
import com.zenleren.sdk.tracking.d360.rules.Engine;
import com.zenleren.sdk.tracking.d360.rules.RuleBroadcastReceiver;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;

import java.io.File;
import java.util.HashMap;

/**
 * The 360Dialog tracking network implementation.
 */
public class D360TrackingNetwork extends AbstractTrackingNetwork {

    /**
     * Returned by getTrackingNetworkName.
     */
    public static final String NAME = "360 Tracking";

    /**
     * Every field below stays null until initTrackingNetwork assigns it, so getters called earlier
     * return null.
     */
    private ActionController mActionController;
    private AppInstanceIdHelper mAppInstanceIdHelper;
    private Context mContext;
    private EventsController mEventsController;
    private Engine mRuleEngine;
    private RuleBroadcastReceiver mRuleBroadcastReceiver;
    private PushController mPushController;
    private RegistrationManager mRegistrationManager;
    private OverlayController mOverlayController;
    private InAppController mInAppController;

    public D360TrackingNetwork(TrackingAdapterOptions options) {
        super(options);
    }

    @Override
    public void initTrackingNetwork(Context mContext, Container container) {

        this.mContext = mContext;
        // Registers the ContextObserver singleton for app state changes only if the container
        // holds an activity watcher; without one this step and the later registration of the
        // action controller are both skipped.
        if (container.get("AppActivityWatcher") != null) {
            ((AppActivityWatcher)container.get("AppActivityWatcher")).addAppStateCallback(ContextObserver.getInstance());
        }
        KeyValueStorage storage = (KeyValueStorage) container.get("KeyValueStorage");
        // Two separate storages: the registration manager gets both, while the instance id helper
        // and the push controller get only the first.
        KeyValueStorage v2storage = (KeyValueStorage) container.get("v2SharedPreferences");

        mAppInstanceIdHelper = new AppInstanceIdHelper(storage);

        SQLiteDatabaseController databaseController = (SQLiteDatabaseController) container.get("DatabaseController");
        mEventsController = (EventsController) container.get("EventsController");
        // One registration manager instance is shared by the adapter, both response parsers and
        // logSdkValues.
        mRegistrationManager = new RegistrationManager(mEventsController, storage, v2storage);
        D360TrackingAdapter mD360TrackingAdapter = new D360TrackingAdapter(
                mContext,
                container,
                this.getTrackingAdapterOptions(),
                mRegistrationManager,
                mAppInstanceIdHelper
        );

        RegistrationEventParser registrationEventParser = new RegistrationEventParser(mRegistrationManager, mContext);
        DefaultEventParser defaultEventParser = new DefaultEventParser(databaseController, mRegistrationManager);
        // Parsers go into a static factory keyed by event type, and SDK_REGULAR and CUSTOM share
        // the same DefaultEventParser instance; shutdown removes them all again.
        EventParserFactory.addEventResponseParser(EventType.SDK_REGISTRATION, registrationEventParser);
        EventParserFactory.addEventResponseParser(EventType.SDK_REGULAR, defaultEventParser);
        EventParserFactory.addEventResponseParser(EventType.CUSTOM, defaultEventParser);

        // Internal
        ActionReporter actionReporter = new ActionReporter(mEventsController);
        // The controller gets its action gateway from the database controller, and the same
        // reporter is handed to the rule engine below.
        mActionController = new ActionController(actionReporter, databaseController);
        mOverlayController = new OverlayController(mContext, mEventsController, mActionController);
        mInAppController = new InAppController(mOverlayController, mActionController);
        // Add action executor to listening for app state changes to cancel scheduled actions
        AppActivityWatcher appActivityWatcher = (AppActivityWatcher) container.get("AppActivityWatcher");
        if (appActivityWatcher != null) {
            // Lets the action controller reschedule persisted delayed actions when the app opens
            // and cancel all its timers when it closes.
            appActivityWatcher.addAppStateCallback(mActionController);
        }

        // Declared final so the openURL creator below can capture it.
        final UrlController urlController = (UrlController) container.get("UrlController");

        // Creators are keyed by the action name. Each call builds a fresh dispatcher and ignores
        // the action argument, because ActionController sets the action and reporter on the
        // returned dispatcher itself.
        ActionDispatcherFactory.registerCreator("ping", new ActionDispatcherFactory.DispatcherCreator() {
            @Override
            public AbstractActionDispatcher create(Action action) {
                return new PingDispatcher(mEventsController);
            }
        });
        ActionDispatcherFactory.registerCreator("overlay", new ActionDispatcherFactory.DispatcherCreator() {
            @Override
            public AbstractActionDispatcher create(Action action) {
                // Overlay dispatchers need both the in-app and the overlay controller, so those
                // must be assigned before any overlay action arrives.
                return new OverlayDispatcher(mInAppController, mOverlayController);
            }
        });
        ActionDispatcherFactory.registerCreator("openURL", new ActionDispatcherFactory.DispatcherCreator() {
            @Override
            public AbstractActionDispatcher create(Action action) {
                return new OpenUrlDispatcher(urlController);
            }
        });
        ActionDispatcherFactory.registerCreator("data", new ActionDispatcherFactory.DispatcherCreator() {
            @Override
            public AbstractActionDispatcher create(Action action) {
                return new DataActionDispatcher(mActionController);
            }
        });
        ActionDispatcherFactory.registerCreator("deleteEntry", new ActionDispatcherFactory.DispatcherCreator() {
            @Override
            public AbstractActionDispatcher create(Action action) {
                return new DeleteActionDispatcher(databaseController);
            }
        });

        // Rule engine
        mRuleEngine = new Engine(databaseController, actionReporter);

        // The receiver passes rule broadcasts to the engine and the action controller; it is
        // registered with the local broadcast manager here and unregistered in shutdown.
        mRuleBroadcastReceiver = new RuleBroadcastReceiver(mRuleEngine, mActionController);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mRuleBroadcastReceiver, RuleBroadcastReceiver.createIntentFilter());

        // Push
        mPushController = new PushController(mContext, mEventsController, mActionController, storage, getTrackingAdapterOptions());

        // Set last; postInitTrackingNetwork casts the stored adapter back to D360TrackingAdapter,
        // so it must be this type.
        this.setTrackingAdapter(mD360TrackingAdapter);
    }

    /**
     * Must run after initTrackingNetwork, since every step uses objects created there.
     */
    @Override
    public void postInitTrackingNetwork() {
        // create unique app instance id if it doesn't exists
        if (!mAppInstanceIdHelper.hasPersistentInstanceId()) {
            mAppInstanceIdHelper.createAppInstanceId();
        } else {
            mAppInstanceIdHelper.retrieveAppInstanceId();
        }
        // Runs after the id step, while the registration manager is already set up.
        logSdkValues();
        ((D360TrackingAdapter) this.getTrackingAdapter()).cleanEvents();
        mRuleEngine.clearExpiredActions();

        // clear http cache on every start
        File cacheDir = new File(HttpExecutor.getCacheDir(mContext));
        // Removes the cache directory itself as well, not only its contents; the boolean result is
        // not checked.
        deleteDirectoryRecursive(cacheDir);
    }

    /**
     * Delete directory and its content after checking if it exists
     *
     * @param filePath the directory to delete
     * @return true if the directory itself was deleted
     */
    private boolean deleteDirectoryRecursive(File filePath) {
        // A path that does not exist is skipped here, and the final delete then returns false.
        if (filePath.exists()) {
            File[] files = filePath.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Recurses into subdirectories first, because File.delete removes a directory
                    // only when it is empty.
                    deleteDirectoryRecursive(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        // Reports only whether the given directory itself was removed; failed deletions of nested
        // files are not reported.
        return (filePath.delete());
    }

    @Override
    public void shutdown() {
        // Clears the static parser registrations so they no longer point at this instance's
        // registration manager and database controller.
        EventParserFactory.removeEventResponseParsers();

        if (this.getTrackingAdapter() != null) {
            this.getTrackingAdapter().shutdown();
        }

        // Guards against shutdown running before initTrackingNetwork set these fields.
        if (mContext != null && mRuleBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRuleBroadcastReceiver);
        }
    }

    @Override
    public String getTrackingNetworkName() {
        return NAME;
    }

    @Override
    public void updateChannel(D360Channel channel) {

        // For a channel the payload is {"channel": {"type": channel name, "opted_in": opt-in
        // flag}}, sent as internal event "d360_channel_settings".
        HashMap<String, Object> channelData = new HashMap<>();
        channelData.put("type", channel.getName());
        channelData.put("opted_in", channel.getOptIn());

        HashMap<String, Object> data = new HashMap<>();
        data.put("channel", channelData);
        // Uses the events controller from initTrackingNetwork, so calling this before init fails
        // on a null field.
        Event event = mEventsController.buildInternalEvent("d360_channel_settings", data);
        mEventsController.logInternalEvent(event);
    }

    /**
     * Log SDK value like sdk device id to be use debugging and support
     */
    private void logSdkValues()
    {
        String deviceId = mRegistrationManager.getDeviceId();
        // Nothing is logged when no device id is known yet.
        if(deviceId != null) {
            D360Logger.i(" \n \n" +
                    "##################################### SDK device id #################################################\n   " +
                    deviceId +
                    "\n#####################################################################################################\n " +
                    "\n");
        }

    }

    /**
     * The push, action, overlay and in-app controllers exposed here are the instances built in
     * initTrackingNetwork and shared with the dispatchers registered there.
     */
    public PushController getPushController() {
        return mPushController;
    }

    public ActionController getActionController() {
        return mActionController;
    }

    public OverlayController getOverlayController() {
        return mOverlayController;
    }

    public InAppController getInAppController() {
        return mInAppController;
    }
}
