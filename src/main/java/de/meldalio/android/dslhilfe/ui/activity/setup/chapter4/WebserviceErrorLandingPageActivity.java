/*
 * Error page shown when a web-service call fails during setup. start() tracks the page view, picks
 * headline and hint text from the error type passed in the intent, and relabels the continue
 * button. The continue button opens the checkpoint screen for a result, and the back key asks
 * about returning to the main menu instead of simply going back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

/**
 * Error landing page, when easySupport call thrown an error.
 */
@EActivity (R.layout.error_layout)
public class WebserviceErrorLandingPageActivity extends BaseErrorActivity
{
    // Intent key for the error type; WebserviceErrorLandingPageActivity_ reads the same key
    // string.
    public static final String EXTRA_NAME = "EasySupportErrorType";
    private final static Logger logger = Logger.getLogger(WebserviceErrorLandingPageActivity.class);

    @Extra(EXTRA_NAME)
    protected NewACSUtils.ErrorType webserviceError;

    @Override
    @AfterViews
    protected void start()
    {
        super.start();

        // The view tag follows the router setup mode: RouterSetup.New selects the NEUEINRICHTEN
        // tag, and every other value selects the UMSTELLEN tag.
        TealiumHelper.trackView(internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.New ?
                TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_FEHLERSEITE :
                TrackingCodeViews.TAG_APP_EA_UMSTELLEN_FEHLERSEITE);

        logger.info("easySupportError: " + webserviceError);

        // webserviceError must be set before start runs, since a switch on a null enum throws
        // NullPointerException. Outbounds gets its own headline; Webservice and any other type
        // share the webservice headline, and all cases use the same hint.
        switch (webserviceError)
        {
            case Webservice:
                setHeadlineAndSubtext(R.string.setupconnection_error_landing_page_webservice,
                        R.string.setupconnection_error_landing_page_hint);
                break;
            case Outbounds:
                setHeadlineAndSubtext(R.string.setupconnection_error_landing_page_outbounds,
                        R.string.setupconnection_error_landing_page_hint);
                break;
            default:
                setHeadlineAndSubtext(R.string.setupconnection_error_landing_page_webservice,
                        R.string.setupconnection_error_landing_page_hint);
        }

        continueButton.setText(getText(R.string.configuration_impossible_contactcustomerservice));
    }

    @Override
    protected void onContinueButtonClick()
    {
        IntentBuilder.buildAndStartForResult(this,
                MagentaCheckpointActivity_.class,
                "smarthomeshown",
                false);
    }

    @Override
    protected String getIdentifier()
    {
        return "1.12.5";
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back navigation, so the back key never just closes this page.
        askGotoMainMenu();
    }
}
