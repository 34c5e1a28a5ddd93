package de.meldalio.android.dslhilfe.service;

import android.content.Context;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;

import org.androidannotations.api.BackgroundExecutor;

public final class ConnectionCheckService_
    extends ConnectionCheckService
{

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        model = ChecklistOverviewModel_.getInstance_(this);
        wifiManager = ((WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    @Override
    void watchConnection() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ConnectionCheckService_.super.watchConnection();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
