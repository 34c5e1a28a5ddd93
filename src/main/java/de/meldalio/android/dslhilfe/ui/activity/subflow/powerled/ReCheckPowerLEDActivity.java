/*
 * Asks with two buttons whether the router's power LED is lit. Continue reports the lit answer
 * through the singleton PowerLEDSubflowHandler to the callback its start call stored. Cancel opens
 * ConfigurationImpossibleActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.powerled;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class ReCheckPowerLEDActivity extends HybridActivity2Button {

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Bean
    PowerLEDSubflowHandler powerLEDSubflowHandler;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Unlike the cabling screen, the top image is set once in start rather than on each
        // resume.
        setTopImage(R.drawable.illu_1_7_abfrage_power_anzeige);

        setHeadlineAreaTitle(R.string.S_1_7_1_router_power_headline);

        setInfoTitleAndDescription(-1, -1);

        continueButton.setText(getText(R.string.S_1_7_1_router_power_button_right));
        cancelButton.setText(getText(R.string.S_1_7_1_router_power_button_left));
    }

    @Override
    protected void onContinueButtonClick() {

        navigateToNext(1);
    }

    @Override
    protected void onCancelButtonClick() {

        navigateToNext(0);
    }

    /**
     * Maps the pressed button to a route: 1 comes from continue, 0 from cancel, and any other
     * value does nothing. Example: onCancelButtonClick passes 0, so the first case starts
     * ConfigurationImpossibleActivity_.
     */
    protected void navigateToNext(int responseButton) {

        switch (responseButton) {

            case 0:
                IntentBuilder.buildAndStartForResult(this,
                        ConfigurationImpossibleActivity_.class);
                break;

            case 1:
                // Throws a RuntimeException if no start call has stored a handler yet.
                powerLEDSubflowHandler.invokePowerLEDIlluminated();
                break;

            default:
                break;
        }
    }


    @Override
    protected String getIdentifier() {
        return "1.7.1";
    }

}
