/*
 * Shows a two-option list when no router is found, with the top image and bottom bar hidden, so
 * tapping an option is the only way forward. The first option reopens the error assistant entrance
 * with analysis started directly. The second records the error context, runs a checklist and then
 * the power-removal step, and finally opens the unsupported-router LED check. Back asks before
 * leaving for the main menu, and confirming resets errorAssistHelper.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistantNoRouterFoundActivity extends HybridBaseActivity {

    @ViewById(R.id.option_list)
    protected FocusListview optionList;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected HardRebootFinishedHandler hardRebootFinishedHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        showTopImage(false);
        setHeadlineAreaTitle(R.string.error_assistant_failure_router_not_found_title);
        // -1 is passed in place of a description resource.
        setInfoTitleAndDescription(R.string.error_assistant_failure_router_not_found_info,-1);
        setOptionsListItems(new int[]{
                R.string.error_assistant_failure_router_not_found_option_1,
                R.string.error_assistant_failure_router_not_found_option_2
        });
        // With CHOICE_MODE_NONE a tap does not leave a row checked, but taps still reach
        // navigateToNext.
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        showBottomBar(false);
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {

        switch (position) {
            //first option
            case 0: {
                IntentBuilder.buildAndStartForResult(this, ErrorAssistantEntranceActivity_.class, "directStartAnalysis", true);
                break;
            }
            //second option
            case 1: {
                // The error context is set before the checklist begins.
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.NO_CONNECTION_TO_ROUTER);
                checklistSubflowHandler.startChecklists(this, "ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_I", true, new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        // The power-removal screen is started from the activity the checklist
                        // hands back. The LED check is launched from this activity through the
                        // outer this, and only after the power-removal flow finishes.
                        hardRebootFinishedHandler.startRemovePowerActivity(activity, new HardRebootFinishedHandler.IHardRebootFinishHandler() {
                            @Override
                            public void finished() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistantNoRouterFoundActivity.this, ErrorAssistantCheckUnsupportedRouterLEDActivity_.class);
                            }
                        }, false);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces default back navigation with a prompt to go to the main menu.
        askGotoMainMenu();
    }

    @Override
    public void onBackToMainMenuConfirmed() {
        // Runs only after the user confirms, and clears the helper's error assistant state.
        errorAssistHelper.reset();
    }

    @Override
    protected String getIdentifier() {

        return "TBD";
    }
}
