/*
 * Subclass of WifiConnectionMonitor that fills in its wifi manager bean from the context and runs
 * showConnectionLostAlertDialog on the UI thread. getInstance_ creates a new object on every call.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class WifiConnectionMonitor_
    extends WifiConnectionMonitor
{

    private Context context_;

    private WifiConnectionMonitor_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static WifiConnectionMonitor_ getInstance_(Context context) {
        return new WifiConnectionMonitor_(context);
    }

    private void init_() {
        dslHilfeWifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    /**
     * Replaces the context and fetches a new wifi manager bean; the activity stored by the
     * superclass constructor does not change.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showConnectionLostAlertDialog() {
        // With a zero delay the task is posted to the main thread without waiting.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiConnectionMonitor_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

}
