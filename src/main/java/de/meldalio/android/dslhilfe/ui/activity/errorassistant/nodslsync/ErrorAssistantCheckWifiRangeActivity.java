/*
 * Shows the Wi-Fi range check step, and its continue button runs the
 * `ERRORASSISTANT_WLAN_ON_ROUTER` checklists through `ChecklistSubflowHandler`. When that subflow
 * reports that it has finished, the WLAN connection check screen opens.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistCheckForWlanConnectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantCheckWifiRangeActivity extends HybridActivity1Button {

  @Bean
  ChecklistSubflowHandler checklistSubflowHandler;

  @Override
  protected String getIdentifier() {
    return "2.1.3";
  }

  @AfterViews
  @Override
  protected void start() {
    super.start();

    setTopImage(R.drawable.illu_check_wifi_range);
    setHeadlineAreaTitle(R.string.error_assistant_check_Wifi_range_title);
    setInfoTitleAndDescription(R.string.error_assistant_check_Wifi_range_info, -1);
  }

  @Override
  protected void onContinueButtonClick() {
    // The callback starts the next screen from the activity the subflow hands over, not from this
    // instance.
    ChecklistSubflowHandler.IChecklistFinished finishedCallback = new ChecklistSubflowHandler.IChecklistFinished() {
      @Override
      public void finished(TelekomStyledActivity activity) {
        IntentBuilder.buildAndStartForResult(activity, ErrorAssistCheckForWlanConnectionActivity_.class);
      }
    };

    checklistSubflowHandler.startChecklists(this, "ERRORASSISTANT_WLAN_ON_ROUTER", finishedCallback);
  }
}
