/*
 * Shows the step after the LTE router-location finder: the boolean extra picks the image and texts
 * for the failed or the successful outcome. Continue hands over to the
 * "ERRORASSISTANT_NO_LTE_SIGNAL_PART_II" checklist subflow, and back asks whether to return to the
 * main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantAfterLTEFinderModuleActivity extends HybridActivity1ButtonWithHelp {

	/**
	 * Extra key; the builder's lteFinderFailed(...) writes a boolean under this same key.
	 */
	public static final String BUNDLE_LTE_FINDER_FAILED = "lte_finder_failed";

	@Extra(BUNDLE_LTE_FINDER_FAILED)
	protected boolean lteFinderFailed;

	@Bean
	protected ChecklistSubflowHandler checklistSubflowHandler;

	@AfterViews
	@Override
	protected void start() {
		// Superclass setup runs first so the setters below act on an initialised layout.
		super.start();

		setHeadlineAreaTitle(R.string.error_assistant_lte_finder_failed_title);
		if(lteFinderFailed){
			setTopImage(R.drawable.illu_lte_fallback_schritt1_3_raum_checken);
			// Failure shows only a title; -1 is passed in place of a description resource.
			setInfoTitleAndDescription(R.string.error_assistant_lte_finder_failed_info, -1);
		} else {
			setTopImage(R.drawable.hybrid_illu_routerstandortermittelt);
			setInfoTitleAndDescription(R.string.error_assistant_lte_finder_success_info, R.string.error_assistant_lte_finder_success_desc);
		}
		setContinueButtonText(R.string.forward_continue);
		setHelpViewWithCustomerLink(R.string.error_assistant_lte_finder_failed_help_text, R.string.error_assistant_lte_finder_failed_link, null, null);
	}

	@Override
	protected void onContinueButtonClick() {
		// Hands the flow to the checklist subflow under this key; the completion callback is
		// empty, so this screen takes no action when the checklists end.
		checklistSubflowHandler.startChecklists(this,
				"ERRORASSISTANT_NO_LTE_SIGNAL_PART_II", true,
				new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						//nothing to be done here
					}
				});
	}

	@Override
	protected String getIdentifier() {
		return "2.3.8.3.1 & 2.3.8.3";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume rather than once in start(), so the help button text is re-applied
		// each time the screen returns to the foreground.
		setHelpButtonText(getString(R.string.error_assistant_lte_finder_failed_help_btn));
	}

	@Override
	public void onBackPressed() {
		// Overrides the default back behaviour, so back never simply closes this screen but goes
		// through askGotoMainMenu.
		askGotoMainMenu();
	}
}
