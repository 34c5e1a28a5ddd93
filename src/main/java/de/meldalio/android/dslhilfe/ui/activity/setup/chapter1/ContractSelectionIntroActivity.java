/*
 * Intro screen for contract selection: it fills the headline, info text, help area and continue
 * button, and records a view event. Continue opens ContractSelectionActivity_ for a result.
 * Returning to the main menu clears the activities above it.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ContractSelectionIntroActivity extends HybridActivity1ButtonWithHelp {

    @Bean
    protected InternetSetupModel model;

    /**
     * super.start() runs first so the base layout setup exists before the texts are applied.
     * Because this runs on every view change, the texts are reset and the view is tracked again
     * each time.
     */
    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.setup_chapter_one_contract_select_headline);
        setInfoTitleAndDescription(R.string.select_contract_type_description, -1);

        setHelpButtonText(getString(R.string.select_contract_type_help_title));
        setHelpViewHtml(-1, -1, R.string.select_contract_type_help_middle, -1, -1, TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_INFO);

        setContinueButtonText(R.string.setup_chapter_one_contract_continue_btn_text);

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_1VORBEREITUNG_TARIFAUSWAHLINFO);
    }

    /**
     * The next screen is started for a result, so this intro screen stays on the back stack
     * beneath it.
     */
    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, ContractSelectionActivity_.class);
    }

    /**
     * The top image is set again on every resume, not only on the first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.illu_tarif);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing main menu and finishes every activity above
     * it, instead of stacking a new copy.
     */
    @Override
    public void navigateToMainMenu() {
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
