/*
 * Subclass that builds the singleton, fills its injected fields and runs every @Background method
 * on BackgroundExecutor. getInstance_ creates the single instance on its first call, using the
 * application context, and later calls return it, ignoring their context. Each override queues a
 * task that calls the superclass method, so the caller returns at once and results arrive only
 * through callbacks.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.IDataCollectionRequests_;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionContent;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataCollectionController_ extends DataCollectionController {
    private Context context_;
    /**
     * Created on the first getInstance_ call and held in this static field from then on.
     */
    private static DataCollectionController_ instance_;

    private DataCollectionController_(Context context) {
        context_ = context;
    }

    public static DataCollectionController_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, so the singleton does not hold on to a short-lived
            // caller context such as an activity.
            instance_ = new DataCollectionController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fills the injected fields. It must run before any method that uses the DAO, the Wi-Fi
     * manager or the REST client.
     */
    private void init_() {
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        dslHilfeWifiManager = DSLHilfeWifiManager_.getInstance_(context_);
        dataCollectionRequests = new IDataCollectionRequests_(context_);
    }

    @Override
    public void searchUPNPDevices(final IUPNPSearchFinished iupnpSearchFinished) {
        // The task has an empty id, zero delay and an empty serial, so it is not queued behind
        // other serial tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DataCollectionController_.super.searchUPNPDevices(iupnpSearchFinished);
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchSpeedhomeWifiTopology(final IRequestFinished iRequestFinished) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DataCollectionController_.super.fetchSpeedhomeWifiTopology(iRequestFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchAccessInfo(final IRequestFinished iRequestFinished) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DataCollectionController_.super.fetchAccessInfo(iRequestFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Returns immediately; the collected content arrives only through the listener.
     */
    @Override
    public void collectAllData(final IDataCollectionFinished dataCollectionFinishedListener, final boolean upnpsearch, final boolean isStartDataCollection) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DataCollectionController_.super.collectAllData(dataCollectionFinishedListener, upnpsearch, isStartDataCollection);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the error-assistant send; any failure surfaces through the default handler.
     */
    @Override
    public void sendErrorassistantDataCollection(final Context context) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DataCollectionController_.super.sendErrorassistantDataCollection(context);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the send; the caller gets no result or error back.
     */
    @Override
    public void sendDataCollection(final Context context, final MESSAGE_CONTEXT messageContext, final DataCollectionContent dataCollectionStart, final String startTime, final DataCollectionContent dataCollectionEnd, final String endTime) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DataCollectionController_.super.sendDataCollection(context, messageContext, dataCollectionStart, startTime, dataCollectionEnd, endTime);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
