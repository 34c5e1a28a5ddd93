/*
 * Shows the second phone-check step, picking the image, text and help from the phone type held by
 * the error-assist helper. A DECT phone with a base station gets the base-connection picture with
 * the help area hidden. A DECT phone without a base station gets its own picture plus a help page
 * loaded by name. Any other type, such as analog, logs an error and leaves at once through
 * onContinueButtonClick. Every branch of onContinueButtonClick opens the result question activity,
 * so the phone type only shapes what this page shows.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * This Handles the Helper-Case 2.9.3 and 2.9.4.
 * A DECT phone with BaseStation: check the connection to the BaseStation.
 * A DECT phone without BaseStation: check the connection to the Speedport, with a help webview.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCheckDevicesPhone2Activity extends HybridActivity1ButtonWithHelp {

    private static final Logger logger = Logger.getLogger(ErrorAssistCheckDevicesPhone2Activity.class);

    /**
     * help area of the layout
     */
    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    /**
     * Source of the phone type that both start() and onContinueButtonClick read.
     */
    @Bean
    ErrorAssistHelper errorAssistantHelper;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.error_assistant_check_phone_2_title);

        switch (errorAssistantHelper.getPhoneType()) {
            case DECTWITHBASESTATION: {
                setTopImage(R.drawable.illu_check_connection_to_base);
                setInfoTitleAndDescription(R.string.error_assistant_check_phone_2_DECTwithBase_description, -1);
                // No help is shown for this case.
                helparea.setVisibility(View.GONE);
                break;
            }
            case DECTWITHOUTBASESTATION: {
                setTopImage(R.drawable.illu_check_connection_to_speedport);
                setInfoTitleAndDescription(R.string.error_assistant_check_phone_2_DECTwithoutBase_description, -1);
                // Loads the named help page into the help web view; this is the only case on this
                // page that shows help.
                setHelpWebview("ea_2_9_4.html");
                break;
            }
            default: {
                logger.error("Could not find the right context. There is nothing to display.");
                // Example: for ANALOG, start() opens the result question right away without
                // setting any image or text here.
                onContinueButtonClick();
                break;
            }
        }
    }

    @Override
    protected void onContinueButtonClick() {
        switch (errorAssistantHelper.getPhoneType()) {
            case DECTWITHBASESTATION:
            case DECTWITHOUTBASESTATION: {
                IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModulsQuestionActivity_.class);
                return;
            }
            default: {
                logger.error("Not the right phone type context for this activity.");
                // No specific next step for other phone types. Just continue with next activity.
                IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModulsQuestionActivity_.class);
                return;
            }
        }
    }

    @Override
    protected String getIdentifier() {
        // Identifier handed to the parent class; it names both cases this page serves.
        return "2.9.3 & 2.9.4";
    }
}
