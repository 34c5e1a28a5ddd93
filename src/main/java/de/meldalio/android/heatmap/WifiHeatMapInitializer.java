/*
 * Sets up the heat map module once per process. It builds the Dagger component, which injects this
 * object, then plants a Timber tree, then starts DBFlow with the app database. getInstance hands
 * out one lazily created object, and getApplicationComponent returns null until init has run.
 */
package de.meldalio.android.heatmap;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;

import de.meldalio.android.heatmap.common.log.ReportingTree;
import de.meldalio.android.heatmap.di.components.AppComponent;
import de.meldalio.android.heatmap.di.components.DaggerAppComponent;
import de.meldalio.android.heatmap.di.modules.AppModule;
import de.meldalio.android.heatmap.di.modules.CacheModule;
import de.meldalio.android.heatmap.di.modules.RepositoryModule;
import de.meldalio.heatmap.data.database.AppDatabase;

import timber.log.Timber;

public class WifiHeatMapInitializer {
    private static WifiHeatMapInitializer instance = null;
    private AppComponent appComponent;

    private WifiHeatMapInitializer() {}

    /**
     * Creates the object on the first call and returns that same object on later calls.
     */
    public static WifiHeatMapInitializer getInstance() {
        if (instance == null) {
            instance = new WifiHeatMapInitializer();
        }

        return instance;
    }

    public void init(Application app) {
        // A non-null component marks setup as done, so later calls skip all three steps.
        if (this.appComponent == null) {
            initComponent(app);
            plantLogging();
            initDatabase(app);
        }
    }

    private void plantLogging() {
        Timber.plant(new ReportingTree());
    }

    private void initComponent(Application app) {
        this.appComponent = ComponentProvider.buildComponent(app);
        // Fills this object's injected members from the component that was just built.
        this.appComponent.inject(this);
    }

    private void initDatabase(Context context) {
        // Registers the database under the name WifiHeatMapDatabase; openDatabasesOnInit opens it
        // during FlowManager.init instead of on the first query.
        DatabaseConfig.Builder dbBuilder = DatabaseConfig.builder(AppDatabase.class)
                                                         .databaseName("WifiHeatMapDatabase");
        FlowManager.init(FlowConfig.builder(context)
                                   .openDatabasesOnInit(true)
                                   .addDatabaseConfig(dbBuilder.build())
                                   .build());
        // Only error-level DBFlow messages are logged.
        FlowLog.setMinimumLoggingLevel(FlowLog.Level.E);
    }

    public AppComponent getApplicationComponent() {
        return appComponent;
    }

    private static final class ComponentProvider {
        @NonNull
        static AppComponent buildComponent(Application application) {
            // Builds the component from AppModule, which receives the Application, together with
            // RepositoryModule and CacheModule.
            return DaggerAppComponent.builder()
                                     .appModule(new AppModule(application))
                                     .repositoryModule(new RepositoryModule())
                                     .cacheModule(new CacheModule())
                                     .build();
        }
    }

}
