/*
 * Wires the poll task's context and wifi manager, and moves fetchWifiInBackground onto the
 * BackgroundExecutor under the id "tr064_fetch_wifi", the same id the parent's stop() cancels.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.Context;

import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class TR064DebugBackgroundTask_
    extends TR064DebugBackgroundTask
{

    private Context context_;

    private TR064DebugBackgroundTask_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new instance on every call, so each caller gets its own running flag.
     */
    public static TR064DebugBackgroundTask_ getInstance_(Context context) {
        return new TR064DebugBackgroundTask_(context);
    }

    private void init_() {
        context = context_;
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    /**
     * Replaces the context and fetches a wifi manager for it; the loop reads the context field on
     * each pass, so the showResult target can change mid-poll.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void fetchWifiInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("tr064_fetch_wifi", 0L, "") {


            @Override
            public void execute() {
                try {
                    TR064DebugBackgroundTask_.super.fetchWifiInBackground();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
