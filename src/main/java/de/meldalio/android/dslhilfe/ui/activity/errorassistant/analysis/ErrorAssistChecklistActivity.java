/*
 * Shows the error assistant's checklist as one numbered row per entry of the helper's
 * analyse-error result list. Each row is styled by its state: done, current or undone. The current
 * result is restored from the saved bundle in onCreate, or else taken from the list's next step in
 * start(). When no current result remains, the screen switches to an all-solved headline and text.
 * The continue button either hands the current error type to the helper's checklist flow or, with
 * nothing left, opens the result question screen. onSaveInstanceState writes the current result
 * back under BUNDLE_CURRENT_RESULT, so a recreated screen keeps the same step.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistChecklistActivity extends HybridActivity1Button {
    /**
     * Bundle key shared by onSaveInstanceState and onCreate, so both must use this same constant.
     */
    public static final String BUNDLE_CURRENT_RESULT = "currentResult";
    @Bean
    protected ErrorAssistHelper errorAssistHelper;
    /**
     * Stays null until start() looks it up, and stays null when no next step exists.
     * onContinueButtonClick branches on that null.
     */
    private ErrorAssistantResult currentResult = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is null on a fresh launch. If null was saved under the key, this reads back
        // null and start() computes the step again.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_CURRENT_RESULT)) {
            currentResult = (ErrorAssistantResult) savedInstanceState.getSerializable(BUNDLE_CURRENT_RESULT);
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        showTopImage(false);

        setContinueButtonText(R.string.forward_continue);

        //When you call this activity from the result again, it must calculated the updated error result list
        if(currentResult == null){
            // Only reached when nothing was restored. A null result here selects the all-solved
            // branch below.
            currentResult = errorAssistHelper.getAnalyseErrorResultList().getNextStep();
        }

        //when there is at least one error in the list, show the failure state
        if(currentResult != null) {
            setHeadlineAreaTitle(R.string.errorassistant_checklist_overview_title);
            setInfoTitleAndDescription(getInfoTextForCurrentErrorResult(), "");

            // Walks the whole list, done entries included, so a row's number is its list position
            // plus one. For example the third entry shows "3".
            for (int i = 0; i < errorAssistHelper.getAnalyseErrorResultList().size(); i++) {
                View checklistView = viewFromLayout(R.layout.error_assistant_checklist_enumeration);

                final TextView countTV = (TextView) checklistView.findViewById(R.id.countTV);
                final ErrorAssistantResult result = errorAssistHelper.getAnalyseErrorResultList().get(i);
                // A state other than these three leaves the badge as the layout inflated it.
                switch (result.getErrorState()) {
                    case DONE:
                        countTV.setBackgroundResource(R.drawable.icon_analyse_ok);
                        // The text is cleared so no number is drawn over the done icon.
                        countTV.setText("");
                        break;
                    case CURRENT:
                        countTV.setBackgroundResource(R.drawable.magenta_circle_textview_bg);
                        countTV.setText(String.valueOf(i+1));
                        break;
                    case UNDONE:
                        countTV.setBackgroundResource(R.drawable.grey_circle_textview_bg);
                        countTV.setText(String.valueOf(i+1));
                        break;
                }

                final TextView checklistTV = (TextView) checklistView.findViewById(R.id.errorTV);
                checklistTV.setText(getErrorTextFromResult(result.getErrorType(), result.getErrorState()));

                // The text's height is only known after layout, so a layout listener sizes the
                // badge once the row has been measured.
                ViewTreeObserver viewTreeObserver = checklistTV.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onGlobalLayout() {
                        int measuredHeight = checklistTV.getMeasuredHeight();

                        ViewGroup.LayoutParams viewLayoutParams = countTV.getLayoutParams();
                        // Width and height both take the text's measured height, which makes the
                        // badge square. A two-line text measured at 96 px gives a 96 x 96 badge.
                        viewLayoutParams.height = measuredHeight;
                        viewLayoutParams.width = measuredHeight;

                        countTV.requestLayout();

                        // The listener removes itself, so each row is resized once. Otherwise
                        // every layout pass would set the size and request layout again.
                        checklistTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Only the first row passes extra spacing arguments. Later rows use the plain
                // overload.
                if (i == 0) {
                    addViewAfterDescription(checklistView, 0, getBU(3), 0, 0);
                } else {
                    addViewAfterDescription(checklistView);
                }
            }
        } else {
            // All-solved branch: no rows are added, and only the headline and info text change.
            setHeadlineAreaTitle(R.string.errorassistant_checklist_overview_all_solved_title);
            setInfoTitleAndDescription(R.string.errorassistant_checklist_overview_all_solved_info, -1);
        }
    }

    /**
     * Picks the info text from the current result's position, as found by indexOf. Index 0 gives
     * the plain intro. Indices 1 to 5 put an ordinal fragment into the "next solved" template with
     * String.format; index 2, for example, uses the second_solved text. Any other index, including
     * -1 when the result is not in the list, yields an empty string.
     */
    private String getInfoTextForCurrentErrorResult() {
        switch (errorAssistHelper.getAnalyseErrorResultList().indexOf(currentResult)){
            case 0:
                return getString(R.string.errorassistant_checklist_overview_info);
            case 1:
                return String.format(getString(R.string.errorassistant_checklist_overview_next_solved_info), getString(R.string.errorassistant_checklist_overview_first_solved_info));
            case 2:
                return String.format(getString(R.string.errorassistant_checklist_overview_next_solved_info), getString(R.string.errorassistant_checklist_overview_second_solved_info));
            case 3:
                return String.format(getString(R.string.errorassistant_checklist_overview_next_solved_info), getString(R.string.errorassistant_checklist_overview_third_solved_info));
            case 4:
                return String.format(getString(R.string.errorassistant_checklist_overview_next_solved_info), getString(R.string.errorassistant_checklist_overview_fourth_solved_info));
            case 5:
                return String.format(getString(R.string.errorassistant_checklist_overview_next_solved_info), getString(R.string.errorassistant_checklist_overview_fifth_solved_info));
        }
        return "";
    }

    /**
     * Each listed error type has a done text and an open text. CURRENT and UNDONE share the open
     * text. Types not listed here give an empty string.
     */
    private String getErrorTextFromResult(ErrorAssistantResult.ErrorType errorType, ErrorAssistantResult.ERROR_STATE errorState) {
        switch (errorType) {
            case ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_check_lte_service_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_check_lte_service);
                }
            case ERRORASSISTANT_LTE_NO_SIM_CARD:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_add_sim_card_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_add_sim_card);
                }
            case ERRORASSISTANT_LTE_NO_SIGNAL:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_placement_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_placement);
                }
            case ERRORASSISTANT_LTE_LOCKED_SIM_CARD:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_unlock_sim_card_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_unlock_sim_card);
                }

            case ERRORASSISTANT_LTE_WRONG_SIM_CARD:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_change_sim_card_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_change_sim_card);
                }
            case ERRORASSISTANT_LTE_DEACTIVATED:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_enable_lte_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_hybrid_enable_lte);
                }
            case ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_enter_phonenumber_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_enter_phonenumber);
                }
            case ERRORASSISTANT_NO_FIBER_MODEM:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_restore_fiber_modem_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_restore_fiber_modem);
                }
            case ERRORASSISTANT_NO_DSL_SYNC:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_restore_dsl_sync_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_restore_dsl_sync);
                }
            case ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_update_firmware_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_update_firmware);
                }
            case ERRORASSISTANT_INTERNET_DEACTIVATED:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_enable_internet_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_enable_internet);
                }
            case ERRORASSISTANT_CREDENTIALSNOTAVAILABLE:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_enter_credentials_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_enter_credentials);
                }
            case ERRORASSISTANT_CREDENTIALSWRONG:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_correction_credentials_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_correction_credentials);
                }
            case ERRORASSISTANT_REPEAT_ANALYSIS:
                if (errorState.equals(ErrorAssistantResult.ERROR_STATE.DONE)) {
                    return getString(R.string.errorassistant_checklist_overview_repeat_analysis_done);
                } else {
                    return getString(R.string.errorassistant_checklist_overview_repeat_analysis);
                }
            default:
                return "";
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // A null result means all steps are solved, so the flow moves on to the result question
        // screen. Otherwise the helper starts the checklist for the current error type, with this
        // activity as the caller.
        if(currentResult == null){
            IntentBuilder.buildAndStartForResult(this,ErrorAssistResultModulsQuestionActivity_.class);
        } else {
            errorAssistHelper.startChecklist(currentResult.getErrorType(), this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The result is stored even when it is null. onCreate then reads null, and start()
        // computes the step again.
        savedInstanceState.putSerializable(BUNDLE_CURRENT_RESULT, currentResult);
    }

    @Override
    protected String getIdentifier() {
        return "2.3.8.1";
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen. It opens a confirm dialog about returning to the main
        // menu, using the given title, message, confirm and abort strings.
        askGotoMainMenu(R.string.back_to_main_menu_info_title, R.string.back_to_main_menu_info_message, R.string.back_to_main_menu_button_confirm, R.string.back_to_main_menu_button_abort);
    }
}
