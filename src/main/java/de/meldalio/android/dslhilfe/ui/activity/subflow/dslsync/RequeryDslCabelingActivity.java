/*
 * Screen that asks the user to recheck the DSL cabling. When the continue button is pressed, it
 * runs the second, polling stage of the shared DSL sync handler with this activity and its
 * overlay.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class RequeryDslCabelingActivity extends HybridActivity1Button {

    @Bean
    protected DslSyncSubflowHandler dslSyncSubflowHandler;

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Override
    protected void onResume() {
        super.onResume();
        // The top image is set on every resume, not once in start().
        setTopImage(R.drawable.illu_dsl_verkabelung);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.requery_cabeling_title);

        setInfoTitleAndDescription(R.string.requery_cabeling_headline,
                R.string.requery_cabeling_description);

        continueButton.setText(getText(R.string.requery_cabeling_done));
    }

    @Override
    protected void onContinueButtonClick() {
        moveToSecondTest();
    }

    protected void moveToSecondTest() {
        // The shared singleton keeps the IDslSyncHandler from an earlier start() call; none is
        // passed here.
        dslSyncSubflowHandler.second(this, getOverlay());
    }

    @Override
    protected String getIdentifier() {
        return "1.8.4";
    }
}
