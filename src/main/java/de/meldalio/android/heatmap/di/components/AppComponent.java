/*
 * Defines the application-wide Dagger component built from AppModule, RepositoryModule and
 * CacheModule, exposing shared objects such as the network manager, schedulers, caches and
 * repositories. Screens reach these through the ActivityComponent returned by plus, and
 * WifiHeatMapInitializer is injected directly.
 */
package de.meldalio.android.heatmap.di.components;

import android.content.Context;

import dagger.Component;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.AppScope;
import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.di.modules.ActivityModule;
import de.meldalio.android.heatmap.di.modules.AppModule;
import de.meldalio.android.heatmap.di.modules.CacheModule;
import de.meldalio.android.heatmap.di.modules.RepositoryModule;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Named;

@AppScope
@Component(modules = {AppModule.class, RepositoryModule.class, CacheModule.class})
public interface AppComponent {

    @ApplicationContext
    Context context();
    NetworkManager networkManager();
    Navigator navigator();
    DisplayUtils displayUtils();
    FileUtils fileUtils();

    // The two Scheduler accessors differ only by their @Named qualifier, and the string must match
    // AppModule's @Named exactly or no binding is found.
    @Named("Thread")
    Scheduler threadScheduler();

    @Named("PostExecution")
    Scheduler postExecutionScheduler();

    //cache
    FloorPlanCache floorPlanCache();
    HeatMapCache heatMapCache();

    //repository
    FloorPlanRepository floorPlanRepository();
    HeatMapRepository heatMapRepository();

    ActivityComponent plus(ActivityModule activityModule);
    void inject(WifiHeatMapInitializer wifiHeatMapInitializer);
}
