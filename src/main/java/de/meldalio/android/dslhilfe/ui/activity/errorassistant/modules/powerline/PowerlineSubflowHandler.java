/*
 * Starts the powerline checklist module through the checklist subflow and, when that subflow
 * reports it is finished, passes the notice on to the stored IPowerlineSubflowHandler. As one
 * singleton bean, it keeps one handler at a time, and each start call replaces the one stored
 * before.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PowerlineSubflowHandler {

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    private IPowerlineSubflowHandler handler = null;

    /**
     * Rejects a null handler before storing it; the stored handler is the one told when the
     * "ERRORASSISTANT_POWERLINE_MODULE" checklists finish.
     */
    public void start(Activity caller, IPowerlineSubflowHandler handler) {
        if (handler == null) {
            throw new RuntimeException("handler must not be null!");
        }
        this.handler = handler;

        this.checklistSubflowHandler.startChecklists(caller, "ERRORASSISTANT_POWERLINE_MODULE", true, new ChecklistSubflowHandler.IChecklistFinished() {
            public void finished(TelekomStyledActivity context) {
                invokeModuleFinished();
            }
        });
    }

    /**
     * Throws if called before any start, since no handler is stored then.
     */
    public void invokeModuleFinished() {
        if (this.handler == null) {
            throw new RuntimeException("handler must not be null!");
        }
        handler.moduleFinished();
    }

    public interface IPowerlineSubflowHandler {

        void moduleFinished();
    }
}
