/*
 * Final success screen of the router exchange. Once views are bound it sets the headline and the
 * continue label and records a tracking view; continue leads to the main menu and the back key is
 * ignored.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.confirmation_determinate_nonav_layout)
public class ExchangeRouterDoneSuccessActivity extends HybridActivity1Button {

    @ViewById(R.id.headlineTV)
    protected TelekomTextView headlineTv;

    /**
     * The base start runs first. headlineTv and continueButton must already be bound here, which
     * onViewChanged ensures by assigning them before it calls start().
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        headlineTv.setText(R.string.router_exchange_done_success_title);
        continueButton.setText(R.string.router_exchange_done_success_continue);
        TealiumHelper.trackView(TrackingCodeViews.TAP_APP_EA_ROUTER_TAUSCHEN_ERFOLG, TealiumHelper.getRouterParams());
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToMainMenu();
    }

    /**
     * Empty override, so the back key neither finishes this screen nor returns to the previous
     * exchange step.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
