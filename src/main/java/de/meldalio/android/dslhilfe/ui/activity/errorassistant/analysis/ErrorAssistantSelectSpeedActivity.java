/*
 * Asks the user whether the connection is DSL or fiber and stores the choice as the router's
 * connection type. It then opens router analysis, sending a tracking event only when the analysis
 * step is 0.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistantSelectSpeedActivity extends HybridActivity1ButtonWithHelp {

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.select_speed_type_headline);
        setInfoTitleAndDescription(-1, R.string.select_speed_type_description);
        setTwoLinesOptionsListItemsSingleHybrid(R.string.select_speed_type_dsl, R.string.select_speed_type_fiber);
        setHelpViewHtml(R.string.select_speed_type_help_above, R.drawable.tarif_speed, R.string.select_speed_type_help_middle, -1, -1, null);
        // The bottom bar is hidden, so the continue button is not used; tapping a list item moves
        // on.
        showBottomBar(false);
    }

    @Override
    protected void onContinueButtonClick() {
        // Navigation is handled by the option list item click.
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        // Position 0 maps to DSL and 1 to FIBER, matching the option order set in start(). Any
        // other position leaves the type unchanged but still navigates.
        switch (position) {
            case 0:
                routerProvider.getRouter().status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                break;
            case 1:
                routerProvider.getRouter().status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.FIBER);
                break;

            default:
                break;
        }

        // Tracks the analysis start only at step 0, so repeated passes through this screen do not
        // send the event again.
        if (errorAssistHelper.getAnalysisStep() == 0) {
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT_ANALYSESTARTEN));
        }
        errorAssistHelper.startRouterAnalysisActivity(this);
    }

    @Override
    protected String getIdentifier() {
        return "2.2.x";
    }

}
