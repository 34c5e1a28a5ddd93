/*
 * Opens the router exchange flow with a warning screen. start() sets the flow context to exchange
 * and fills the headline, info text and a help view with three text-and-picture sections. Continue
 * opens the chapter one introduction for a result. Backing out clears the flow context again.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Initial warning at the start of the router exchange flow.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ExchangeRouterInitialWarningActivity extends HybridActivity1ButtonWithHelp {

    private static final Logger logger = Logger.getLogger(ExchangeRouterInitialWarningActivity.class);

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // Stays set until onBackPressed clears it. Moving forward through continue keeps it.
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.EXCHANGE);
        setHeadlineAreaTitle(R.string.router_exchange_initial_warning_title);
        setInfoTitleAndDescription(R.string.router_exchange_initial_warning_info_title, R.string.router_exchange_initial_warning_info_description);
        setInfoTitleBold(true);
        continueButton.setText(getText(R.string.start));

        setHelpButtonText(getString(R.string.router_exchange_initial_warning_help_button));
        // The arguments alternate between text and drawable ids for three sections, and the last
        // argument is null.
        setHelpViewHtml(R.string.router_exchange_initial_warning_help_title_above, R.drawable.illu_dsl_verkabelung, R.string.router_exchange_initial_warning_help_title_middle,
                R.drawable.illu_powercabeling_unknownrouter, R.string.router_exchange_initial_warning_help_title_below,
                R.drawable.hybrid_s_1_8_2_illu_press_wifi_button, null);
    }

    @Override
    public void onBackPressed() {
        // Runs the parent's back handling first and clears the flow context afterwards. The
        // context is cleared only when leaving backwards.
        super.onBackPressed();
        flowNavigationHelper.resetFlowContext();
    }

    @Override
    protected void onContinueButtonClick() {
        // Starts the chapter one intro for a result and leaves the flow context as start() set it.
        IntentBuilder.buildAndStartForResult(this, ExchangeRouterChapterOneIntroActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "";
    }
}
