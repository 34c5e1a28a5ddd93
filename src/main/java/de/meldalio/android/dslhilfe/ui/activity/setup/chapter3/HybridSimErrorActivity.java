/*
 * Shows an error screen for hybrid SIM check outcomes. The HA_SIM extra selects one of three
 * headline and description pairs. The screen offers two list options: switch the SIM through a
 * checklist and then repeat the check, or open the customer-service checkpoint screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.apache.log4j.Logger;

/**
 * This Activity shows the hybrid SIM error cases and offers switching the SIM
 * or contacting customer service.
 */

@EActivity(R.layout.error_layout)
public class HybridSimErrorActivity extends BaseErrorActivity {

  public static final String HA_SIM = "HA_SIM";
  private static final Logger logger = Logger.getLogger(HybridSimErrorActivity.class);
  /**
   * If the launching intent has no HA_SIM extra, the value stays UNIDENTIFIED.
   */
  @Extra(HA_SIM)
  protected haSimEnum hasSim = haSimEnum.UNIDENTIFIED;
  @Bean
  protected ChecklistSubflowHandler checklistSubflowHandler;

  @AfterViews
  @Override
  protected void start() {
    super.start();

    // HA has no case and reaches the default branch, which throws IllegalArgumentException. A null
    // value throws NullPointerException at the switch itself.
    switch (hasSim) {
      case UNIDENTIFIED:
        setHeadlineAndSubtext(R.string.hybrid_sim_error_headline1,
            R.string.hybrid_sim_error_description1);
        break;
      case NODTAG:
        setHeadlineAndSubtext(R.string.hybrid_sim_error_headline2,
            R.string.hybrid_sim_error_description2);
        break;
      case NONHA:
        setHeadlineAndSubtext(R.string.hybrid_sim_error_headline3,
            R.string.hybrid_sim_error_description3);
        break;
      default:
        logger.fatal("on start in HybridSimErrorActivity");
        throw new IllegalArgumentException("on start in HybridSimErrorActivity");
    }
    // The bottom bar is hidden and the two-item option list is shown instead. Item order here
    // fixes positions 0 and 1 in handleCheckboxListItemClicked.
    showBottomBar(false);
    setOneLinesOptionsListItemsHybrid(R.string.hybrid_sim_error_continue,
        R.string.hybrid_sim_error_customerservice);
    optionListRL.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    setTopImage(R.drawable.ic_vector_red_circle_full);
  }

  /**
   * onClick for the items of the Customer Support CheckBox List.
   *
   * @param position index of the clicked item
   */
  @ItemClick(R.id.option_list)
  protected void handleCheckboxListItemClicked(int position) {
    switch (position) {
      case 0:
        // Runs once the switchSIM checklist finishes. It ignores the activity argument and repeats
        // the hybrid SIM check with false.
        ChecklistSubflowHandler.IChecklistFinished finished = (activity) -> {
          hybridSimPinHaCheck(false);
        };
        checklistSubflowHandler.startChecklists(this, "switchSIM", finished);
        break;
      case 1:
        // Opens the checkpoint screen for a result, passing false under the key smarthomeshown.
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class,
            "smarthomeshown", Boolean.FALSE);
        break;
      // Any position other than 0 or 1 throws, so adding a list item needs a matching case here.
      default:
        logger.fatal("on handleCheckboxListItemClicked in HybridSimErrorActivity");
        throw new IllegalArgumentException(
            "on handleCheckboxListItemClicked in HybridSimErrorActivity");
    }

  }

  @Override
  protected String getIdentifier() {
    return "1.14.9";
  }

  /**
   * Left empty because the bottom bar holding this button is hidden in start().
   */
  @Override
  protected void onContinueButtonClick() {
  }

  public enum haSimEnum {
    HA,
    UNIDENTIFIED, // default
    NONHA,
    NODTAG,
  }
}
