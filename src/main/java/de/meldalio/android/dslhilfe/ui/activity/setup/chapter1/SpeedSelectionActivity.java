/*
 * Lets the user choose between DSL and fiber, stores that choice on the setup model and moves on
 * to the next setup screen. start() fills in the headline, texts, help view and button labels, and
 * in the SETUP flow it sends one tracking view picked by router setup and contract type. Both
 * buttons call navigateToNext with 0 for DSL or 1 for fiber, which sets the connection type and
 * sends a matching tracking event. The next screen is then chosen by router setup and the
 * FOR_CABLING extra.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeRouterChapterTwoIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.SelectRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/*
 *
 * Details:
 * Auswahl ob das Setup per DSL oder Glasfaser abläuft, in der Kapitelnavigation
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class SpeedSelectionActivity extends HybridActivity2ButtonWithHelp
{
  /**
   * Intent extra key read into forCabling below and forwarded with value 1 to the router-selection
   * screen.
   */
  public static final String FOR_CABLING = "FOR_CABLING";
  @Bean
  protected ChecklistSubflowHandler checklistSubflowHandler;
  /**
   * Stays 0 when the launching intent lacks the extra; only the value 1 changes routing.
   */
  @Extra(FOR_CABLING)
  protected int forCabling = 0;

  @AfterViews
  @Override
  protected void start()
  {
    super.start();

    setHeadlineAreaTitle(R.string.select_speed_type_headline);

    setTopImage(R.drawable.illu_tarif);

    setInfoTitleAndDescription(R.string.setup_chapter_one_select_speed_type_description, -1);

    setTwoLinesOptionsListItemsSingleHybrid(R.string.select_speed_type_dsl,
            R.string.select_speed_type_fiber);

    // Tracking happens only in the SETUP flow context; any other context shows the screen
    // untracked.
    if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
      // Any router setup other than New takes the exchange branch below.
      if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
        // A DSLOnly contract selects the MAGENTAZHSURF tag; every other contract type uses
        // MAGENTAZH.
        if (internetSetupModel != null && internetSetupModel.getContractType().equals(ContractType.DSLOnly)) {
            TrackingCodeEvents trackingCode = TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_INFO;
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT);
        } else {
            TrackingCodeEvents trackingCode = TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_INFO;
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT);
        }
      } else { /*Router Exchange*/
        TrackingCodeEvents trackingCode = TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_INFO;
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT);
      }
    }

    // The buttons are crossed on purpose: cancel is labelled fiber and continue DSL, matching
    // onCancelButtonClick passing 1 for FIBER and onContinueButtonClick passing 0 for DSL.
    cancelButton.setText(R.string.setup_chapter_one_select_speed_type_fiber);
    continueButton.setText(R.string.setup_chapter_one_select_speed_type_dsl);

    setHelpButtonText(getString(R.string.select_speed_type_help_button_text));

    setHelpViewHtml(R.string.select_speed_type_help_above, R.drawable.tarif_speed,
                                 R.string.setup_chapter_one_select_speed_help_body, -1, -1, null);

  }


  /**
   * Only 0 and 1 set a connection type and send tracking; any other value skips the switch but
   * still navigates.
   */
  protected void navigateToNext(final int which)
  {
    if (internetSetupModel != null) {
      switch (which) {
        case 0:
          // Stored on the model before the next screen starts, so that screen finds the chosen
          // type.
          internetSetupModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);

          if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
            if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
              if (internetSetupModel != null && internetSetupModel.getContractType().equals(ContractType.DSLOnly)) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_DSL);
              } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_DSL);
              }
            } else { /*Router Exchange*/
              TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_DSL);
            }
          }

        break;
        case 1:
          internetSetupModel.setConnectionType(NetworkModel.CONNECTIONTYPE.FIBER);

          if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
            if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
              if (internetSetupModel != null && internetSetupModel.getContractType().equals(ContractType.DSLOnly)) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_FIBER);
              } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_FIBER);
              }
            } else { /*Router Exchange*/
              TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_FIBER);
            }
          }

        break;
      }
    }

    // The chosen connection type does not affect routing: Exchange goes to the exchange
    // chapter-two intro, otherwise forCabling 1 goes to router selection, else to the cabling
    // intro. For example, New with forCabling 0 opens CablingIntroActivity_.
    if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.Exchange))
      IntentBuilder.buildAndStartForResult(this, ExchangeRouterChapterTwoIntroActivity_.class);
    else if(forCabling == 1)
      IntentBuilder.buildAndStartForResult(this, SelectRouterActivity_.class, FOR_CABLING, 1);
    else
      IntentBuilder.buildAndStartForResult(this, CablingIntroActivity_.class);
  }


  @Override
  protected void onContinueButtonClick()
  {
    // Continue is labelled DSL, so it passes index 0.
    navigateToNext(0);
  }


  @Override
  protected void onCancelButtonClick()
  {
    // Cancel is labelled fiber, so it passes index 1.
    navigateToNext(1);
  }
}
