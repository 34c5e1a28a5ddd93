/*
 * Router exchange screen showing how to take down the old router. Continue opens the screen for
 * assembling the new one.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ExchangeDisassembleOldRouterActivity extends HybridActivity1Button {

  private static final Logger logger = Logger.getLogger(ExchangeDisassembleOldRouterActivity.class);

  @Override
  @AfterViews
  protected void start() {
    super.start();

    // Image and texts are set after super.start() has run the base setup.
    setTopImage(R.drawable.ic_illu_router_abbauen);
    setHeadlineAreaTitle(R.string.router_exchange_disassemble_old_router_title);
    setInfoTitleAndDescription(R.string.router_exchange_disassemble_old_router_description, -1);
    continueButton.setText(getText(R.string.action_continue));
  }

  @Override
  protected void onContinueButtonClick() {
    // Starts ExchangeAssembleNewRouterActivity_ for a result. This subclass is the one that
    // injects the checklist handler and binds the views that the assemble screen uses.
    IntentBuilder.buildAndStartForResult(this,
                                         ExchangeAssembleNewRouterActivity_.class);
  }

  @Override
  protected String getIdentifier() {

    return "";
  }
}
