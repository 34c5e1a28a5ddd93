/*
 * Shows the order-confirmation step and routes onward by router setup: Exchange continues to the
 * contract selection intro, and every other value goes to the target date confirmation. The step
 * identifier depends on the same setup value.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class OrderConfirmationActivity
        extends HybridActivity1Button
{
    @Bean
    protected InternetSetupModel internetSetupModel;

    @Override
    protected void onResume() {
        super.onResume();

        setTopImage(R.drawable.illu_auftragsbestaetigung);
    }


    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.setup_chapter_one_order_confirm_headline);
        continueButton.setText(getText(R.string.s_1_3_forward_button));
        setInfoTitleAndDescription(R.string.setup_chapter_one_order_confirm_desc, -1);

        // Reports this view to tracking each time start runs, which includes every rebinding of
        // the layout.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_1VORBEREITUNG_AUFTRAGSBESTAETIGUNG);
    }

    @Override
    protected void onContinueButtonClick() {
        // Compared by identity against the enum constant, so a null setup also goes to the target
        // date screen.
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Exchange) {
            IntentBuilder.buildAndStartForResult(this, ContractSelectionIntroActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(this, TargetDateConfirmationActivity_.class);
        }
    }

    /**
     * Maps the setup to a step label: New gives 1.3, Existing gives 1.3.1 and Exchange gives
     * 1.3.2. Any other constant throws IllegalArgumentException, and a null setup throws
     * NullPointerException from the switch.
     */
    @Override
    protected String getIdentifier() {
        switch (internetSetupModel.getRouterSetup()) {
            case New:
                return "1.3";
            case Existing:
                return "1.3.1";
            case Exchange:
                return "1.3.2";
            default:
                throw new IllegalArgumentException("none of the router types in OrderConfirmationActivity do match!");
        }
    }
}
