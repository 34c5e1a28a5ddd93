/*
 * Intro step of the phone check: it shows a title, an image and a description with one continue
 * button, and hides the help row. On continue it opens the first or the second phone-check screen,
 * depending on the phone type held by the error-assistant helper.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Runs through its underscore subclass, which injects errorAssistantHelper and helparea and calls
 * start() once the layout is set.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCheckDevicesPhoneIntroActivity extends HybridActivity1Button {

    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    @Bean
    ErrorAssistHelper errorAssistantHelper;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.error_assistant_check_phone_intro_title);
        setTopImage(R.drawable.illu_check_phone_connection);
        setInfoTitleAndDescription(R.string.error_assistant_check_phone_intro_description, -1);
        // helparea is bound before start() runs, so it is non-null here whenever the layout
        // contains that id.
        helparea.setVisibility(View.GONE);
    }

    @Override
    protected String getIdentifier() {
        return "2.9.2 & 2.9.5";
    }

    @Override
    protected void onContinueButtonClick() {
        // DECT with a base station and analog both go to Phone1, and DECT without a base station
        // goes to Phone2, each started for a result. A phone type without a case starts nothing,
        // and a null type makes the enum switch throw a NullPointerException.
        switch (errorAssistantHelper.getPhoneType()) {
            case DECTWITHBASESTATION:
                IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesPhone1Activity_.class);
                break;
            case DECTWITHOUTBASESTATION:
                IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesPhone2Activity_.class);
                break;
            case ANALOG:
                IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesPhone1Activity_.class);
                break;
        }
    }

}
