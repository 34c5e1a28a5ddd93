/*
 * Shows a one-button information step with a headline, an info title and a smart-home image.
 * Pressing continue starts MagentaCheckpointActivity_ for a result and passes a Bundle whose
 * boolean flag records that this step was shown.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class MagentaSmartHomeInfoActivity extends HybridActivity1Button {
    
    private static final String BUNDLE_KEY_SMARTHOME_SHOWN = "smarthomeshown";
    
    @Override
    @AfterViews
    protected void start() {
        // The base setup must run first; the texts and image below are written into the views that
        // the base layout provides.
        super.start();
        
        setHeadlineAreaTitle(R.string.magenta_info_headline);
        
        setInfoTitleAndDescription(R.string.magenta_info_smarthome_info, -1);
        setTopImage(R.drawable.icon_smarthome);
        setContinueButtonText(R.string.forward_continue_customerservice);
    }


    @Override
    protected void onContinueButtonClick() {
        Bundle bundle = new Bundle();
        // The receiving activity has to read the same key, "smarthomeshown", to see this flag.
        bundle.putBoolean(BUNDLE_KEY_SMARTHOME_SHOWN, true);
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class, bundle);
    }

    @Override
    protected String getIdentifier() {
        return "2.3.5.1";
    }
}
