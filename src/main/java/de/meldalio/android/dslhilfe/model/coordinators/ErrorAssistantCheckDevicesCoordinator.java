/*
 * Chooses and launches the next screen of the device-check error assistant from two inputs: the
 * error context module held by errorAssistHelper and the next flow step returned by the
 * check-devices model. A nested switch maps each module and step pair to one action: a checklist
 * subflow, a module subflow, a power-removal screen, a fixed activity or the router analysis. Most
 * subflow callbacks then open the result question activity. When no step is left, or the dispatch
 * hits a null, the user is sent back to the main menu.
 */
package de.meldalio.android.dslhilfe.model.coordinators;

import android.app.Activity;
import android.content.Intent;

import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel.ErrorContextFlowStep;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices.ErrorAssistCheckDevicesPhoneIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo.DevoloSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo.DevoloSubflowHandler.IDevoloSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler.IHardRebootFinishHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.internetoverlan.ErrorAssistantChangeLanCableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline.PowerlineSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline.PowerlineSubflowHandler.IPowerlineSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler.IChecklistFinished;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope = EBean.Scope.Singleton)
public class ErrorAssistantCheckDevicesCoordinator {

	private static final Logger logger = Logger.getLogger(ErrorAssistantCheckDevicesCoordinator.class);
	/**
	 * The collaborators are injected singletons. startNextFlowStep reads the step from this model
	 * and the module from errorAssistHelper on every call, so those two carry the flow state
	 * between screens.
	 */
	@Bean protected ErrorAssistantCheckDevicesModel errorAssistantCheckDevicesModel;
	@Bean protected ErrorAssistHelper errorAssistHelper;
	@Bean protected ChecklistSubflowHandler checklistSubflowHandler;
	@Bean protected PowerlineSubflowHandler powerlineSubflowHandler;
	@Bean protected DevoloSubflowHandler devololineSubflowHandler;
	@Bean protected HardRebootFinishedHandler hardRebootFinishedHandler;

	/**
	 * Each call starts at most one screen or subflow and then returns. Completion comes back
	 * through the anonymous callbacks, which use the captured callingActivity rather than the
	 * activity they receive. A module and step pair with no case starts nothing.
	 */
	public void startNextFlowStep(final Activity callingActivity) {
		ErrorContextFlowStep nextStep = errorAssistantCheckDevicesModel.getNextStepForCurrentFlow();

		// With no step left, the main menu is started with FLAG_ACTIVITY_CLEAR_TOP, which finishes
		// the activities stacked above an existing main menu instance.
		if (nextStep == null) {
			IntentBuilder.buildAndStartForResult(callingActivity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return;
		}

		try {
			// Switching on a null module throws NullPointerException, and the catch below turns
			// that into a return to the main menu.
			switch (errorAssistHelper.getErrorContextModule()) {
			case CHECK_WLAN_ON_DEVICE:
				switch (nextStep) {
				// AFTER_SR has a case in all eight modules. In every module except
				// CHECK_DEVICE_PHONE it runs a single checklist, and when that checklist finishes
				// the result question screen opens.
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_CHECK_WLAN_CONNECTION_ON_DEVICE", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHECK_WLAN_ON_ROUTER:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				case AFTER_CHECK_WLAN_ON_DEVICE:
					// The double-brace ArrayList is an anonymous subclass filled in its
					// initializer, and the two checklist keys are passed in the order they are
					// added.
					checklistSubflowHandler.startChecklists(callingActivity, new ArrayList<String>() {{
						add("ERRORASSISTANT_CHECK_WLAN_RANGE_MOBILE");
						add("ERRORASSISTANT_WLAN_ON_ROUTER");
					}}, true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}});
					break;
				}
				break;
			// The phone branch runs no checklist or module subflow: it opens the phone intro
			// screen, and after the cabling step it opens router analysis.
			case CHECK_DEVICE_PHONE:
				switch (nextStep) {
				case AFTER_SR:
					IntentBuilder.buildAndStartForResult(callingActivity, ErrorAssistCheckDevicesPhoneIntroActivity_.class);
					break;
				case AFTER_CHECK_CABLING_PHONE:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				}
				break;
			case CHECK_PC_DEVOLO:
				switch (nextStep) {
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_CHECK_DEVOLO_CABLING", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHECK_CABLING_DEVOLO:
					// Module subflows report back through moduleFinished, which opens the result
					// question screen just as the checklist callbacks do.
					devololineSubflowHandler.start(callingActivity, new IDevoloSubflowHandler() {
						@Override
						public void moduleFinished() {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_DEVOLO_MODULE:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				}
				break;
			case CHECK_PC_POWERLINE:
				switch (nextStep) {
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_CHECK_POWERLINE_CABLING", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHECK_CABLING_POWERLINE:
					powerlineSubflowHandler.start(callingActivity, new IPowerlineSubflowHandler() {
						@Override
						public void moduleFinished() {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_POWERLINE_MODULE:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				}
				break;
			case CHECK_PC_WLAN:
				switch (nextStep) {
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_CHECK_WLAN_CONNECTION_ON_PC", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHECK_WLAN_ON_ROUTER:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				case AFTER_CHECK_WLAN_ON_PC:
					checklistSubflowHandler.startChecklists(callingActivity, new ArrayList<String>() {{
						add("ERRORASSISTANT_CHECK_WLAN_RANGE");
						add("ERRORASSISTANT_WLAN_ON_ROUTER");
					}}, true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}});
					break;
				}
				break;
			case CHECK_PC_LAN:
				switch (nextStep) {
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "ERRORASSISTANT_CHECK_CABELING_PC_LAN", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHECK_CABLING_LAN:
					// The false argument is passed through unchanged, and after the power-removal
					// subflow reports finished, the result question screen opens.
					hardRebootFinishedHandler.startRemovePowerActivity(callingActivity, new IHardRebootFinishHandler() {
						@Override
						public void finished() {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					}, false);
					break;
				case AFTER_HR:
					// Unlike CHECK_DEVICE_ENTERTAIN_POWERLINE, where AFTER_HR goes to router
					// analysis, the LAN branch opens the cable change screen here.
					IntentBuilder.buildAndStartForResult(callingActivity, ErrorAssistantChangeLanCableActivity_.class);
					break;
				case AFTER_CHANGE_LAN_CABLE:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				}
				break;
			case CHECK_DEVICE_ENTERTAIN_POWERLINE:
				switch (nextStep) {				
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "EA_CHECK_ENTERTAIN_POWERLINE", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHECK_ENTERTAIN_POWERLINE2:
					// AFTER_CHECK_ENTERTAIN_POWERLINE2 leads to power removal and
					// AFTER_CHECK_ENTERTAIN_POWERLINE to the powerline subflow, and both return to
					// the result question screen when done.
					hardRebootFinishedHandler.startRemovePowerActivity(callingActivity, new IHardRebootFinishHandler() {
						@Override
						public void finished() {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					}, false);
					break;
				case AFTER_CHECK_ENTERTAIN_POWERLINE:
					powerlineSubflowHandler.start(callingActivity, new IPowerlineSubflowHandler() {
						@Override
						public void moduleFinished() {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_HR:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				}
				break;
			case CHECK_DEVICE_ENTERTAIN_LAN:
				switch (nextStep) {
				case AFTER_SR:
					checklistSubflowHandler.startChecklists(callingActivity, "EA_CHECK_ENTERTAIN_LAN", true, new IChecklistFinished() {
						@Override
						public void finished(TelekomStyledActivity activity) {
							startErrorAssistResultModulsQuestionActivity(callingActivity);
						}
					});
					break;
				case AFTER_CHANGE_LAN_CABLE:
					errorAssistHelper.startRouterAnalysisActivity(callingActivity);
					break;
				case AFTER_CHECK_ENTERTAIN_LAN:
					hardRebootFinishedHandler.startRemovePowerActivity(callingActivity, new IHardRebootFinishHandler() {
						@Override
						public void finished() {
							// This is the only callback that skips the result question screen:
							// after power removal it goes straight to the LAN cable change screen.
							IntentBuilder.buildAndStartForResult(callingActivity, ErrorAssistantChangeLanCableActivity_.class);
						}
					}, false);
					break;
				}				
				break;
			}
		} catch (NullPointerException npe) {
			// A NullPointerException anywhere in the dispatch, including one thrown inside a
			// handler call, is logged and handled like the no-step case, with the main menu
			// brought to the top.
			logger.error("ErrorAssistantCheckDevicesCoordinator nextStep NPE: ", npe);
			IntentBuilder.buildAndStartForResult(callingActivity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}	
	
	/**
	 * Shared target of the finish callbacks: it starts the result question screen from the given
	 * activity.
	 */
	private void startErrorAssistResultModulsQuestionActivity(Activity activity) {
		IntentBuilder.buildAndStartForResult(activity, ErrorAssistResultModulsQuestionActivity_.class);
	}

	public void resetFlowStep() {
		// Delegates to the model, whose flow step decides what the next startNextFlowStep call
		// launches.
		errorAssistantCheckDevicesModel.resetFlowStep();
	}
}
