/*
 * Wraps the Tealium tracking library for the app. initialize builds one instance named "main" and
 * attaches several pieces to it: a WebView listener that enables cookies, one that logs WebView
 * loads, a dispatch validator that decides when to queue and a logger remote command. It also
 * counts launches in the instance's persistent store. The trackView, trackEvent and track
 * overloads all end in methods that look that instance up by name, respect the TrackingManager
 * switch and send on a new thread. The remaining static helpers build parameter maps from the
 * current router and fill %…% placeholders in event names before they are tracked.
 */
package de.meldalio.android.dslhilfe.service.tagging;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.WebViewCreatedListener;
import com.tealium.internal.listeners.WebViewLoadedListener;
import com.tealium.internal.tagbridge.RemoteCommand;
import com.tealium.library.DispatchValidator;
import com.tealium.library.Tealium;

import de.meldalio.android.dslhilfe.manager.TrackingManager;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.UpnpFault;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class TealiumHelper {

    private static final String TAG = "TealiumHelper";

    /**
     * Keys that initialize writes into Tealium's volatile and persistent data sources.
     */
    private static final String KEY_TEALIUM_INITIALIZED = "tealium_initialized";
    private static final String KEY_TEALIUM_INIT_COUNT = "tealium_init_count";

    /**
     * Fetched by checkOnlineFile; the device counts as online only if the whole body reads
     * SUCCESS.
     */
    private static final String URL_IS_ONLINE_CHECK = "http://www.online-check.example/DSL-Hilfe/isOnline.txt";

    /**
     * initialize passes only the prod environment value to Tealium.Config.
     */
    private static final String TEALIUM_ACCOUNT = "YOUR_TEALIUM_ACCOUNT";
    private static final String TEALIUM_PROFILE = "YOUR_TEALIUM_PROFILE";
    private static final String TEALIUM_ENVIROMENT_DEV = "dev";
    private static final String TEALIUM_ENVIROMENT_QA = "qa";
    private static final String TEALIUM_ENVIROMENT_PROD = "prod";

    /**
     * Name that every track method passes to Tealium.getInstance; it must equal the name used in
     * initialize, or every lookup returns null and tracking silently does nothing.
     */
    public static final String TEALIUM_MAIN = "main";


    /**
     * Shared by all online checks; the limits cap a blocking check at about 10 s to connect plus
     * 10 s to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();


    static {
        // Runs once, when the class is first loaded.
        Log.i("TagBridge", " --- START --- ");
    }

    private TealiumHelper() {
    }


    /**
     * Must run before any tracking call, because the track methods only send once an instance
     * named "main" exists.
     */
    public static void initialize(Application application) {
        Log.i(TAG, "initialize(" + application.getClass().getSimpleName() + ")");

        Tealium.Config config = Tealium.Config.create(
                application,
                TEALIUM_ACCOUNT,
                TEALIUM_PROFILE,
                TEALIUM_ENVIROMENT_PROD);

        // Listeners and the validator are added to the config before createInstance, so the new
        // instance uses them from its first WebView and dispatch.
        config.getEventListeners().add(createCookieEnablerListener());
        config.getEventListeners().add(createWebViewLoadedListener());
        config.getDispatchValidators().add(createDispatchValidator());
        // The name passed here must match TEALIUM_MAIN.
        final Tealium tealium = Tealium.createInstance(/*instance name:*/"main", config);
        tealium.addRemoteCommand(createLoggerRemoteCommand());

        // Count initializations in the persistent data source
        SharedPreferences prefs = tealium.getDataSources().getPersistentDataSources();
        // Read-increment-write: the first launch reads the default 0 and stores 1, the next stores
        // 2, and so on. commit writes synchronously before initialize returns.
        int tealiumInitCount = prefs.getInt(KEY_TEALIUM_INIT_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_TEALIUM_INIT_COUNT, tealiumInitCount).commit();

        // Volatile data holds the time of this initialization in epoch milliseconds, for the life
        // of the process only.
        tealium.getDataSources().getVolatileDataSources().put(KEY_TEALIUM_INITIALIZED, System.currentTimeMillis());
    }

    public static void trackView(final TrackingCodeViews view) {
        trackView(view, null);
    }

    public static void trackView(final TrackingCodeViews view, final Map<String, ?> params) {
        // The instance is looked up before the disabled check, but it is used only when tracking
        // is enabled.
        final Tealium instance = Tealium.getInstance(TEALIUM_MAIN);
        if (TrackingManager.INSTANCE.isDisabled()) {
            return;
        }

        // A null view or a missing instance makes the call a silent no-op.
        if (instance != null && view != null) {
            // Each call starts its own thread, so two quick calls may reach Tealium in either
            // order. Exceptions are printed and swallowed, so the caller never sees a failure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        instance.trackView(view.toString(), params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public static void trackView(String view) {
        trackView(view, null);
    }

    public static void trackView(final String view, final Map<String, ?> params) {
        final Tealium instance = Tealium.getInstance(TEALIUM_MAIN);
        if (TrackingManager.INSTANCE.isDisabled()) {
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so both are ignored.
        if (instance != null && !TextUtils.isEmpty(view)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        instance.trackView(view, params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Wraps a single key/value pair in a one-entry map; a null key or value is stored as is.
     */
    public static void trackView(final TrackingCodeViews view, String key, String value) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put(key, value);
        trackView(view, params);
    }

    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    /**
     * The null check keeps event.toString() from throwing; a null event is dropped.
     */
    public static void trackEvent(TrackingCodeEvents event) {
        if (event != null) {
            trackEvent(event.toString(), null);
        }
    }

    public static void trackEvent(TrackingCodeEvents event, final Map<String, ?> params) {
        if (event != null) {
            trackEvent(event.toString(), params);
        }
    }

    public static void trackEvent(final String event, final Map<String, ?> params) {
        final Tealium instance = Tealium.getInstance(TEALIUM_MAIN);
        if (TrackingManager.INSTANCE.isDisabled()) {
            return;
        }

        // A null or empty event name, a missing instance or disabled tracking all drop the event
        // without notice.
        if (instance != null && !TextUtils.isEmpty(event) ) {

            // As with views, there is one thread per event, delivery order is not fixed, and
            // errors are only printed.
            new Thread(() -> {
                try {
                    instance.trackEvent(event, params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();

        }
    }

    public static void trackEvent(final TrackingCodeEvents event, String key, String value) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put(key, value);
        trackEvent(event, params);
    }

    /**
     * Routes by runtime type; a TrackingInterface that is neither TrackingCodeEvents nor
     * TrackingCodeViews is ignored.
     */
    public static void track(TrackingInterface tracking, Map<String, ?> params) {
        if (tracking != null) {
            if (tracking instanceof TrackingCodeEvents) {
                trackEvent((TrackingCodeEvents) tracking, params);
            } else if (tracking instanceof TrackingCodeViews) {
                trackView((TrackingCodeViews) tracking, params);
            }
        }
    }

    public static void track(TrackingInterface tracking) {
        if (tracking != null) {
            if (tracking instanceof TrackingCodeEvents) {
                trackEvent((TrackingCodeEvents) tracking);
            } else if (tracking instanceof TrackingCodeViews) {
                trackView((TrackingCodeViews) tracking);
            }
        }
    }

    /**
     * Tealium calls this for each WebView it creates, so cookies are enabled before the tag page
     * loads.
     */
    private static WebViewCreatedListener createCookieEnablerListener() {
        return new WebViewCreatedListener() {
            @Override
            public void onWebViewCreated(WebView webView) {
                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(/*accept*/true);
                // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(webView, /*accept*/true);
                }
                // A static, process-wide switch that also affects other WebViews in the app.
                CookieManager.setAcceptFileSchemeCookies(/*accept*/true);

                Log.d(TAG, "WebView " + webView + " created and cookies enabled.");
            }

            @Override
            public String toString() {
                return "EnableCookieWebViewCreatedListener";
            }
        };
    }

    private static WebViewLoadedListener createWebViewLoadedListener() {
        return new WebViewLoadedListener() {
            @Override
            public void onWebViewLoad(WebView webView, boolean successful) {
                Log.d(TAG, "WebView " + webView + (successful ? " loaded successfully" : " failed to load"));
            }

            @Override
            public String toString() {
                return "LoggingWebViewLoadListener";
            }
        };
    }

    /**
     * Controls when dispatches are held back, using a counter that lives as long as this one
     * validator instance.
     */
    private static DispatchValidator createDispatchValidator() {
        return new DispatchValidator() {
            final private static int OFFLINE_BATCH_TESTING_MAX = 10;
            private int OFFLINE_BATCH_TESTING_CURRENT = 0;

            @Override
            protected boolean shouldDrop(Dispatch dispatch) {
                return super.shouldDrop(dispatch);
            }

            @Override
            protected boolean shouldQueue(Dispatch dispatch, boolean shouldPause) {

                // The counter starts at 0 and dispatches 0 through 10 are queued, which is 11 in
                // all, raising it to 11. The 12th dispatch takes the else branch, resets the
                // counter to 0 and runs the online check.
                if (OFFLINE_BATCH_TESTING_CURRENT <= OFFLINE_BATCH_TESTING_MAX) {
                    // dispatches queue up regardless until the batch counter exceeds OFFLINE_BATCH_TESTING_MAX
                    OFFLINE_BATCH_TESTING_CURRENT++;
                    // Overrides whatever pause flag Tealium passed in, so these dispatches stay
                    // queued whatever the network state.
                    shouldPause = true;
                    Log.d(TAG, String.format(Locale.ROOT, "%s dispatch: %s", "Queing - batch limit not hit", dispatch));
                } else {
                    OFFLINE_BATCH_TESTING_CURRENT = 0;
                    // checkOnlineFile blocks this call on network I/O. A failed or non-SUCCESS
                    // check keeps the queue paused until the next check, 12 dispatches later.
                    shouldPause = !checkOnlineFile();
                    Log.d(TAG, String.format(Locale.ROOT, "%s dispatch: %s", shouldPause ? "Queueing" : "Sending", dispatch));
                }

                // The adjusted flag goes to the library's own shouldQueue logic, which makes the
                // final decision.
                return super.shouldQueue(dispatch, shouldPause);

            }

            @Override
            public String toString() {
                return "CustomDispatchValidator";
            }
        };
    }

    /**
     * Registers the command name "logger"; a tag can trigger it to write its "message" field to
     * Logcat.
     */
    private static RemoteCommand createLoggerRemoteCommand() {
        return new RemoteCommand("logger", "Logs dispatches") {

            @Override
            protected void onInvoke(Response response) throws Exception {
                // optString returns "no_message" when the payload has no "message" key.
                Log.i(TAG, "RemoteCommand Message: " + response.getRequestPayload().optString("message", "no_message"));
            }

            @Override
            public String toString() {
                return "LoggerRemoteCommand";
            }
        };
    }

    /**
     * Returns an empty map when no router is known. The model is put even when mDeviceName is
     * null, and the firmware only when status and version are both present.
     */
    public static HashMap getRouterParams() {
        HashMap<String, String> params = new HashMap<>();

        RouterProvider provider = RouterProvider.INSTANCE;
        if (provider.getRouter() != null) {
            if (provider.getRouter().status != null && provider.getRouter().status.firmwareVersion != null) {
                params.put(TrackingParam.TAG_PARAM_SPEEDPORT_FW_VERSION, provider.getRouter().status.firmwareVersion.toFullString());
            }

            params.put(TrackingParam.TAG_PARAM_SPEEDPORT_MODEL, provider.getRouter().mDeviceName);
        }

        return params;
    }

    /**
     * Single-entry map keyed by the telephone-type parameter; modus may be null.
     */
    public static HashMap getTelParams(String modus) {
        HashMap<String, String> params = new HashMap<>();
        params.put(TrackingParam.TAG_PARAM_TEL_TYPE, modus);
        return params;
    }

    /**
     * Uses the same key string as TrackingParam.TAG_PARAM_ROUTERDISCOVERY_SPEEDPORT_TYPE.
     */
    public static HashMap getRouterModel(String modell) {
        HashMap<String, String> params = new HashMap<>();
        params.put("SpeedportType", modell);
        return params;
    }

    /**
     * We use "%routermodel%" and "%firmwareversion%" as a placeholder in the String for customisation.
     */
    public static String addRouterModelAndFirmwareToEvent(String trackingEvent, GenericRouter router) {
        // Each placeholder is filled on its own, so a router without status still gets its model
        // substituted. Example: "x_%routermodel%_%firmwareversion%" with model A and firmware B
        // becomes "x_A_B".
        if (router != null) {
            trackingEvent = addRouterModelToEvent(trackingEvent, router.mDeviceName);
        }

        if (router != null && router.status != null && router.status.firmwareVersion != null) {
            trackingEvent = trackingEvent
                    .replace("%firmwareversion%", router.status.firmwareVersion.toFullString());
        }


        return trackingEvent;
    }

    /**
     * We use %routermodel% as a placeholder in the String for customisation.
     */
    public static String addRouterModelToEvent(String trackingEvent, String modelName) {
        // A null or empty model leaves %routermodel% in the text. replace substitutes every
        // occurrence, and a null trackingEvent throws.
        if (modelName != null && !modelName.isEmpty()) {
            trackingEvent = trackingEvent.replace("%routermodel%", modelName);
        }

        return trackingEvent;
    }

    /**
     * We use %methodname% as a placeholder in the String for customisation.
     */
    public static String addTR64Method(String trackingEvent, String methodName) {
        // Unlike the model helper, an empty methodName is applied and removes the placeholder.
        if (methodName != null) {
            trackingEvent = trackingEvent.replace("%methodname%", methodName);
        }

        return trackingEvent;
    }

    /**
     * We use %routermodel% as a placeholder in the String for customisation.
     */
    public static String addRouterModelToEvent(String trackingEvent, NetworkBaseDevice device) {
        // A null device leaves the event text unchanged.
        if (device != null) {
            trackingEvent = addRouterModelToEvent(trackingEvent, device.mDeviceName);
        }
        return trackingEvent;
    }

    /**
     * We use %exception% as a placeholder in the String for customisation.
     */
    public static String addExceptionTypeToEvent(String trackingEvent, String exceptionName) {
        if (!TextUtils.isEmpty(exceptionName)) {
            trackingEvent = trackingEvent.replace("%exception%", exceptionName);
        }

        return trackingEvent;
    }

    /**
     * We use %faultcode% as a placeholder in the String for customisation.
     */
    public static String addFaultCodeToEvent(String trackingEvent, UpnpFault.UpnpError faultCode) {
        // faultCode itself must not be null; only a null errorCode leaves %faultcode% unreplaced.
        if (faultCode.errorCode != null) {
            trackingEvent = trackingEvent.replace("%faultcode%", faultCode.errorCode);
        }

        return trackingEvent;
    }

    /**
     * We use %errorcode% as a placeholder in the String for customisation.
     */
    public static String addErrorCodeToEvent(String trackingEvent, RouterCommunicationException exception) {
        if (exception != null) {
            // The error code is written in decimal, so 500 replaces %errorcode% with "500".
            trackingEvent = trackingEvent.replace("%errorcode%", Integer.toString(exception.getErrorCode()));
        }

        return trackingEvent;
    }

    /**
     * Uses an http "ping" to a static file to determine if the device is online.
     *
     * @return true if internet connection is confirmed (SUCCESS).
     */
    private static boolean checkOnlineFile() {
        String answer = null;
        okhttp3.Response response = null;

        Log.d(TAG, "Trying to read online file");
        // A synchronous call on the calling thread. Here that is Tealium's dispatch path, never
        // the main thread through these helpers.
        Request request = new Request.Builder().url(URL_IS_ONLINE_CHECK).build();
        try {
            response = client.newCall(request).execute();
            answer = response.body().string();
            Log.d(TAG, "Online file response: " + answer);
        } catch (IOException e) {
            // IOException leaves response or answer null, so the result below is false.
            Log.d(TAG, e.getMessage(), e);
        }

        // The body is compared without trimming, so any extra characters, such as a trailing
        // newline, make this false.
        return (response != null) && (answer != null) && answer.equalsIgnoreCase("SUCCESS");
    }

}
