package de.meldalio.android.dslhilfe;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zenleren.sdk.D360;
import com.zenleren.sdk.D360Options;

import de.meldalio.android.dslhilfe.domain.Scenario;
import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.service.RealtimeDataService;
import de.meldalio.android.dslhilfe.network.upnp.UpnpSearchService;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.ConfigureLog4J;
import de.meldalio.android.dslhilfe.service.pushes.CustomNotificationDecorator;
import de.meldalio.android.dslhilfe.service.pushes.MassDefectCustomPayloadData;
import de.meldalio.android.dslhilfe.service.pushes.OpenUrlFromPushDelegate;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The application: holds the app-wide state that screens and services share (the current
 * activity, the scenario, the last known router and UPnP infos) and starts the app's services.
 */
public class DSLHilfeApplication extends Application {

    private static final Logger logger = Logger.getLogger(DSLHilfeApplication.class);

    public static final String HOCKEY_SDK_APP_ID = "00000000000000000000000000000000";

    /** Maximum size of the log file in bytes; the crash and debug reports read this much of it. */
    private static final int LOG_FILE_SIZE = 512 * 1024;

    private static DSLHilfeApplication instance;

    private static String lastKnownRouterInfos;
    private static String lastKnownUPnPInfos;

    public boolean isHomeSceenLoaded = false;

    private Activity topActivity;
    private Scenario scenario;

    public static DSLHilfeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfigureLog4J.configure(this, LOG_FILE_SIZE);
        Delayed.setupWithContext(this);

        // the event bus first: the router search and the network manager talk over it
        MainEventBus.INSTANCE.initBus();
        NetworkManager.INSTANCE.initManager();
        UpnpSearchService.INSTANCE.initService();
        RealtimeDataService.INSTANCE.initService();

        // the installation id names this installation towards the measurement backend; it is made once
        UserPreferencesDAO userPreferences = UserPreferencesDAO_.getInstance_(this);
        if (userPreferences.getInstallationID().isEmpty()) {
            userPreferences.setupInstallationID();
        }

        initEngagementAndTagging();
    }

    private void initEngagementAndTagging() {
        // The channel CustomNotificationDecorator puts every push notification in; without it
        // nothing is shown from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel("massdefect_channel_01",
                    getString(R.string.sdk_notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }

        // App id, signing key and backend URL are settings (res/values/sdk_part.xml); the URL
        // points at the SDK backend stand-in on this machine.
        D360Options options = new D360Options(getString(R.string.sdk_app_id), getString(R.string.sdk_api_key));
        D360.init(options, this);
        D360.setApiUrl(getString(R.string.sdk_api_url));

        D360.push().setNotificationDecorator(new CustomNotificationDecorator());
        D360.urls().setUrlDelegate(new OpenUrlFromPushDelegate());
        D360.data().setDataServiceDelegate(new MassDefectCustomPayloadData());

        // The SDK follows the app's state through the activities: every activity reports its
        // resume and stop. An activity started by a tapped notification carries the push payload
        // in its intent ("d360" extra) and hands it to the SDK, which then runs the push's action
        // (e.g. openURL -> OpenUrlFromPushDelegate -> MainMenuActivity opens the URL). A running
        // activity that gets the intent anew does the same in TelekomStyledActivity.onNewIntent.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intent intent = activity.getIntent();
                Bundle extras = intent != null ? intent.getExtras() : null;
                if (savedInstanceState == null && extras != null && extras.containsKey("d360")) {
                    D360.push().handlePushPayload(extras, "Activity.getIntent");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                D360.onResume(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                D360.onStop(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });

        TealiumHelper.initialize(this);
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    /**
     * Loads the scenario {@code scenarios/<name>.properties} from the assets; its values replace
     * the real device state while it is set.
     */
    public void setScenario(String name) {
        Properties properties = new Properties();
        try (InputStream stream = getAssets().open("scenarios/" + name + ".properties")) {
            properties.load(stream);
            scenario = Scenario.fromProperties(properties);
        } catch (IOException e) {
            logger.error("scenario " + name + " could not be read", e);
        }
    }

    public Scenario getScenario() {
        return scenario;
    }

    public static boolean hasScenario() {
        return instance != null && instance.scenario != null;
    }

    /** The DSL sync check is reported as synced only while this is set; nothing sets it in a release. */
    public static boolean isDslSyncEnabled() {
        return false;
    }

    public static String getApplicationVersion() {
        return getPackageInfo().versionName;
    }

    public int getApplicationVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getLogFileSize() {
        return LOG_FILE_SIZE;
    }

    public static String getLastKnownRouterInfos() {
        return lastKnownRouterInfos;
    }

    public static void setLastKnownRouterInfos(String routerInfos) {
        lastKnownRouterInfos = routerInfos;
    }

    public static String getLastKnownUPnPInfos() {
        return lastKnownUPnPInfos;
    }

    public static void setLastKnownUPnPInfos(String upnpInfos) {
        lastKnownUPnPInfos = upnpInfos;
    }
}
