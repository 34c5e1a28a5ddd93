/*
 * Shows a one-button screen asking the user to check the power cabling. The top image is set on
 * every resume. The headline, three list entries and the button label are filled in start once the
 * views are bound. Continue then opens ReCheckPowerLEDActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.powerled;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class CheckPowerCablelingActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Override
    protected void onResume() {
        super.onResume();

        // Set here rather than in start, so the image is applied again each time the screen comes
        // back to the foreground.
        setTopImage(R.drawable.hybrid_s_1_7_2_illu_check_power_cableling);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.S_1_7_2_check_power_cableling_headline);

        setInfoTitleAndDescription(-1, -1);

        addViewAfterDescription(new ListItemEntry(this, R.string.S_1_7_2_check_power_cableling_list1), 0, 0, 0, 0);
        addViewAfterDescription(new ListItemEntry(this, R.string.S_1_7_2_check_power_cableling_list2), 0, 0, 0, 0);
        addViewAfterDescription(new ListItemEntry(this, R.string.S_1_7_2_check_power_cableling_list3), 0, 0, 0, 0);

        continueButton.setText(getText(R.string.forward_button));

    }

    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this,
                ReCheckPowerLEDActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // The returned step number matches the one used in this screen's resource names.
        return "1.7.2";
    }

}
