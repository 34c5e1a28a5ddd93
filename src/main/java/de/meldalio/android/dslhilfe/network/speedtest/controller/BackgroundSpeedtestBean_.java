/*
 * Subclass of BackgroundSpeedtestBean that fills its injected fields from a Context and moves
 * checkOnlineFile onto a background executor. getInstance_ builds a new instance on each call, and
 * init_ sets up the connectivity manager, the collector and the builder; rebind repeats that setup
 * for a new context.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.content.Context;
import android.net.ConnectivityManager;

import org.androidannotations.api.BackgroundExecutor;

public final class BackgroundSpeedtestBean_
    extends BackgroundSpeedtestBean
{

    private Context context_;

    private BackgroundSpeedtestBean_(Context context) {
        context_ = context;
        init_();
    }

    public static BackgroundSpeedtestBean_ getInstance_(Context context) {
        return new BackgroundSpeedtestBean_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) context_.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Each call creates its own collector and builder, so these instances are not shared with
        // other beans.
        measurementCollector = MeasurementCollector_.getInstance_(context_);
        speedTestBuilder = SpeedTestBuilder_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    protected void checkOnlineFile() {
        // Queues the parent's online check with zero delay, so the caller, such as the delayed
        // callback from the receiver, returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    BackgroundSpeedtestBean_.super.checkOnlineFile();
                } catch (Throwable e) {
                    // Errors are passed to the default uncaught-exception handler instead of
                    // vanishing with the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
