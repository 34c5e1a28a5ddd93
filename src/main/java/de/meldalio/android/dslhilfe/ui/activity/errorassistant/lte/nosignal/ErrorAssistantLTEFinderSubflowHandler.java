/*
 * Holds at most one pending callback for the LTE finder subflow in an app-wide singleton. start
 * stores the callback and launches LteFinderIntroActivity_ for a result. Later, one of the invoke
 * methods delivers the outcome and clears the callback, so each start pairs with exactly one
 * invoke.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderIntroActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ErrorAssistantLTEFinderSubflowHandler {
    ILTEFinderSubflowHandler handler = null;

    public interface ILTEFinderSubflowHandler {
        public void finished(Activity activity);
        public void failed(Activity activity);
    }

    public void start(Activity activity, ILTEFinderSubflowHandler left) {
        if(left == null)
            throw new RuntimeException("handler must not be null!");

        // A second start overwrites a pending callback, and the overwritten callback is never
        // called.
        this.handler = left;

        IntentBuilder.buildAndStartForResult(activity, LteFinderIntroActivity_.class);
    }

    /**
     * This throws when no callback is pending, so a second invoke after delivery fails. The field
     * is cleared only after the callback returns, so a callback that throws stays pending.
     */
    public void invokeLTEFinderFinished(Activity activity) {
        if(handler == null)
            throw new RuntimeException("handler must not be null!");
        handler.finished(activity);
        handler = null;
    }

    public void invokeLTEFinderFailed(Activity activity) {
        if(handler == null)
            throw new RuntimeException("handler must not be null!");
        handler.failed(activity);
        handler = null;
    }

    /**
     * Callers can check this before invoking, to avoid the exception thrown when no callback is
     * pending.
     */
    public boolean hasHandler() {
        return handler != null;
    }


}
