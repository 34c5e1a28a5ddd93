/*
 * Screen that asks the user to check the fiber cabling again and then starts the second polling
 * stage. It fills the one-button hybrid layout in start, sets the illustration on each resume, and
 * on continue passes itself and its overlay to FiberSyncSubflowHandler.second, whose singleton
 * state it shares with the first stage.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class RequeryFiberCabelingActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Bean
    protected FiberSyncSubflowHandler fiberSyncSubflowHandler;

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume, not only once after views are bound.
        setTopImage(R.drawable.illu_routercabeling_fiber_3_5);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.requery_cabeling_fiber_title);
        setInfoTitleAndDescription(R.string.requery_cabeling_fiber_headline, R.string.requery_cabeling_fiber_description);

        continueButton.setText(getText(R.string.requery_cabeling_fiber_done));
    }

    @Override
    protected void onContinueButtonClick() {
        moveToSecondTest();
    }

    protected void moveToSecondTest() {
        // A null overlay makes second send the user to the main menu instead of polling.
        fiberSyncSubflowHandler.second(this, getOverlay());
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier returned to the base class for this screen.
        return "1.8.4";
    }
}
