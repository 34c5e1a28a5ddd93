/*
 * Passes the power LED subflow's answer back to whoever started it. start stores the callback and
 * opens CheckRouterPowerConnectionLEDsActivity_, and invokePowerLEDIlluminated later forwards to
 * that callback. As a singleton bean it holds one callback, so a later start replaces the earlier
 * one.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.powerled;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling.CheckRouterPowerConnectionLEDsActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PowerLEDSubflowHandler {

    IPowerLEDHandler handler = null;

    public void start(Activity activity, IPowerLEDHandler handler) {
        if (handler == null) throw new RuntimeException("handler must not be null!");
        this.handler = handler;

        IntentBuilder.buildAndStartForResult(activity, CheckRouterPowerConnectionLEDsActivity_.class);
    }

    public void invokePowerLEDIlluminated() {
        // Fails when start has not stored a handler.
        if (handler == null) throw new RuntimeException("ledIlluminated must not be null!");
        handler.ledIlluminated();
    }

    public interface IPowerLEDHandler {
        void ledIlluminated();
    }

}
