/*
 * Shows the first phone-check step of the error assistant, choosing the image and text from the
 * phone type held by the error-assist helper, and routes the continue button by the same type. A
 * DECT phone with a base station and an analog phone each get their own picture and description. A
 * DECT phone without a base station skips this page because start() calls onContinueButtonClick.
 * That call falls into the default branch there, which logs an error and opens the second phone
 * step, so both the base-station case and the skip lead to Phone2.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * This Handles the Helper-Case 2.9.2 and 2.9.5.
 * If the Phone is a DECT and it has a BaseStation: Display how to connect the Basestation
 * If the Phone is DECT without BaseStation: Continue to the next step
 * If the Phone is analog: Display how to connect the analog phone
 */

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCheckDevicesPhone1Activity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(ErrorAssistCheckDevicesPhone1Activity.class);

    /**
     * help area of the layout
     */
    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    /**
     * This helper is read in both start() and onContinueButtonClick; the phone type it returns
     * drives every branch on this page.
     */
    @Bean
    ErrorAssistHelper errorAssistantHelper;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.error_assistant_check_phone_1_title);

        // An unmatched type only logs an error; the page then keeps whatever the parent's start()
        // set up.
        switch (errorAssistantHelper.getPhoneType()) {
            case DECTWITHBASESTATION: {
                setTopImage(R.drawable.illu_connectbase);
                setInfoTitleAndDescription(R.string.error_assistant_check_phone_1_DECTwithBase_description, -1);
                break;
            }
            case DECTWITHOUTBASESTATION: {
                // Example: for DECTWITHOUTBASESTATION this launches the next activity before the
                // help area below is hidden; start() still runs to its end.
                onContinueButtonClick();
                break;
            }
            case ANALOG: {
                setTopImage(R.drawable.s_1_20_6_schritt_1_telefone_anschliessen);
                setInfoTitleAndDescription(R.string.error_assistant_check_phone_1_AnalogPhone_description, -1);
                break;
            }
            default: {
                logger.error("Could not find the right context. There is nothing to display.");
                break;
            }
        }
        // The help area is not shown on this page.
        helparea.setVisibility(View.GONE);
    }

    @Override
    protected void onContinueButtonClick() {
        switch (errorAssistantHelper.getPhoneType()) {
            case DECTWITHBASESTATION: {
                IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesPhone2Activity_.class);
                return;
            }
            case ANALOG: {
                // Analog phones skip the second phone step and go straight to the result question.
                IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModulsQuestionActivity_.class);
                return;
            }
            default: {
                logger.error("Not the right phone type context for this activity. Continuing to next activity.");
                IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesPhone2Activity_.class);
                return;
            }
        }
    }

    @Override
    protected String getIdentifier() {
        // Returned to the parent class as this page's identifier; the value names both cases the
        // page serves.
        return "2.9.2 & 2.9.5";
    }
}
