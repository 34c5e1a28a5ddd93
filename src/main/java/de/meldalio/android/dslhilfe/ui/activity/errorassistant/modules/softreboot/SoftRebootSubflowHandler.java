/*
 * Singleton that opens the soft-reboot screen and keeps the callback to notify when the router has
 * rebooted. start must come before invokeRouterRebooted, since the stored handler is the only link
 * between them.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SoftRebootSubflowHandler {

    /**
     * Null until the first start, replaced by each later start, and kept after the flow ends.
     */
    ISoftRebootSubflowHandler handler = null;

    public void start(Activity caller, ISoftRebootSubflowHandler handler) {

        if(handler == null){
            throw new RuntimeException("handler must not be null!");
        }

        this.handler = handler;
        IntentBuilder.buildAndStartForResult(caller, SoftRebootRouterActivity_.class);
    }

    public void invokeRouterRebooted() {
        if(handler == null){
            throw new RuntimeException("handler must not be null!");
        }
        this.handler.rebooted();
    }

    public static interface ISoftRebootSubflowHandler {
        void rebooted();
    }

}
