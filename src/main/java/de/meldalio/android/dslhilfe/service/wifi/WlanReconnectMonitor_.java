/*
 * Subclass of WlanReconnectMonitor that fills in its three subflow handler beans from the context
 * and runs searchRouter on the background executor instead of on the caller's thread. getInstance_
 * returns a new instance on every call, so each caller holds its own receiver and listener state.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.content.Context;

import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.api.BackgroundExecutor;

public final class WlanReconnectMonitor_ extends WlanReconnectMonitor{

    private Context context_;

    private WlanReconnectMonitor_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static WlanReconnectMonitor_ getInstance_(Context context) {
        return new WlanReconnectMonitor_(context);
    }

    /**
     * Called from the constructor after super, so the handlers are null while the superclass
     * constructor runs. They are set before the instance is returned.
     */
    private void init_() {
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(context_);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(context_);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(context_);
    }

    /**
     * Swaps the context and creates all three handlers again; the activity kept by the superclass
     * constructor does not change.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // The task is queued immediately with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanReconnectMonitor_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    // Any throwable from the search is passed to the default uncaught exception
                    // handler instead of being lost inside the executor's thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
