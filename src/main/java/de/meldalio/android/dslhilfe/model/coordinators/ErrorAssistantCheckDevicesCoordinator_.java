/*
 * Holds the single check-devices coordinator, creating it on the first call and returning it
 * afterwards. It wires the six collaborator fields from their own singletons, all built from the
 * same application context.
 */
package de.meldalio.android.dslhilfe.model.coordinators;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo.DevoloSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline.PowerlineSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorAssistantCheckDevicesCoordinator_ extends ErrorAssistantCheckDevicesCoordinator {
  private static ErrorAssistantCheckDevicesCoordinator_ instance_;

  private Context context_;

  private ErrorAssistantCheckDevicesCoordinator_(Context context) {
    context_ = context;
  }

  public static ErrorAssistantCheckDevicesCoordinator_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current view-change notifier is cleared while the coordinator and its beans are built,
      // then restored so the caller's notifier is left as it was.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Only the application context is stored, so the singleton does not keep the caller's
      // Activity alive.
      instance_ = new ErrorAssistantCheckDevicesCoordinator_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  /**
   * No after-inject hook runs here. The coordinator only reads these fields when startNextFlowStep
   * or resetFlowStep is called, so all six must be set before either method is used.
   */
  private void init_() {
    errorAssistantCheckDevicesModel = ErrorAssistantCheckDevicesModel_.getInstance_(context_);
    errorAssistHelper = ErrorAssistHelper_.getInstance_(context_);
    checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
    powerlineSubflowHandler = PowerlineSubflowHandler_.getInstance_(context_);
    devololineSubflowHandler = DevoloSubflowHandler_.getInstance_(context_);
    hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(context_);
  }

}
