/*
 * Error screen shown when configuration cannot continue. start() sets the headline and description
 * and relabels the continue button for contacting customer service; pressing the button starts
 * another screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.error_layout)
public class ConfigurationImpossibleActivity extends BaseErrorActivity {

    public static final String EXTRA_NAME = "ConfigurationImpossibleActivityExtra";

    @Bean
    protected InternetSetupModel internetSetupModel;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAndSubtext(R.string.configuration_impossible_headline, R.string.configuration_impossible_description);
        // The label is set after super.start(), so it replaces any text the parent's start() gives
        // the button.
        continueButton.setText(getText(R.string.configuration_impossible_contactcustomerservice));
    }

    @Override
    protected String getIdentifier() {
        return "1.12.2";
    }

    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class);
    }
}
