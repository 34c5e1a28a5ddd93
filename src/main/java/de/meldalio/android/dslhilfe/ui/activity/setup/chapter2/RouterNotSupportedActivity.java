/*
 * Shows a final one-button screen saying the router is not supported. The button ends the flow by
 * clearing the task and opens either the manuals screen or the setup router menu. The FOR_CABLING
 * extra picks between them.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(
        resName = "hybrid_setup_one_button"
)
public class RouterNotSupportedActivity extends HybridActivity1Button {
    /**
     * Intent parameter
     */
    public static final String FOR_CABLING="FOR_CABLING";

    /**
     * If this is 1 it will show the ManualAndVideosActivity at the end of the workflow.
     * Otherwise it will show the SetupRouterMenu.
     */
    @Extra(FOR_CABLING)
    protected int forCabling = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not only after creation.
        setTopImage(-1);
    }

    @AfterViews
    @Override
    protected void start() {
        // The base setup runs first. The title, info text and button label set here then override
        // whatever it put there.
        super.start();
        setHeadlineAreaTitle(R.string.setup_chapter_two_router_not_supported_title);
        setInfoTitleAndDescription(R.string.setup_chapter_two_router_not_supported_body, -1);
        continueButton.setText(R.string.setup_end);
    }

    @Override
    protected void onContinueButtonClick() {
        // Only exactly 1 selects the manuals. The default 0, or any other value, opens the setup
        // router menu.
        if(forCabling == 1) {
            IntentBuilder.buildAndStartForResult(this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            IntentBuilder.buildAndStartForResult(this, SetupRouterMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
