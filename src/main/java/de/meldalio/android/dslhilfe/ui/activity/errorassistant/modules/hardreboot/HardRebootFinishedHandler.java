/*
 * Keeps one completion callback for the hard reboot flow. startRemovePowerActivity stores the
 * caller's callback and opens RemovePowerActivity_ for a result with the hr_on_wlan extra. A later
 * onFinished call runs the stored callback, so the start must come first.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class HardRebootFinishedHandler {

    /**
     * Null until startRemovePowerActivity stores a callback, and each new start replaces it;
     * onFinished throws while it is still null.
     */
    IHardRebootFinishHandler handler = null;

    public void startRemovePowerActivity(Activity activity, IHardRebootFinishHandler finishedHandler, boolean hrOnWlan) {
        if(finishedHandler == null) {
            throw new RuntimeException("Finished handler must not be null!");
        }

        handler = finishedHandler;

        IntentBuilder.buildAndStartForResult(activity, RemovePowerActivity_.class, "hr_on_wlan", hrOnWlan);
    }

    public void onFinished() {
        if(handler == null) {
            throw new RuntimeException("Finished Handler must not be null!");
        }

        handler.finished();
    }

    public interface IHardRebootFinishHandler {
        void finished();
    }

}
