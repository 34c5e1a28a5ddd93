/*
 * Opening screen of the device check. It shows a common headline, with an image and info text
 * chosen by the error context from ErrorAssistHelper. Its continue button opens the define-problem
 * screen, which reads the same error context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCheckDevicesIntroActivity extends HybridActivity1Button {

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    /**
     * Sets up title, image and info text for the current error context.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.errorassistant_check_devices_title);

        // switch on context
        switch (errorAssistHelper.getErrorContext()) {
            case PHONE:
                setTopImage(R.drawable.illu_check_phone);
                // Sets only the info title and passes -1 for the description, the reverse of the
                // define-problem screen.
                setInfoTitleAndDescription(R.string.errorassistant_check_devices_phone_info, -1);
                break;
            case ENTERTAIN:
                setTopImage(R.drawable.illu_check_entertain_device);
                setInfoTitleAndDescription(R.string.errorassistant_check_devices_entertain_info, -1);
                break;
            case INTERNETORWLAN:
                setTopImage(R.drawable.illu_check_internetdevices);
                setInfoTitleAndDescription(R.string.errorassistant_check_devices_internet_info, -1);
                break;
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // start the problem definition step
        IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesDefineProblemActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // Fixed screen identifier handed to the base class. It is returned exactly as written.
        return "2.7.X";
    }
}
