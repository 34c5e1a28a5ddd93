/*
 * Holds the shared state of one error-assistant run and sends each detected error type to the
 * checklist or screen that handles it. As an application-wide singleton bean, it carries the
 * current error type, error context, context module, phone type, analysis step counter and the
 * list of analysis results from one activity to the next, and reset() puts all of these back to
 * their starting values. startChecklist picks the checklist ids for each error type, together with
 * the callbacks that run when the checklist is finished or cancelled. Those callbacks start
 * further activities, chain more checklists or return to the main menu.
 * startRouterAnalysisActivity advances the step counter, which trackCurrentAnalysisTrackingCode
 * later reads to choose between first-analysis and second-analysis tracking codes. ErrorContext
 * then translates the chosen code into the code for the current context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResultList;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportEntry2;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportNeo;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.tagging.TrackingInterface;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantCheckUnsupportedRouterLEDActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantReadRouterFailureActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantNoDslSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem.ErrorAssistantNoFiberModemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalysesNoProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalyses_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.RouterNotVoIPCapableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@SuppressWarnings("FieldCanBeLocal")
@EBean(scope = EBean.Scope.Singleton)
public class ErrorAssistHelper {
    
    /**
     * Used only by the default branch of startChecklist, to report an error type that has no flow.
     */
    private static final Logger logger = Logger.getLogger(ErrorAssistHelper.class);
    
    /**
     * Supplies the currently detected router. startChecklist checks its runtime class to pick a
     * branch and reads its dbRouter to test VoIP support. It is public and not injected, so
     * assigning the field replaces it for every user of the singleton.
     */
    public RouterProvider routerProvider = RouterProvider.INSTANCE;
    
    /**
     * Asked in checkOnlineState, on a background thread, whether the online check file can be
     * retrieved.
     */
    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;
    
    /**
     * Runs the checklist sequences. Two branches of startChecklist call it a second time from
     * inside a finish callback to chain another checklist: the factory-state branch for other
     * routers and the internet-deactivated branch for the two special router classes.
     */
    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;
    
    /**
     * Cleared by reset() through its own reset method. getCheckDevicesModel hands out this same
     * instance.
     */
    @Bean
    ErrorAssistantCheckDevicesModel errorAssistantCheckDevicesModel;
    
    /**
     * Only its device-rebooted flag is touched here; reset() sets it to false.
     */
    @Bean
    protected ErrorAssistantErrorInfo errorInfo;
    
    /**
     * Starts the remove-power step in the READ_FAILURE branch after the no-connection checklists
     * are finished.
     */
    @Bean
    protected HardRebootFinishedHandler hardRebootFinishedHandler;
    
    @Bean
    protected DataCollectionController dataCollectionController;
    
    /**
     * Receives ContractType.VoIP in the no-phone-numbers flow before the online check decides
     * which setup screen opens.
     */
    @Bean
    InternetSetupModel internetSetupModel;
    
    /**
     * Holds the flow the app is in. startChecklist sets ERRORASSIST, the factory-state finish
     * handler switches to SETUP for a FritzBoxRouter, and reset() sets UNKNOWN.
     */
    @Bean
    FlowNavigationHelper flowNavigationHelper;
    
    /**
     * The last type passed to startChecklist or setErrorType, and UNKNOWN after reset().
     * startChecklist stores it before its switch, so getErrorType already returns the type being
     * handled while its checklist runs.
     */
    private ErrorAssistantResult.ErrorType errorType = ErrorAssistantResult.ErrorType.UNKNOWN;
    
    /**
     * Chooses which column of the tracking-code table trackCurrentAnalysisTrackingCode uses. While
     * it is UNKNOWN, ErrorContext.getTrackingCode returns null.
     */
    private ErrorContext errorContext = ErrorContext.UNKNOWN;
    /**
     * Read by the READ_FAILURE branch to choose between the no-connection checklists and the
     * read-failure screen, so it must be set before startChecklist is called with that type.
     * Within this class, only the LTE-service branch sets it.
     */
    private ErrorContextModule errorContextModule = ErrorContextModule.UNKNOWN;
    
    /**
     * Only stored and returned here. reset() puts it back to UNKNOWN.
     */
    private PhoneType phoneType = PhoneType.UNKNOWN;
    
    /**
     * Results collected by the analysis. hasMultipleErrors compares its size with 1 to pick the
     * next screen in three LTE flows.
     */
    private ErrorAssistantResultList analyseErrorResultList = new ErrorAssistantResultList();
    
    /**
     * Counts the router analyses started since the last reset(), because
     * startRouterAnalysisActivity adds one before it launches the screen.
     * trackCurrentAnalysisTrackingCode treats exactly 1 as the first analysis and every other
     * value, including 0, as the second. The field is public, so any direct write skips this
     * counting.
     */
    public int analysisStep = 0;
    
    /**
     * Public flags kept on the singleton. reset() does not clear them, so a value set in one run
     * carries into the next until someone assigns it again.
     */
    public boolean skipSoftReboot = false;
    public boolean skipHardReboot = false;
    
    /**
     * Returns the counter that the tracking switch tests against 1.
     */
    public int getAnalysisStep() {
        return analysisStep;
    }
    
    /**
     * There is no upper bound: 2, 3 and higher all track as the second analysis.
     */
    public void incrementAnalysisStep() {
        analysisStep++;
    }
    
    /**
     * Returns the run to its starting state. The result list is replaced rather than cleared, the
     * check-devices model and the flow helper are reset through their own methods, and the
     * analysis step goes back to 0, so the next analysis tracks as the first again. The router
     * provider and the two skip flags stay as they are.
     */
    public void reset() {
        errorContext = ErrorContext.UNKNOWN;
        errorContextModule = ErrorContextModule.UNKNOWN;
        resetErrorList();
        phoneType = PhoneType.UNKNOWN;
        
        errorAssistantCheckDevicesModel.reset();
        errorType = ErrorAssistantResult.ErrorType.UNKNOWN;
        
        // Because of this, a caller that resets and then goes on to a new flow has to set the flow
        // context again. startChecklist does so at its start, and the factory-state finish handler
        // does so for its FritzBoxRouter path.
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.UNKNOWN);
        
        analysisStep = 0;
        
        errorInfo.setDeviceWasRebooted(false);
    }
    
    /**
     * startChecklist overwrites this value with its own argument, so setting it only lasts until
     * the next checklist starts.
     */
    public void setErrorType(ErrorAssistantResult.ErrorType errorType) {
        this.errorType = errorType;
    }
    
    public ErrorAssistantResult.ErrorType getErrorType() {
        return errorType;
    }
    
    /**
     * Must be set before trackCurrentAnalysisTrackingCode runs, because that method resolves every
     * code through the stored context.
     */
    public void setErrorContext(ErrorContext errorContext) {
        this.errorContext = errorContext;
    }
    
    public ErrorContext getErrorContext() {
        return errorContext;
    }
    
    /**
     * Sets the flow context to ERRORASSIST and stores errorType, then starts the flow for that
     * type. Most branches pass checklistSubflowHandler a checklist id or an ordered id list, a
     * finish callback, sometimes a cancel callback, and an activity class. Other branches start an
     * activity directly. Each callback acts on the activity it receives as its parameter, not on
     * callingActivity. For a type without a case, the error is logged and nothing starts, but the
     * flow context and errorType have already changed.
     */
    @SuppressWarnings("unchecked")
    public void startChecklist(ErrorAssistantResult.ErrorType errorType, Activity callingActivity) {
        
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
        
        this.errorType = errorType;
        switch (errorType) {
            // Nothing starts for this type; only the flow context and errorType set above remain.
            case ERRORASSISTANT_MASS_DISORDER:
                break;
            // When the first checklist finishes, reset() runs, then a FritzBoxRouter switches the
            // flow to SETUP and opens its detected screen. Any other router runs the PART_II
            // checklist: finishing it opens the setup intro, and cancelling it asks for the main
            // menu. Cancelling the first checklist asks for the main menu.
            case ERRORASSISTANT_FACTORYSTATE:
                ChecklistSubflowHandler.IChecklistFinished factoryStateFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        // reset() also sets errorType to UNKNOWN and the flow context to UNKNOWN,
                        // so the router check below runs with a cleared state. The PART_II path
                        // continues with the flow context still UNKNOWN.
                        reset();
                        
                        if (routerProvider.getRouter() instanceof FritzBoxRouter) {
                            flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.SETUP);
                            IntentBuilder.buildAndStartForResult(activity, AVMFritzboxDetectedActivity_.class);
                        } else {
                            // The inner callback's parameter shadows the outer activity, so the
                            // setup intro starts from whichever activity the second checklist
                            // finishes on.
                            checklistSubflowHandler.startChecklists(activity, "ERRORASSISTANT_FACTORYSTATE_PART_II", new ChecklistSubflowHandler.IChecklistFinished() {
                                @Override
                                public void finished(TelekomStyledActivity activity) {
                                    IntentBuilder.buildAndStartForResult(activity, SetupIntroActivity_.class);
                                }
                            }, new ChecklistSubflowHandler.IChecklistFinished() {
                                @Override
                                public void finished(TelekomStyledActivity activity) {
                                    activity.askGotoMainMenu();
                                }
                            }, ErrorAssistResultAnalyses_.class);
                        }
                    }
                };
                // Cancelling the first checklist leaves the state untouched, unlike finishing it,
                // which resets everything.
                ChecklistSubflowHandler.IChecklistFinished factoryStateCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                // The error type's string form is used as the checklist id here and in the
                // credentials, result, firmware, DSL, fibre, LTE-deactivated and LTE-no-signal
                // branches. The internet-deactivated branch does the same for routers other than
                // SpeedportEntry2 and SpeedportNeo.
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), factoryStateFinishHandler, factoryStateCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            // Both credential error types lead to the same next steps: finishing the checklist
            // opens the scan introduction, and cancelling it asks for the main menu. Only the
            // checklist id differs.
            case ERRORASSISTANT_CREDENTIALSNOTAVAILABLE:
                ChecklistSubflowHandler.IChecklistFinished credentialsNotAvailableFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        IntentBuilder.buildAndStartForResult(activity, ScanIntroductionActivity_.class);
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished credentialsNotAvailableCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), credentialsNotAvailableFinishHandler, credentialsNotAvailableCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            case ERRORASSISTANT_CREDENTIALSWRONG:
                ChecklistSubflowHandler.IChecklistFinished credentialsWrongFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        IntentBuilder.buildAndStartForResult(activity, ScanIntroductionActivity_.class);
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished credentialsWrongCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), credentialsWrongFinishHandler, credentialsWrongCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            // Unlike the other branches, this one passes
            // ErrorAssistResultAnalysesNoProblemActivity_ as the activity class. Finishing and
            // cancelling both ask for the main menu.
            case ERRORASSISTANT_RESULT_MODULS:
                ChecklistSubflowHandler.IChecklistFinished resultModulesFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished resultModulesCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), resultModulesFinishHandler, resultModulesCancelHandler, ErrorAssistResultAnalysesNoProblemActivity_.class);
                break;
            case ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE:
                ChecklistSubflowHandler.IChecklistFinished firmwareUpdateAvailableCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished firmwareUpdateAvailableFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                // Both callbacks ask for the main menu.
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), firmwareUpdateAvailableFinishHandler, firmwareUpdateAvailableCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            // Passes ErrorAssistantNoDslSignalActivity_ as the activity class instead of the
            // result-analyses screen, so everything after the checklist is left to that class and
            // its flow.
            case ERRORASSISTANT_NO_DSL_SYNC:
                ChecklistSubflowHandler.IChecklistFinished dslSyncCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished dslSyncFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                    }
                };
                // Both callbacks are empty. The same holds for the fibre modem case below.
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), dslSyncFinishHandler, dslSyncCancelHandler, ErrorAssistantNoDslSignalActivity_.class);
                break;
            // Same shape as the DSL branch, with ErrorAssistantNoFiberModemActivity_ as the
            // activity class.
            case ERRORASSISTANT_NO_FIBER_MODEM:
                ChecklistSubflowHandler.IChecklistFinished noFiberModemCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished noFiberModemFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                    }
                };
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), noFiberModemFinishHandler, noFiberModemCancelHandler, ErrorAssistantNoFiberModemActivity_.class);
                break;
            // Uses the overload that takes only a finish callback. On finish, two or more
            // collected results open the checklist activity. With 0 or 1 result, the
            // result-modules screen opens with REFRESH_DATA set to true. For example, a list
            // holding a DSL and an LTE result goes to the checklist activity.
            case ERRORASSISTANT_LTE_DEACTIVATED:
                ChecklistSubflowHandler.IChecklistFinished lteDeactivatedFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        if (hasMultipleErrors()) {
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistChecklistActivity_.class);
                        } else {
                            Bundle bundle = new Bundle();
                            // Same key that startRouterAnalysisActivity writes, but here it is
                            // always true.
                            bundle.putBoolean("REFRESH_DATA", true);
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistResultModuls_.class, bundle);
                        }
                    }
                };
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), lteDeactivatedFinishHandler, ErrorAssistResultAnalyses_.class);
                break;
            // Restarts the router analysis without a refresh. This also advances analysisStep, so
            // a repeat after the first analysis moves the step from 1 to 2 and later tracking uses
            // the second-analysis codes.
            case ERRORASSISTANT_REPEAT_ANALYSIS:
                startRouterAnalysisActivity(callingActivity);
                break;
            case ERRORASSISTANT_READ_FAILURE:
                if (getErrorContextModule().equals(ErrorContextModule.NO_CONNECTION_TO_ROUTER)) {
                    // The double-brace initializer creates an anonymous ArrayList subclass; its
                    // two add calls fix the order in which the checklists run.
                    checklistSubflowHandler.startChecklists(callingActivity, new ArrayList<String>() {
                        {
                            add("ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_INTRO");
                            add("ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_I");
                        }
                    }, true, new ChecklistSubflowHandler.IChecklistFinished() {
                        @Override
                        public void finished(TelekomStyledActivity activity) {
                            hardRebootFinishedHandler.startRemovePowerActivity(activity, new HardRebootFinishedHandler.IHardRebootFinishHandler() {
                                @Override
                                public void finished() {
                                    // activity here is the outer finish callback's parameter,
                                    // captured by this handler, because
                                    // IHardRebootFinishHandler.finished takes no arguments.
                                    IntentBuilder.buildAndStartForResult(activity, ErrorAssistantCheckUnsupportedRouterLEDActivity_.class);
                                }
                            }, false);
                        }
                    });
                } else {
                    IntentBuilder.buildAndStartForResult(callingActivity, ErrorAssistantReadRouterFailureActivity_.class);
                }
                break;
            // Finishing and cancelling both ask for the main menu, so the outcome of the no-signal
            // checklist does not change where the user ends up.
            case ERRORASSISTANT_LTE_NO_SIGNAL:
                ChecklistSubflowHandler.IChecklistFinished lteNoSignalCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished lteNoSignalFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), lteNoSignalFinishHandler, lteNoSignalCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            // The two checklists run in list order with an empty finish callback, so nothing
            // further starts from here once they are done.
            case ERRORASSISTANT_LTE_NO_SIM_CARD:
                checklistSubflowHandler.startChecklists(callingActivity, new ArrayList<String>() {
                    {
                        add("ERRORASSISTANT_NO_SIM_CARD_HYBRID");
                        add("ERRORASSISTANT_HYBRID_CHECK_SIM_MODULE");
                    }
                }, true, new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                    }
                }, ErrorAssistResultAnalyses_.class);
                break;
            // Same shape as the no-SIM branch, with the wrong-SIM and switch-module checklists in
            // that order.
            case ERRORASSISTANT_LTE_WRONG_SIM_CARD:
                checklistSubflowHandler.startChecklists(callingActivity, new ArrayList<String>() {
                    {
                        add("ERRORASSISTANT_WRONG_SIM_CARD_HYBRID");
                        add("ERRORASSISTANT_HYBRID_SWITCH_SIM_MODULE");
                    }
                }, true, new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                    }
                }, ErrorAssistResultAnalyses_.class);
                break;
            // A single fixed id with the flag form of the overload. The finish callback branches
            // on hasMultipleErrors in the same way as the LTE-deactivated case.
            case ERRORASSISTANT_LTE_LOCKED_SIM_CARD:
                checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_HYBRID_LOCKED_SIM_CARD", true, new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        if (hasMultipleErrors()) {
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistChecklistActivity_.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("REFRESH_DATA", true);
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistResultModuls_.class, bundle);
                        }
                    }
                }, ErrorAssistResultAnalyses_.class);
                break;
            case ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED:
                // The only branch that sets errorContextModule. It does so before the checklist
                // starts, so getErrorContextModule returns LTE_NOT_ACTIVATED while the checklist
                // runs and afterwards, until reset().
                setErrorContextModule(ErrorContextModule.LTE_NOT_ACTIVATED);
                ChecklistSubflowHandler.IChecklistFinished deactivatedServiceCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished deactivatedServiceFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        if (hasMultipleErrors()) {
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistChecklistActivity_.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("REFRESH_DATA", true);
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistResultModuls_.class, bundle);
                        }
                    }
                };
                // Here the checklist id is a fixed string, not errorType.toString(). As in the
                // factory state case, the callback that moves on is passed first, and the one that
                // asks for the main menu is passed second.
                checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED_HYBRID", deactivatedServiceFinishHandler, deactivatedServiceCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            // On finish, the router decides. A FritzBoxRouter opens its detected screen without
            // changing the flow context. A router whose dbRouter supports the VoIP workflow gets
            // contract type VoIP and an online check. Any other router opens the not-VoIP-capable
            // screen, with its friendly name passed under the NotVoipCapableRouterName key.
            case ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE:
                ChecklistSubflowHandler.IChecklistFinished noPhoneNumbersCancelHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
                ChecklistSubflowHandler.IChecklistFinished noPhoneNumbersFinishHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        if (routerProvider.getRouter() instanceof FritzBoxRouter) {
                            IntentBuilder.buildAndStartForResult(activity, AVMFritzboxDetectedActivity_.class);
                        } else {
                            // Handle if router supports VoIP
                            if (routerProvider.getRouter().dbRouter.supportWorkflow(Router.Workflow.VoIP)) {
                                // Set before checkOnlineState, so the model already holds VoIP
                                // whichever setup screen continueToPhoneSetup opens.
                                internetSetupModel.setContractType(ContractType.VoIP);
                                // Returns at once. The check runs on a background thread, and its
                                // result arrives later through continueToPhoneSetup on the UI
                                // thread.
                                checkOnlineState(activity);
                            } else {
                                // The extra key and the friendly name are passed as a key/value
                                // pair to IntentBuilder.
                                IntentBuilder.buildAndStartForResult(activity, RouterNotVoIPCapableActivity_.class, "NotVoipCapableRouterName", routerProvider.getRouter().getFriendlyName());
                            }
                        }
                    }
                };
                // The same order applies here: the finish handler, which continues into phone
                // setup, goes first, and the cancel handler, which asks for the main menu, goes
                // second.
                checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE", noPhoneNumbersFinishHandler, noPhoneNumbersCancelHandler, ErrorAssistResultAnalyses_.class);
                break;
            // For the two router classes, finishing the first checklist chains
            // ERRORASSISTANT_INTERNET_ACTIVATION_FAILURE, whose finish calls navigateToMainMenu
            // instead of the askGotoMainMenu used elsewhere. Other routers run the checklist named
            // by the error type and then open the result-modules screen without a REFRESH_DATA
            // bundle.
            case ERRORASSISTANT_INTERNET_DEACTIVATED:
                // Speedport Entry 2 and Neo get a separate checklist flow
                if ((routerProvider.getRouter() instanceof SpeedportEntry2) || (routerProvider.getRouter() instanceof SpeedportNeo)) {
                    checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_INTERNET_DEACTIVATED_FOR_ENTRY_2", true, new ChecklistSubflowHandler.IChecklistFinished() {
                        @Override
                        public void finished(TelekomStyledActivity activity) {
                            checklistSubflowHandler.startChecklists(activity, "ERRORASSISTANT_INTERNET_ACTIVATION_FAILURE", true, new ChecklistSubflowHandler.IChecklistFinished() {
                                @Override
                                public void finished(TelekomStyledActivity activity) {
                                    activity.navigateToMainMenu();
                                }
                            });
                        }
                    }, ErrorAssistResultAnalyses_.class);
                } else {
                    // No bundle is passed here, unlike the three LTE finish handlers, which set
                    // REFRESH_DATA to true.
                    checklistSubflowHandler.startChecklists(callingActivity, errorType.toString(), true, new ChecklistSubflowHandler.IChecklistFinished() {
                        @Override
                        public void finished(TelekomStyledActivity activity) {
                            IntentBuilder.buildAndStartForResult(activity, ErrorAssistResultModuls_.class);
                        }
                    }, ErrorAssistResultAnalyses_.class);
                }
                break;
            default:
                // Logs and starts nothing. The mass-disorder case also starts nothing, but without
                // logging.
                logger.error("Error assistant checklist " + errorType + "not found and could not be started.");
                break;
        }
    }
    
    /**
     * AndroidAnnotations runs this body on a background thread, which keeps the online check off
     * the UI thread. The method stays protected because the generated subclass has to override it.
     * It does not use the activity itself and only passes it on.
     */
    @Background
    protected void checkOnlineState(Activity activity) {
        // The result alone decides the next screen; any failure inside the check is handled by
        // ConnectionRegainDecisionMaker, not here.
        boolean isOnline = connectionRegainDecisionMaker.canRetrieveIsOnlineFile(false);
        continueToPhoneSetup(activity, isOnline);
    }
    
    /**
     * AndroidAnnotations posts this call to the UI thread, so activities are started from there
     * even though the caller was on a background thread. When online, the new-connection setup
     * opens with Intent.FLAG_ACTIVITY_CLEAR_TOP passed along; when offline, the scan introduction
     * opens.
     */
    @UiThread
    protected void continueToPhoneSetup(Activity activity, boolean isOnline) {
        if (isOnline) {
            IntentBuilder.buildAndStartForResult(activity, SetupNewConnectActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            IntentBuilder.buildAndStartForResult(activity, ScanIntroductionActivity_.class);
        }
    }
    
    /**
     * Returns the injected bean itself, so changes made by callers are visible to this helper and
     * are cleared by reset().
     */
    public ErrorAssistantCheckDevicesModel getCheckDevicesModel() {
        return errorAssistantCheckDevicesModel;
    }
    
    public ErrorContextModule getErrorContextModule() {
        return errorContextModule;
    }
    
    public void setErrorContextModule(ErrorContextModule errorContextModule) {
        this.errorContextModule = errorContextModule;
    }
    
    /**
     * True only for two or more results: 0 and 1 both give false.
     */
    public boolean hasMultipleErrors() {
        return (this.analyseErrorResultList.size() > 1) ? true : false;
    }
    
    /**
     * Puts a new list in place instead of clearing the old one, so a list fetched earlier through
     * getAnalyseErrorResultList keeps its entries and no longer reflects this helper.
     */
    public void resetErrorList() {
        this.analyseErrorResultList = new ErrorAssistantResultList();
    }
    
    /**
     * This method does no duplicate check of its own; the same result added twice counts twice
     * towards hasMultipleErrors unless ErrorAssistantResultList itself prevents it.
     */
    public void addErrorResultToList(ErrorAssistantResult errorAssistantResult) {
        this.analyseErrorResultList.add(errorAssistantResult);
    }
    
    /**
     * Returns the current list instance, not a copy, until the next resetErrorList replaces it.
     */
    public ErrorAssistantResultList getAnalyseErrorResultList() {
        return this.analyseErrorResultList;
    }
    
    public PhoneType getPhoneType() {
        return this.phoneType;
    }
    
    public void setPhoneType(PhoneType phoneType) {
        this.phoneType = phoneType;
    }
    
    /**
     * Increments analysisStep before starting the analysis screen, so the step equals the number
     * of analyses started since reset(): the first call moves it from 0 to 1, and a repeat from 1
     * to 2. The caller's refresh choice travels under REFRESH_DATA in the bundle.
     */
    public void startRouterAnalysisActivity(Activity callingActivity, boolean refreshDataAfterAnalysis) {
        
        incrementAnalysisStep();
        
        Bundle bundle = new Bundle();
        bundle.putBoolean("REFRESH_DATA", refreshDataAfterAnalysis);
        
        IntentBuilder.buildAndStartForResult(callingActivity, ErrorAssistantRouterAnalysisActivity_.class, bundle);
    }
    
    /**
     * The REPEAT_ANALYSIS branch goes through this overload, which always sends false for
     * REFRESH_DATA.
     */
    public void startRouterAnalysisActivity(Activity callingActivity) {
        startRouterAnalysisActivity(callingActivity, false);
    }
    
    /**
     * Picks the ANALYSE1 code when analysisStep is exactly 1 and the ANALYSE2 code otherwise, then
     * translates it through errorContext. For example, step 2 with the PHONE context and
     * FIRMWARE_UPDATE_AVAILABLE picks TAG_APP_FA_INTERNET_ANALYSE2_FWALT, which getTrackingCode
     * maps to index 2, TAG_APP_FA_TELEFONIE_ANALYSE2_FWALT. The factory-state, credentials,
     * firmware, DSL and fibre cases also send TealiumHelper.getRouterParams(). The mass-disorder
     * and LTE cases send only the code.
     */
    public void trackCurrentAnalysisTrackingCode(ErrorAssistantResult.ErrorType errorType) {
        switch (errorType) {
            case ERRORASSISTANT_MASS_DISORDER:
                // While errorContext is UNKNOWN, getTrackingCode returns null, and that null is
                // what reaches TealiumHelper.track in every case of this switch.
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_MASSENSTOERUNG : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_MASSENSTOERUNG));
                break;
            case ERRORASSISTANT_FACTORYSTATE:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_WERKSZUSTAND : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_WERKSZUSTAND), TealiumHelper.getRouterParams());
                break;
            case ERRORASSISTANT_CREDENTIALSNOTAVAILABLE:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINEZD : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINEZD), TealiumHelper.getRouterParams());
                break;
            case ERRORASSISTANT_CREDENTIALSWRONG:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FALSCHEZD : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FALSCHEZD), TealiumHelper.getRouterParams());
                break;
            case ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FWALT : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FWALT), TealiumHelper.getRouterParams());
                break;
            case ERRORASSISTANT_NO_DSL_SYNC:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINDSL : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINDSL), TealiumHelper.getRouterParams());
                break;
            case ERRORASSISTANT_NO_FIBER_MODEM:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINFIBERWAN : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINFIBERWAN), TealiumHelper.getRouterParams());
                break;
            case ERRORASSISTANT_LTE_DEACTIVATED:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_LTEDEAKTIV : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_LTEDEAKTIV));
                break;
            case ERRORASSISTANT_LTE_NO_SIGNAL:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINLTESIGNAL : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINLTESIGNAL));
                break;
            case ERRORASSISTANT_LTE_NO_SIM_CARD:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINESIM : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINESIM));
                break;
            case ERRORASSISTANT_LTE_WRONG_SIM_CARD:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FALSCHESIM : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FALSCHESIM));
                break;
            case ERRORASSISTANT_LTE_LOCKED_SIM_CARD:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_SIMGESPERRT : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_SIMGESPERRT));
                break;
            case ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED:
                TealiumHelper.track(errorContext.getTrackingCode((getAnalysisStep() == 1) ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_LTEGESPERRT : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_LTEGESPERRT));
                break;
            // Error types that startChecklist handles but that have no case here, such as
            // RESULT_MODULS, REPEAT_ANALYSIS, READ_FAILURE, NO_PHONE_NUMBERS_AVAILABLE and
            // INTERNET_DEACTIVATED, are not tracked by this method.
            default:
                break;
        }
    }
    
    /**
     * Names the area a problem was reported for and maps internet tracking codes to the matching
     * code of that area. The first three constants read their display text from string resources
     * when the enum class is first initialized, so DSLHilfeApplication.getInstance() has to return
     * a usable instance by then. UNKNOWN uses a literal.
     */
    public enum ErrorContext {
        INTERNETORWLAN(DSLHilfeApplication.getInstance().getResources().getString(R.string.errorassistant_context_internetorwlan)),
        PHONE(DSLHilfeApplication.getInstance().getResources().getString(R.string.errorassistant_context_phone)),
        ENTERTAIN(DSLHilfeApplication.getInstance().getResources().getString(R.string.errorassistant_context_entertain)),
        /**
         * Starting value of errorContext and the value getValue returns when nothing matches.
         */
        UNKNOWN("UNKNOWN");
        
        /* Translation table to convert tracking codes for the current error context.
         * The key is the original tracking code for internet errors, the contained List contains the tracking codes for every error context.
         * First List element is the Internet/WLAN error context tracking code, second is the entertain error context and third the phone error context.
         */
        ArrayMap<TrackingInterface, List<TrackingInterface>> trackingCodeTranslationTable = new ArrayMap<TrackingInterface, List<TrackingInterface>>();
        
        /**
         * Returned by toString and matched by getValue, so it holds the display text, not the
         * constant name.
         */
        private final String name;
        
        /**
         * Runs once for each constant with the same body, so all four constants build their own
         * copy of an identical table, and only the index that getTrackingCode reads differs. The
         * argument affects only name.
         */
        private ErrorContext(String s) {
            name = s;
            
            // Each key is an internet code and also the first element of its own list, so
            // translating in INTERNETORWLAN returns the key unchanged.
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_KEINWLAN, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_KEINWLAN,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_KEINWLAN,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_KEINWLAN
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_STOERUNGSHILFE, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_STOERUNGSHILFE,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_STOERUNGSHILFE,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_STOERUNGSHILFE
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_ZUHAUSE, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_ZUHAUSE,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG_ZUHAUSE,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG_ZUHAUSE
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_UNTERWEGS, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_UNTERWEGS,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG_UNTERWEGS,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG_UNTERWEGS
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_JA, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_JA,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_KEINWLAN_FEHLERBEHOBEN_JA,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_KEINWLAN_FEHLERBEHOBEN_JA
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_NEIN, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_NEIN,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_KEINWLAN_FEHLERBEHOBEN_NEIN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_KEINWLAN_FEHLERBEHOBEN_NEIN
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_WLANMODUL_ROUTERNEUSTART, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_WLANMODUL_ROUTERNEUSTART,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_WLANMODUL_ROUTERNEUSTART,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_WLANMODUL_ROUTERNEUSTART
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_KEINKOMPATIBLERROUTER, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_KEINKOMPATIBLERROUTER,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_KEINKOMPATIBLERROUTER,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_KEINKOMPATIBLERROUTER
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_KEINGERAETEPASSWORT,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_KEINGERAETEPASSWORT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT_FEHLER, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT_FEHLER,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_KEINGERAETEPASSWORT_FEHLER,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_KEINGERAETEPASSWORT_FEHLER
            ));
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_SPEEDPORTERKANNT,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_SPEEDPORTERKANNT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT_ANALYSESTARTEN, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT_ANALYSESTARTEN,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_SPEEDPORTERKANNT_ANALYSESTARTEN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_SPEEDPORTERKANNT_ANALYSESTARTEN
            ));
            // The first-analysis codes start here, including the MEHREREFEHLER and KEINFEHLER
            // outcomes, which trackCurrentAnalysisTrackingCode itself never passes in.
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_ANALYSE1, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_ANALYSE1,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_ANALYSE1,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_ANALYSE1
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_MASSENSTOERUNG, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_MASSENSTOERUNG,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_MASSENSTOERUNG,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_MASSENSTOERUNG
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_WERKSZUSTAND, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_WERKSZUSTAND,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_WERKSZUSTAND,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_WERKSZUSTAND
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINEZD, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINEZD,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINEZD,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_KEINEZD
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FALSCHEZD, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FALSCHEZD,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_FALSCHEZD,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_FALSCHEZD
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINDSL, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINDSL,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINDSL,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_KEINDSL
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINFIBERWAN, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINFIBERWAN,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINFIBERWAN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_KEINFIBERWAN
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FWALT, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FWALT,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_FWALT,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_FWALT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_MEHREREFEHLER, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_MEHREREFEHLER,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_MEHREREFEHLER,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_MEHREREFEHLER
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINFEHLER, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINFEHLER,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINFEHLER,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_KEINFEHLER
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINLTESIGNAL, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINLTESIGNAL,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINLTESIGNAL,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_KEINLTESIGNAL
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINESIM, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINESIM,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINESIM,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_KEINESIM
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FALSCHESIM, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_FALSCHESIM,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_FALSCHESIM,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_FALSCHESIM
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_SIMGESPERRT, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_SIMGESPERRT,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_SIMGESPERRT,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_SIMGESPERRT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_LTEGESPERRT, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_LTEGESPERRT,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_LTEGESPERRT,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_LTEGESPERRT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_LTEDEAKTIV, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_LTEDEAKTIV,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE1_LTEDEAKTIV,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE1_LTEDEAKTIV
            ));
            // The second-analysis block mirrors the first-analysis keys, so every code
            // trackCurrentAnalysisTrackingCode can pick has an entry. Adding a case there needs a
            // matching entry here, because a missing key makes the lookup return null, which
            // getTrackingCode then dereferences.
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_ANALYSE2, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_ANALYSE2,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_ANALYSE2,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_ANALYSE2
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_MASSENSTOERUNG, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_MASSENSTOERUNG,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_MASSENSTOERUNG,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_MASSENSTOERUNG
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_WERKSZUSTAND, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_WERKSZUSTAND,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_WERKSZUSTAND,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_WERKSZUSTAND
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINEZD, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINEZD,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINEZD,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_KEINEZD
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FALSCHEZD, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FALSCHEZD,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_FALSCHEZD,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_FALSCHEZD
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINDSL, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINDSL,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINDSL,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_KEINDSL
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINFIBERWAN, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINFIBERWAN,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINFIBERWAN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_KEINFIBERWAN
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FWALT, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FWALT,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_FWALT,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_FWALT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_MEHREREFEHLER, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_MEHREREFEHLER,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_MEHREREFEHLER,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_MEHREREFEHLER
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINLTESIGNAL, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINLTESIGNAL,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINLTESIGNAL,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_KEINLTESIGNAL
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINESIM, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINESIM,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINESIM,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_KEINESIM
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FALSCHESIM, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_FALSCHESIM,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_FALSCHESIM,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_FALSCHESIM
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_SIMGESPERRT, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_SIMGESPERRT,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_SIMGESPERRT,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_SIMGESPERRT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_LTEGESPERRT, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_LTEGESPERRT,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_LTEGESPERRT,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_LTEGESPERRT
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_LTEDEAKTIV, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_LTEDEAKTIV,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_LTEDEAKTIV,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_LTEDEAKTIV
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINFEHLER, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINFEHLER,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINFEHLER,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_ANALYSE2_KEINFEHLER
            ));
            // trackCurrentAnalysisTrackingCode does not use the error-fixed view and its yes/no
            // events; they are translated when some caller passes them to getTrackingCode.
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_FEHLERBEHOBEN, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_FEHLERBEHOBEN,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_FEHLERBEHOBEN_JA, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_FEHLERBEHOBEN_JA,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN_JA,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN_JA
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_FEHLERBEHOBEN_NEIN, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_FEHLERBEHOBEN_NEIN,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN_NEIN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN_NEIN
            ));
            
            // The customer-service view and its two events close the table and keep the same
            // three-slot order as every other entry.
            trackingCodeTranslationTable.put(TrackingCodeViews.TAG_APP_FA_INTERNET_KUNDENSERVICE, Arrays.asList(
                    // [0]
                    TrackingCodeViews.TAG_APP_FA_INTERNET_KUNDENSERVICE,
                    // [1]
                    TrackingCodeViews.TAG_APP_FA_ENTERTAIN_KUNDENSERVICE,
                    // [2]
                    TrackingCodeViews.TAG_APP_FA_TELEFONIE_KUNDENSERVICE
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_KUNDENSERVICE_ANRUFEN, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_KUNDENSERVICE_ANRUFEN,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_KUNDENSERVICE_ANRUFEN,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_KUNDENSERVICE_ANRUFEN
            ));
            trackingCodeTranslationTable.put(TrackingCodeEvents.TAG_APP_FA_INTERNET_KUNDENSERVICE_MSAPP, Arrays.asList(
                    // [0]
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_KUNDENSERVICE_MSAPP,
                    // [1]
                    TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_KUNDENSERVICE_MSAPP,
                    // [2]
                    TrackingCodeEvents.TAG_APP_FA_TELEFONIE_KUNDENSERVICE_MSAPP
            ));
        }
        
        /**
         * Returns the display text rather than the constant name. This is what getValue compares
         * against and what string concatenation shows.
         */
        @Override
        public String toString() {
            return name;
        }
        
        /**
         * Each of the three named contexts reads its own address string resource on every call.
         * UNKNOWN matches no case and falls through to the return after the switch.
         */
        public String getAddress() {
            switch (this) {
                case INTERNETORWLAN:
                    return DSLHilfeApplication.getInstance().getResources().getString(R.string.errorassistant_context_internetorwlan_address);
                case PHONE:
                    return DSLHilfeApplication.getInstance().getResources().getString(R.string.errorassistant_context_phone_address);
                case ENTERTAIN:
                    return DSLHilfeApplication.getInstance().getResources().getString(R.string.errorassistant_context_entertain_address);
            }
            return "";
        }
        
        /**
         * The argument must be one of the keys put in by the constructor. PHONE reads index 2 and
         * ENTERTAIN index 1, so the list order in the table and these indexes have to change
         * together. UNKNOWN skips the lookup and returns null.
         */
        public TrackingInterface getTrackingCode(TrackingInterface trackingCode) {
            switch (this) {
                case INTERNETORWLAN: {
                    // Retrieve first element of the list
                    return trackingCodeTranslationTable.get(trackingCode).get(0);
                }
                case PHONE: {
                    // Retrieve the last element of the list
                    return trackingCodeTranslationTable.get(trackingCode).get(2);
                }
                case ENTERTAIN: {
                    // Retrieve second element of the list
                    return trackingCodeTranslationTable.get(trackingCode).get(1);
                }
            }
            return null;
        }
        
        /**
         * Compares against toString, so it accepts the resource display text in any letter case,
         * or "unknown" for UNKNOWN. A constant name such as PHONE matches only if the resource
         * text equals it, ignoring case. A null or unmatched value returns UNKNOWN, because
         * equalsIgnoreCase(null) is false.
         */
        static public ErrorContext getValue(String value) {
            for (ErrorContext errorContext : ErrorContext.values()) {
                if (errorContext.toString().equalsIgnoreCase(value))
                    return errorContext;
            }
            return UNKNOWN;
        }
    }
    
    /**
     * Marks which check or error scenario the assistant is in. toString gives the fixed label from
     * the constructor, which is a literal rather than a string resource, so labels stay the same
     * on every device language.
     */
    public enum ErrorContextModule {
        // Wlan
        WLAN_MODULE("WLAN Modul"),
        WLAN_MODULE_SECOND_TRY("WLAN Modul zweiter Versuch"),
        
        // LAN
        CHECK_PC_LAN("Verkabelung zum PC"),
        
        // WLAN
        CHECK_WLAN_ON_DEVICE("WLAN zum PC"),
        CHECK_PC_WLAN("WLAN am PC"),
        CHECK_PC_POWERLINE("Powerline"),
        CHECK_PC_DEVOLO("Devolo"),
        
        // Phone
        CHECK_DEVICE_PHONE_SOFTREBOOT("Softreboot des Routers"),
        CHECK_DEVICE_PHONE_CHECKCABLING("Verkabelung des Telefons"),
        CHECK_DEVICE_PHONE_ROUTERANALYSIS("Routeranalyse"),
        
        
        // Entertain
        CHECK_DEVICE_ENTERTAIN("MagentaTV"),
        
        // Error scenarios
        NO_CONNECTION_TO_ROUTER("Fehlerfall Routerkommunikation"),
        UNSUPPORTED_ROUTER("Fremdrouter"),
        
        CHECK_DEVICE_PHONE("Telefon"),
        CHECK_DEVICE_ENTERTAIN_LAN("MagentaTV über LAN"),
        CHECK_DEVICE_ENTERTAIN_POWERLINE("MagentaTV über Powerline"),
        OPTIMIZE_LTE_SIGNAL("Optimierung LTE-Signal"),
        OPTIMIZE_LTE_SIGNAL_SECOND_TRY("Optimierung LTE-Signal zweiter Versuch"),
        /**
         * Set by the LTE_SERVICE_NOT_ACTIVATED branch of startChecklist before its checklist
         * starts.
         */
        LTE_NOT_ACTIVATED("LTE nicht freigeschaltet"),
        
        NO_PHONE_NUMBERS("Keine Telefonnummer eingetragen"),
        INTERNET_DEACTIVATED("Internet deaktiviert"),
        
        /**
         * Starting value of errorContextModule and the value reset() restores.
         */
        UNKNOWN("Unbekannt");
        
        private final String name;
        
        /**
         * The label is the only state. Unlike ErrorContext, this enum has no lookup from a label
         * back to its constant.
         */
        private ErrorContextModule(String s) {
            name = s;
        }
        
        @Override
        public String toString() {
            return name;
        }
    }
    
    /**
     * Plain marker with no data, held in phoneType and set back to UNKNOWN by reset().
     */
    public enum PhoneType {
        DECTWITHBASESTATION,
        DECTWITHOUTBASESTATION,
        ANALOG,
        UNKNOWN
    }
}
