/*
 * Error screen whose start() sets the headline, the description and the continue label, and whose
 * onResume shows a red circle image. Back press, continue, main-menu navigation and confirmed
 * back-to-menu are overridden to do nothing.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.error_layout)
public class MyWifiOptimizingErrorActivity extends BaseErrorActivity
{

    @AfterViews
    @Override protected void start() {
        super.start();

        setHeadlineAndSubtext(
                R.string.my_wifi_error_headline,
                R.string.my_wifi_error_description_1
        );

        setContinueButtonText(R.string.my_wifi_optimizing_error_btn);
    }

    @Override protected void onResume() {
        super.onResume();

        setTopImage(R.drawable.ic_vector_red_circle_full);
    }

    @Override
    protected void onBackToMainMenuConfirmed() { }

    /**
     * Left empty, so the back key neither finishes this activity nor navigates away from it.
     */
    @Override public void onBackPressed() { /* nothing */}

    @Override protected void onContinueButtonClick() { /* nothing */ }

    @Override public void navigateToMainMenu() { /* nothing */ }

    @Override
    protected String getIdentifier()
    {
        // Constant identifier string for this screen, returned unchanged on every call.
        return "4.2.4.1";
    }
}
