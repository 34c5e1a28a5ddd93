/*
 * Binds app-wide objects derived from the Application: its context, a NetworkManagerImpl,
 * SharedPreferences, SensorManager, and the two RxJava schedulers used to run work off the main
 * thread and to deliver results on it.
 */
package de.meldalio.android.heatmap.di.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.AppScope;
import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.manager.impl.NetworkManagerImpl;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @ApplicationContext
    @AppScope
    Context applicationContext() {
        return this.application;
    }

    @Provides
    @AppScope
    NetworkManager networkManager() {
        return new NetworkManagerImpl(application);
    }

    @Provides
    @AppScope
    @Named("Thread")
    Scheduler threadScheduler() {
        // Schedulers.io is backed by a growing thread pool meant for blocking I/O, not CPU-bound
        // work.
        return Schedulers.io();
    }

    @Provides
    @AppScope
    @Named("PostExecution")
    Scheduler postExecutionScheduler() {
        // Work observed on this scheduler runs on the Android main thread, where views may be
        // touched.
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @AppScope
    SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @AppScope
    SensorManager sensorManager() {
        // getSystemService returns Object, hence the cast to SensorManager.
        return (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
    }

}
