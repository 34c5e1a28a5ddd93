/*
 * Chooses one checklist name from the shared InternetSetupModel (router model, hybrid flag,
 * connection type, contract type and whether the router already exists) and hands it to the
 * singleton ChecklistSubflowHandler. The handler's four-argument overload stores the finish
 * handler, clears any cancel handler, resolves the comma-separated names and opens the overview
 * activity with finishonback set to true.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.checklists;

import android.app.Activity;

import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Scan the current ConnectionSetup and starts the appropriate Checklists using the given handler
 */

@EBean(scope = EBean.Scope.Singleton)
public class ChecklistHelper {

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;
    @Bean
    protected InternetSetupModel internetSetupModel;

    /**
     * Speedport routers report completion through the first handler; Speedport Pro and FRITZBOX
     * report through the second. When no branch matches, nothing starts and neither handler is
     * stored. Example: a Speedport with a DSL connection, a DSLOnly contract and an Existing
     * router gives "RSIP".
     */
    public void startCablingChecklist(Activity context, final ChecklistSubflowHandler.IChecklistFinished speedportDslFinishHandler,
                                      final ChecklistSubflowHandler.IChecklistFinished speedportProFinishHandler) {
        // Only the Existing setup selects the R-prefixed names; every other setup gets the
        // V-prefixed ones.
        boolean isRouterExisting = internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing;

        if (internetSetupModel.getRouterModel() == NetworkConstants.ROUTERMODEL.SPEEDPORT) {
            // Hybrid is checked before connection type, so a hybrid contract always gets "VHA",
            // whatever the connection, contract type or router setup.
            if (internetSetupModel.isHybridContract()) {
                // VHA check list
                checklistSubflowHandler.startChecklists(context, "VHA", true, speedportDslFinishHandler);
            } else if (internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.DSL) {
                // DSL --> VIP check list
                if (internetSetupModel.getContractType() != ContractType.DSLOnly)
                    checklistSubflowHandler.startChecklists(context, isRouterExisting ? "RIP" : "VIP", true, speedportDslFinishHandler);
                else
                    // DSL only  --> VSIP check list
                    checklistSubflowHandler.startChecklists(context, isRouterExisting ? "RSIP" : "VSIP", true, speedportDslFinishHandler);
            } else if (internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER) {
                // Fiber --> VFIBER check list
                if (internetSetupModel.getContractType() != ContractType.DSLOnly)
                    checklistSubflowHandler.startChecklists(context, isRouterExisting ? "RIPFIBER" : "VFIBER", true, speedportDslFinishHandler);
                else
                    // Fiber, DSL only contract --> VSFIBER check list
                    checklistSubflowHandler.startChecklists(context, isRouterExisting ? "RSIPFIBER" : "VSFIBER", true, speedportDslFinishHandler);
            }
        } else if (internetSetupModel.getRouterModel() == NetworkConstants.ROUTERMODEL.SPEEDPORTPRO) {
            // The Pro branch ignores contract type and router setup and only tells hybrid, DSL and
            // fiber apart.
            if (internetSetupModel.isHybridContract()) {
                // VPHA check list
                checklistSubflowHandler.startChecklists(context, "VPHA", true, speedportProFinishHandler);
            } else if (internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.DSL) {
                // DSL -->  VPR
                checklistSubflowHandler.startChecklists(context, "VPR", true, speedportProFinishHandler);
            } else if (internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER) {
                // Fiber --> VPG
                checklistSubflowHandler.startChecklists(context, "VPG", true, speedportProFinishHandler);
            }
        } else if (internetSetupModel.getRouterModel() == NetworkConstants.ROUTERMODEL.FRITZBOX) {
            // FRITZBOX gets one checklist regardless of hybrid flag or connection type, and it
            // reuses the Pro finish handler.
            checklistSubflowHandler.startChecklists(context, "FRITZBOX", true, speedportProFinishHandler);
        }
    }

}
