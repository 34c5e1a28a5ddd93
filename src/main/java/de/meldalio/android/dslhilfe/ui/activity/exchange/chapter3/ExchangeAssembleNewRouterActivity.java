/*
 * Router exchange screen telling the user to assemble the new router. On continue it runs a
 * checklist subflow that can lead on to the power LED check. The checklist variant depends on the
 * connection type stored in internetSetupModel.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ExchangeAssembleNewRouterActivity extends HybridActivity1Button {

  private static final Logger logger = Logger.getLogger(ExchangeAssembleNewRouterActivity.class);
  @Bean
  protected ChecklistSubflowHandler checklistSubflowHandler;

  @Override
  @AfterViews
  protected void start() {
    super.start();

    setTopImage(R.drawable.s_1_6_14_umverkabelung_ip_schritt_0);
    setHeadlineAreaTitle(R.string.router_exchange_assemble_new_router_title);
    setInfoTitleAndDescription(R.string.router_exchange_assemble_new_router_description, -1);
    // The continue button gets the general continue label, and its click is handled by
    // onContinueButtonClick.
    continueButton.setText(getText(R.string.action_continue));
  }

  @Override
  protected void onContinueButtonClick() {

    // The checklist key is "VFIBER" when the connection type is FIBER and "VIP" for any other
    // type. The lambda handed to the handler starts PowerLEDCheckActivity_ for a result from this
    // activity.
    checklistSubflowHandler.startChecklists(this,
                      internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? "VFIBER" : "VIP",
                      activity -> IntentBuilder.buildAndStartForResult(this, PowerLEDCheckActivity_.class),
                      getString(R.string.forward_continue),
                      false,
                      true);

  }

  @Override
  protected String getIdentifier() {

    return "";
  }
}
