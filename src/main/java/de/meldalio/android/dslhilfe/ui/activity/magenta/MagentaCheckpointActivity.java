/*
 * Shows a checklist screen of three checkpoint entries under a headline, and opens the service
 * screen for a result when the continue button is pressed. start() runs once the views are bound.
 * During an error-assist flow it may first open the smart-home info screen, and then it builds the
 * list. The showBackButton extra decides both whether the back button is shown and what the
 * hardware back key does.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.magenta_checkpoints_one_button)
public class MagentaCheckpointActivity extends HybridActivity1Button {

    public static final String BUNDLE_KEY_SHOW_BACK_BUTTON = "smarthomeshown";

    /**
     * Defaults to true, so the back button stays unless the starting intent carries false for this
     * key.
     */
    @Extra(BUNDLE_KEY_SHOW_BACK_BUTTON)
    protected boolean showBackButton = true;
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;
    private static final String BUNDLE_KEY_SMARTHOME_SHOWN = "smarthomeshown";
    /**
     * False by default; once a caller passes true, the smart-home redirect in start() is skipped.
     */
    @Extra(BUNDLE_KEY_SMARTHOME_SHOWN)
    protected boolean smarthomeshown;


    @Override
    @AfterViews
    protected void start() {
        // The redirect needs all three conditions: smart home enabled on the router, the current
        // flow context equal to ERRORASSIST, and smarthomeshown still false. If any of them fails,
        // the checklist is built directly.
        if (routerProvider.getRouter().info.isSmartHomeEnabled()) {
            if (flowNavigationHelper.getFlowContext() != null && FlowNavigationHelper.FlowContext.ERRORASSIST.equals(flowNavigationHelper.getFlowContext()) && !smarthomeshown) {
                IntentBuilder.buildAndStartForResult(this, MagentaSmartHomeInfoActivity_.class);
                finish();
            }
        }

        super.start();

        if (!showBackButton) {
            removeBackButton();
        }

        setHeadlineAreaTitle(R.string.magenta_service_checkpoints_headline);
        // The container is inflated without a parent and gets its layout only when it is added
        // after the description. The three entries are then appended to it in checkpoint order 1,
        // 2, 3, all with the same colour and bullet icon.
        LinearLayout bulletContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.include_state_date_bulletbox, null);
        addViewAfterDescription(bulletContainer, 0, getBU(1), 0, 0);
        bulletContainer.addView(new ListItemEntry(this, R.string.magenta_service_checkpoints_checkpoint1,
                R.color.dt_primary_corporate_white, R.drawable.icon_bulletpoint_checklist_white));
        bulletContainer.addView(new ListItemEntry(this, R.string.magenta_service_checkpoints_checkpoint2,
                R.color.dt_primary_corporate_white, R.drawable.icon_bulletpoint_checklist_white));
        bulletContainer.addView(new ListItemEntry(this, R.string.magenta_service_checkpoints_checkpoint3,
                R.color.dt_primary_corporate_white, R.drawable.icon_bulletpoint_checklist_white));
    }

    @Override
    protected void onContinueButtonClick() {
        // Both arrays are positional, so only the order of the resource ids decides which text or
        // icon fills which slot. infos holds eight entries ending in two -1 values, and infoAlt
        // holds seven ending in one -1.
        int[] infos = {
                R.string.magenta_service_exit_navtitle,
                R.drawable.icon_magentaserviceapp,
                R.string.magenta_service_exit_headline,
                R.string.magenta_service_title,
                R.string.magenta_service_desc,
                R.string.magenta_service_button,
                -1, -1};
        int[] infoAlt = {
                R.string.state_date_info_technical_1_navtitle,
                R.drawable.icon_magentaserviceapp,
                R.string.magenta_service_exit_headline,
                R.string.magenta_service_exit_title_alt,
                R.string.magenta_service_exit_desc_alt,
                R.string.magenta_service_button,
                -1};
        // Both arrays and the true flag are wrapped into one object, which is passed to the
        // service screen under the extra key KEY_MAGENTA_RES.
        IntentBuilder.buildAndStartForResult(this, MagentaServiceActivity_.class, "KEY_MAGENTA_RES", MagentaServiceActivity.MagentaServiceInfos.newInstance(infos, infoAlt, true));
    }

    @Override
    public void onBackPressed() {
        // With the back button hidden, the back key does not close this screen; it asks whether to
        // go to the main menu instead.
        if (showBackButton) {
            super.onBackPressed();
        } else {
            askGotoMainMenu();
        }
    }

    @Override
    protected String getIdentifier() {
        return "2.7";
    }
}
