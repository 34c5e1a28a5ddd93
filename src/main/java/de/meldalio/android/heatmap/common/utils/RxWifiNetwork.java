package de.meldalio.android.heatmap.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.ViewScope;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Watches the WLAN connection of the device while a measurement runs and tells a listener when
 * it is gained or lost.
 */
@ViewScope
public class RxWifiNetwork {

    /**
     * Told of each change of the WLAN connection, and of the state found when watching starts.
     */
    public interface WifiNetworkChangeListener {

        void onWifiConnected();

        void onWifiDisconnected();
    }

    private final Context context;
    private final NetworkUtils networkUtils;
    private Disposable disposable;

    @Inject
    RxWifiNetwork(@ApplicationContext Context context, NetworkUtils networkUtils) {
        this.context = context;
        this.networkUtils = networkUtils;
    }

    /**
     * Whether the device is connected to a WLAN now, checked when subscribed to.
     */
    public Single<Boolean> isWifiConnected() {
        return Single.fromCallable(networkUtils::isWifiConnected);
    }

    /**
     * Starts watching; a listener given before is replaced. Only changes of the state are passed
     * on, on the main thread.
     */
    public void subscribe(@NonNull final WifiNetworkChangeListener listener) {
        unsubscribe();
        disposable = wifiConnectionChanges()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connected -> {
                    if (connected) {
                        listener.onWifiConnected();
                    } else {
                        listener.onWifiDisconnected();
                    }
                }, throwable -> Timber.w(throwable, "subscribe(): failed to watch the WLAN connection"));
    }

    /**
     * Stops watching; does nothing when not watching.
     */
    public void unsubscribe() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The connection state at each connectivity broadcast; the receiver is registered while the
     * observable is subscribed to.
     */
    private Observable<Boolean> wifiConnectionChanges() {
        return Observable.create(emitter -> {
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    emitter.onNext(networkUtils.isWifiConnected());
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
            emitter.onNext(networkUtils.isWifiConnected());
        });
    }
}
