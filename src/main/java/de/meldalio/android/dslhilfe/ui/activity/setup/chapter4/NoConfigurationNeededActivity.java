/*
 * Shows a two-button screen saying that no configuration is needed. Continue goes to router
 * configuration. If no router access exists yet, it first goes to credential entry with
 * "shallStartWithRouterConfiguration" set to true. Cancel records a success view that depends on
 * whether an existing router is being switched or a new one set up, then returns to the main menu.
 * Back is ignored while the overlay is visible.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.router_problem_layout_two_buttons)
public class NoConfigurationNeededActivity extends HybridActivity2Button {
    @ViewById(R.id.c1CopytextTV)
    protected TextView c1CopytextTV;

    @ViewById(R.id.headlineTV)
    protected TextView headlineTV;

    @Bean
    protected InternetSetupModel internetSetupModel;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // The texts are set after super.start(), so they replace whatever the base class put in
        // these views.
        headlineTV.setText(R.string.no_configuration_needed_headline);
        c1CopytextTV.setText(R.string.no_configuration_needed_description);
        continueButton.setText(getText(R.string.no_configuration_needed_yes));
        cancelButton.setText(getText(R.string.no_configuration_needed_no));
    }

    @Override
    protected void onContinueButtonClick() {
        // Code 0 selects the configuration path in navigateToNext.
        navigateToNext(0);
    }

    @Override
    protected void onCancelButtonClick() {
        // Code 1 selects the close path in navigateToNext.
        navigateToNext(1);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back does nothing, which keeps the user on this screen.
        if (!getOverlay().isVisible()) {
            super.onBackPressed();
        }
    }

    /**
     * 0 means continue and 1 means cancel. Any other value returns without doing anything.
     */
    protected void navigateToNext(int button) {
        switch (button) {
            case 0:
                // continue -> configure the router, asking for credentials if no router access exists yet
                if (routerProvider.getRouter().status.getAccess() != null) {
                    // Router access is already present, so configuration can start directly
                    // without asking for credentials.
                    startConfiguration();
                }
                else {
                    IntentBuilder.buildAndStartForResult(this, InitialEnterCredentialsActivity_.class, "shallStartWithRouterConfiguration", true);
                }

                return;
            case 1:
                // cancel -> close flow
                if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.Existing)) {
                    // getRouterSetup() must not be null here, because equals is called on it.
                    // Existing records the switch-over success view, and any other setup records
                    // the new-setup success view.
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ERFOLG);
                }
                else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ERFOLG);
                }

                // Runs after the tracking call, so the view is recorded before the flow closes.
                navigateToMainMenu();
                return;
            default:
                return;
        }
    }

    /**
     * Runs on the UI thread and only finishes this activity.
     */
    @UiThread
    protected void startConfiguration() {
        finish();
    }

    @Override
    protected String getIdentifier() {
        return "1.17.1";
    }
}
