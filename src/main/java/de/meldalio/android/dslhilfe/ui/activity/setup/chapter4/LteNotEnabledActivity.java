/*
 * Shows a one-button hybrid setup screen saying that LTE is not enabled. On continue it opens the
 * Magenta checkpoint screen with the extra "smarthomeshown" set to false.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteNotEnabledActivity extends HybridActivity1Button {
    /**
     * The top image is set in onResume, so it is applied again each time the screen comes back to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.hybrid_asset_ltesignal0);
    }

    @AfterViews
    @Override
    protected void start() {
        // The base start() runs first, and then the headline, info texts and button label are
        // replaced.
        super.start();

        setHeadlineAreaTitle(R.string.lte_not_enabled_subtitle);
        setInfoTitleAndDescription(R.string.lte_not_enabled_headline, R.string.lte_not_enabled_description);
        continueButton.setText(getText(R.string.lte_not_enabled_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        // Passes the "smarthomeshown" extra as false to the checkpoint screen.
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class, "smarthomeshown", false);
    }

    @Override
    protected String getIdentifier() {
        return "1.14.7";
    }
}
