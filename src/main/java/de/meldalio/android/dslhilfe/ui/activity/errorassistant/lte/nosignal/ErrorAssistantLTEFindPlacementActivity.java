/*
 * Shows an illustrated LTE-finder intro step. Its image, headline, info title and button text all
 * come from the shared checklist model, and the description is left empty. Continue starts the LTE
 * finder subflow; finishing and failing both open the after-module screen and differ only in the
 * lte_finder_failed flag. Back first runs the default handling, then steps the model back one step
 * unless it is on the first step.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import android.app.Activity;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantLTEFindPlacementActivity extends HybridActivity1Button{

    @Bean
    ChecklistOverviewModel model;
    
    @Bean
    ErrorAssistantLTEFinderSubflowHandler errorAssistantLteFinderSubflowHandler;
    
	@Override
	@AfterViews
    protected void start() {
        // Superclass setup runs first, and then the model values overwrite the view contents.
        super.start();
        setTopImage(model.getIlluRessourceId());
        setHeadlineAreaTitle(model.getHeadline());
        setInfoTitleAndDescription(model.getInfoTitle(), "");
        setContinueButtonText(model.getButtonText());
    }
	
	@Override
	protected void onContinueButtonClick() {
        errorAssistantLteFinderSubflowHandler.start(this, new ErrorAssistantLTEFinderSubflowHandler.ILTEFinderSubflowHandler() {
			
			// The callbacks receive the activity to launch from, so the next screen starts from
			// wherever the subflow ended.
			@Override
			public void finished(Activity activity) {
				IntentBuilder.buildAndStartForResult(activity, ErrorAssistantAfterLTEFinderModuleActivity_.class, "lte_finder_failed", false);
			}

			@Override
			public void failed(Activity activity) {
				IntentBuilder.buildAndStartForResult(activity, ErrorAssistantAfterLTEFinderModuleActivity_.class, "lte_finder_failed", true);
			}
		});
   }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Step numbers count from 1. On step 3, stepToRemove is 2 and the model goes back one
		// step; on step 1 it is 0 and the model is left alone.
		int stepToRemove = model.getCurrentStepNumberInHumanCountSystem() - 1;
		if (stepToRemove>0) {
			model.prevStep();
		}
	}

	@Override
	protected String getIdentifier() {
		return "2.3.8.2";
	}
}
