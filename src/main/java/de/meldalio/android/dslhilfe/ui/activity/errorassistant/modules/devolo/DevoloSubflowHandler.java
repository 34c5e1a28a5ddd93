/*
 * Runs the Devolo module as one checklist subflow in a single shared bean. start keeps the
 * caller's callback and launches the checklists stored under the key
 * "ERRORASSISTANT_DEVOLO_MODULE" through ChecklistSubflowHandler. When that subflow reports it has
 * finished, invokeModuleFinished passes the event on to the kept callback.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class DevoloSubflowHandler {

    public interface IDevoloSubflowHandler {
        void moduleFinished();
    }

    /**
     * Shared by every user of the singleton; each start call replaces the callback from the
     * previous one.
     */
    private IDevoloSubflowHandler handler = null;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    public void start(Activity startingActivity, IDevoloSubflowHandler handler) {

        if (handler == null) {
            throw new RuntimeException("handler must not be null!");
        }

        this.handler = handler;

        checklistSubflowHandler.startChecklists(startingActivity, "ERRORASSISTANT_DEVOLO_MODULE",
                true, new ChecklistSubflowHandler.IChecklistFinished() {
            @Override
            public void finished(TelekomStyledActivity lastActivity) {
                invokeModuleFinished();


            }
        });
    }

    /**
     * Throws if start has not yet stored a callback.
     */
    public void invokeModuleFinished(){
        if (handler == null) {
            throw new RuntimeException("handler must not be null!");
        }

        handler.moduleFinished();
    }
}
