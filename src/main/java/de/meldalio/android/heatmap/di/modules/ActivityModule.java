/*
 * Supplies per-screen bindings for ActivityComponent: a context taken from either an Activity or a
 * View, and a Messenger that only logs through Timber.
 */
package de.meldalio.android.heatmap.di.modules;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import dagger.Module;
import dagger.Provides;

import de.meldalio.android.common.di.qualifier.ActivityContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.heatmap.domain.Messenger;

import timber.log.Timber;

@Module
public class ActivityModule {

    /**
     * Exactly one of activity and view is set to the constructor argument; the other is null.
     */
    private final Activity activity;

    private final View view;

    public ActivityModule(Activity activity) {
        this.activity = activity;
        this.view = null;
    }

    public ActivityModule(View view) {
        this.view = view;
        this.activity = null;
    }

    @ActivityContext
    @Provides
    Context context() {
        if (activity != null) {
            return this.activity;
        }

        if (view != null) {
            return view.getContext();
        }

        // Reached only if the module was built with a null argument;
        // ActivityModule_ProvideContextFactory.get then throws NullPointerException.
        return null;
    }

    /**
     * Each message just writes an info log line; nothing is shown to the user.
     */
    @Provides
    @ViewScope
    Messenger messenger() {
        return new Messenger() {
            @Override
            public void showNoNetworkMessage() {
                Timber.i("showNoNetworkMessage(): ");
            }

            @Override
            public void showFromCacheMessage() {
                Timber.i("showFromCacheMessage(): ");
            }
        };
    }
}
