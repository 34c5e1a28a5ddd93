/*
 * Tells the user why the router could not be reached or logged into. start() turns the string
 * extra into a problem type, chooses the headline, description and button label for it, and
 * records a view-tracking event. The continue button starts a checklist subflow picked by whether
 * the router setup is new; its callback returns to the main menu. The VoIP-number problem instead
 * acts like back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class RouterConnectionProblemActivity extends HybridActivity1Button {

    public static final String EXTRA_NAME = "RouterConnectionProblemType";

    private static final Logger logger = Logger.getLogger(RouterConnectionProblemActivity.class);

    @Bean
    protected InternetSetupModel model;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Extra(EXTRA_NAME)
    protected String routerConnectionProblemTypeString;
    /**
     * Defaults to None and is overwritten in start(), so navigateToNext sees the parsed value only
     * after start() has run.
     */
    protected InternetSetupModel.RouterConnectionProblemType routerConnectionProblemType = InternetSetupModel.RouterConnectionProblemType.None;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setTopImage(R.drawable.illu_computer_speedportip);

        // A null or empty extra maps to None. Any other value must exactly match a constant name,
        // since valueOf compares case-sensitively.
        if (routerConnectionProblemTypeString != null && !routerConnectionProblemTypeString.isEmpty())
            routerConnectionProblemType = InternetSetupModel.RouterConnectionProblemType.valueOf(routerConnectionProblemTypeString);
        else
            routerConnectionProblemType = InternetSetupModel.RouterConnectionProblemType.None;

        // default shares the NotFound branch, so None or any unlisted constant shows the not-found
        // texts and logs a warning. A missing extra gives None and logs "Not handled error: null".
        switch (routerConnectionProblemType) {
            case NotFound:
            default:
                if(routerConnectionProblemType!=InternetSetupModel.RouterConnectionProblemType.NotFound)
                    logger.warn("Not handled error: " + routerConnectionProblemTypeString);
                setHeadlineAreaTitle(R.string.router_connection_problem_not_found_headline);
                setInfoTitleAndDescription(-1, R.string.router_connection_problem_not_found_description);
                continueButton.setText(getText(R.string.router_connection_problem_not_found_continue));
                break;

            // Both router-state types and the VoIP-number type share the login texts.
            case RouterStateProblem:
            case RouterStateProblemSSL:
            case UnableToSetVoIPNumber:
                setHeadlineAreaTitle(R.string.router_connection_problem_login_headline);
                setInfoTitleAndDescription(-1, R.string.router_connection_problem_login_description);
                continueButton.setText(getText(R.string.router_connection_problem_login_continue));
                break;
        }

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEINROUTERGEFUNDEN);
    }

    @Override
    protected String getIdentifier() {
        return "1.11.1/1.12.1";
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }

    protected void navigateToNext(int step) {
        switch (step) {
            case 0:
                // For this type the button behaves like back, and no checklist is started.
                if(routerConnectionProblemType == InternetSetupModel.RouterConnectionProblemType.UnableToSetVoIPNumber) {
                    onBackPressed();
                    break;
                }

                // The checklist key depends on the setup kind: "PCN" for a new router, "PCO"
                // otherwise. Both navigate to the main menu when the subflow calls back.
                if (model.getRouterSetup() == InternetSetupModel.RouterSetup.New) {
                    checklistSubflowHandler.startChecklists(this, "PCN", activity -> navigateToMainMenu());
                } else {
                    checklistSubflowHandler.startChecklists(this, "PCO", activity -> navigateToMainMenu());
                }
                break;
        }
    }

}
