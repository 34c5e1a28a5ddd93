/*
 * Shows the one-button error screen of the router exchange flow, with texts passed in as intent
 * extras. The generated subclass fills the extra fields and view fields, and then calls start().
 * start() fills the headline, description, help section and button from those fields, hiding parts
 * whose texts are missing. It also records one tracking view. The continue button ends the screen
 * with RESULT_OK, while back asks about returning to the main menu instead of closing.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.error_layout_one_button_with_help)
public class ExchangeRouterGenericErrorOneButtonActivity extends HybridActivity1ButtonWithHelp {
    private static final Logger logger = Logger.getLogger(ExchangeRouterGenericErrorOneButtonActivity.class);
    @ViewById(R.id.error_headline)
    protected TextView errorHeadline;
    @ViewById(R.id.error_description)
    protected TextView errorDescription;
    @ViewById(R.id.help_button_linear_layout)
    protected LinearLayout helpBtnLinearLayout;

    @Extra(ExchangeRouterGenericErrorOneButtonActivity_.TITLE_EXTRA)
    protected String title;
    @Extra(ExchangeRouterGenericErrorOneButtonActivity_.SUB_TITLE_EXTRA)
    protected String subTitle;
    @Extra(ExchangeRouterGenericErrorOneButtonActivity_.CONTINUE_TEXT_EXTRA)
    protected String continueText;
    @Extra(ExchangeRouterGenericErrorOneButtonActivity_.HELP_TEXT_EXTRA)
    protected String helpText;
    @Extra(ExchangeRouterGenericErrorOneButtonActivity_.HELP_BTN_TEXT_EXTRA)
    protected String helpBtnText;

    /**
     * The base setup runs first, then the back button is removed; this can run more than once if
     * the content view is replaced, and each run tracks the view again.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();
        removeBackButton();

        // A null title leaves whatever headline text the layout provides.
        if (title != null) {
            errorHeadline.setText(title);
        }
        // INVISIBLE rather than GONE keeps the description's space, so the layout below does not
        // shift when no subtitle is passed.
        if (subTitle != null) {
            errorDescription.setText(subTitle);
        } else {
            errorDescription.setVisibility(View.INVISIBLE);
        }
        // Help is shown only when both the button text and the help text are present. With one
        // missing, both the button row and the help area are removed from the layout.
        if (helpBtnText == null || helpText == null) {
            helpBtnLinearLayout.setVisibility(View.GONE);
            helpArea.setVisibility(View.GONE);
        } else {
            setHelpButtonText(helpBtnText);
            showHelpContent(false);
            setHelpViewText(helpText, -1, "", -1, "", null);
        }
        if (continueText != null) {
            continueButton.setText(continueText);
        }

        TealiumHelper.trackView(TrackingCodeViews.TAP_APP_EA_ROUTER_TAUSCHEN_KEIN_ERFOLG, TealiumHelper.getRouterParams());
    }

    /**
     * An empty string is returned as this screen's identifier for the base class.
     */
    @Override
    protected String getIdentifier() {
        return "";
    }

    /**
     * Only this path reports RESULT_OK to the caller that started the screen for a result.
     */
    @Override
    protected void onContinueButtonClick() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Replaces the default finish on back, so leaving by back does not report RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        askGotoMainMenu();
    }
}
