/*
 * Shows the intro screen of the error-assistant module result and decides what the continue button
 * starts. Two intent extras, a router-search flag and a refresh flag, choose between the entrance
 * flow and a direct router analysis.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistResultModuls extends HybridActivity1Button {
    /**
     * Read from the "REFRESH_DATA" extra and passed to the router analysis. It stays false when
     * the launching intent omits it.
     */
    @Extra("REFRESH_DATA")
    protected boolean refreshRouterData = false;

    @Extra("search_for_router")
    protected boolean searchForRouter = false;

    @Override
    protected void onContinueButtonClick() {
        // When the search flag is set, the entrance activity is opened for a result with
        // "directStartAnalysis" set to true. Otherwise the helper starts the router analysis with
        // the refresh flag.
        if(searchForRouter) {
            IntentBuilder.buildAndStartForResult(ErrorAssistResultModuls.this,
                    ErrorAssistantEntranceActivity_.class,
                    "directStartAnalysis",
                    true);
        } else {
            errorAssistHelper.startRouterAnalysisActivity(this, refreshRouterData);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks about returning to the main menu instead of simply finishing this screen.
        askGotoMainMenu();
    }

    @Override
    @AfterViews
    protected void start() {
        // The base setup runs first so that the texts and image set below override its defaults.
        super.start();

        setHeadlineAreaTitle(R.string.errorassistant_result_moduls_intro_headline);
        setInfoTitleAndDescription(R.string.errorassistant_result_moduls_intro_title,
                R.string.errorassistant_result_moduls_intro_description);
        setInfoDescriptionBold(true);
        setInfoTitleBold(false);
        setTopImage(R.drawable.hybrid_s_1_3_illu_checklist);

        // Removes the back button, so back navigation is left to the onBackPressed override above.
        removeBackButton();
    }

}
