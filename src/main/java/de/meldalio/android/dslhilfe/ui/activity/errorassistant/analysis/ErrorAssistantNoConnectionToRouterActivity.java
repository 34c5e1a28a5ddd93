/*
 * Screen for the no-connection-to-router step. It shows an illustration, a headline and info text,
 * and on Continue runs the power-removal flow before opening the Wi-Fi range check for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantCheckWifiRangeActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantNoConnectionToRouterActivity extends HybridActivity1Button {

    @Bean
    protected HardRebootFinishedHandler hardRebootFinishedHandler;

    @Override
    @AfterViews
    protected void start() {
        // Base setup runs before the screen-specific image and texts are applied.
        super.start();
        setTopImage(R.drawable.illu_no_wifi_connection);
        setHeadlineAreaTitle(R.string.error_assistant_no_connection_to_router_title);
        setInfoTitleAndDescription(R.string.error_assistant_no_connection_to_router_info, R.string.error_assistant_no_connection_to_router_description);
    }


    @Override
    protected void onContinueButtonClick() {
        // The range check starts only inside the finished callback, so it opens after the
        // power-removal flow reports completion rather than right on the tap.
        hardRebootFinishedHandler.startRemovePowerActivity(this, new HardRebootFinishedHandler.IHardRebootFinishHandler() {
            @Override
            public void finished() {
                IntentBuilder.buildAndStartForResult(ErrorAssistantNoConnectionToRouterActivity.this, ErrorAssistantCheckWifiRangeActivity_.class);
            }
        },true);

    }

    @Override
    protected String getIdentifier() {
        return "2.1.2";
    }

}
