/*
 * Error screen for step 1.14.5 that shows a headline, a description and a two-item option list in
 * place of the continue button. Tapping the first item restarts credential entry with router
 * configuration requested; tapping the second opens the customer-service checkpoint.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

/**
 * Step 1.14.5
 */

@EActivity(R.layout.error_layout)
public class ContinouslyWrongInputActivity extends BaseErrorActivity {

    @AfterViews
    @Override
    protected void start() {
        // The base start() runs before this screen sets its own texts and list items.
        super.start();
        setHeadlineAndSubtext(R.string.continously_wrong_input_headline, R.string.continously_wrong_input_description);
        setOneLinesOptionsListItemsHybrid(R.string.continously_wrong_input_continue, R.string.continously_wrong_input_customerservice);
        // the choices are the list's, so the continue button is not shown
        showBottomBar(false);
    }

    @Override
    protected String getIdentifier() {
        return "1.14.5";
    }

    @Override
    protected void onContinueButtonClick() {}

    @ItemClick(R.id.option_list)
    protected void handleCheckboxListItemClicked(int position) {
        // Positions follow the order given to setOneLinesOptionsListItemsHybrid: 0 is the continue
        // text, 1 the customer-service text; any other position throws.
        switch (position) {
            case 0:
                // The credentials screen receives the extra shallStartWithRouterConfiguration set
                // to true.
                IntentBuilder.buildAndStartForResult(this, InitialEnterCredentialsActivity_.class, "shallStartWithRouterConfiguration", true);
                break;
            case 1:
                onCustomerServiceClick();
                break;
            default:
                throw new IllegalArgumentException("on handleCheckboxListItemClicked in ContinouslyWrongInputActivity");
        }
    }
    /**
     * Protected, so a subclass can send the customer-service choice elsewhere.
     */
    protected void onCustomerServiceClick() {
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class);
    }
}
