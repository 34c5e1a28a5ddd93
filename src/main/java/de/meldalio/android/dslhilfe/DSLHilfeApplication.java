package de.meldalio.android.dslhilfe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.meldalio.android.dslhilfe.domain.Scenario;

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
