/*
 * Error screen for the WLAN step: start() sets the headline, subtext and continue-button text, and
 * the continue, back and main-menu callbacks are overridden with empty bodies.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.error_layout)
public class MyWifiErrorActivity extends BaseErrorActivity {

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAndSubtext(R.string.my_wifi_error_description_1, R.string.my_wifi_error_description_2);
        setContinueButtonText(R.string.my_wifi_error_continue_button);
    }

    @Override
    protected void onContinueButtonClick() {
    }

    @Override
    protected String getIdentifier() {
        return "4.2.1.1";
    }

    @Override
    protected void onBackToMainMenuConfirmed() {
    }

    /**
     * Because super is not called, pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void navigateToMainMenu() {
    }
}
