/*
 * Chapter 4 intro screen of the router setup, which on continue picks between a BNG setup path and
 * a non-BNG path. For a ZUHAUSE_START contract it goes straight to the initial scan. For any other
 * contract it shows a waiting overlay, and once the overlay animation is done it either starts the
 * BNG flow at once or polls the router's provisioning code: bngHandler triggers
 * checkProvisioningCode every 5 s until the router reports BNG configuration or the counter runs
 * out. When the overlay is showing, both exit paths wait 2 s and play the overlay's success hide
 * before starting the next screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialScanIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_chapter_4)
public class RouterConfigurationIntroductionActivity extends TelekomStyledActivity {

    private static final Logger logger = Logger.getLogger(RouterConfigurationIntroductionActivity.class);

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headline_area_kapitel;

    @ViewById(R.id.navigation_bar_close_button)
    protected CustomTextView navigationBarCloseButton;
    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

    @Bean
    protected InternetSetupModel internetSetupModel;


    /**
     * Counts provisioning-code polls and is reset when a poll run starts. Polls run 5000 ms apart, and
     * the poll that finds the counter at 5 gives up, so there are at most six fetches: the first 5
     * s after the overlay finishes, the last about 30 s in.
     */
    private int bngCheckCounter = 0;
    /**
     * Created in start() with the no-looper constructor, so it is bound to the looper of the
     * thread running start(), and each poll trigger is delivered there; only the delay matters,
     * since IncomingHandlerCallback ignores the message's what value of -1.
     */
    private Handler bngHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // Must exist before the continue button works, because the overlay callback schedules the
        // first poll on it.
        bngHandler = new Handler(new IncomingHandlerCallback());
        headline_area_kapitel.setText(getString(R.string.chapter_4_headline));
        // navigateToNext acts only on step 0, so the button always passes 0.
        continueButton.setOnClickListener(v -> navigateToNext(0));

        navigationBarCloseButton.setVisibility(View.VISIBLE);
        removeBackButton();

        // Any setup other than New is tracked with the switch-over view tag.
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_4SPEEDPORT_ANMELDEN);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_4SPEEDPORT_ANMELDEN);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the wait overlay is visible, so the user cannot leave in the
        // middle of the check; otherwise the default back behaviour applies.
        if (!getOverlay().isVisible()) {
            super.onBackPressed();
        }
    }

    class IncomingHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Each delivered message triggers exactly one provisioning-code fetch; returning true
            // marks the message as handled.
            checkProvisioningCode();
            return true;
        }
    }

    protected void navigateToNext(int step) {
        if (step == 0) {
            // ZUHAUSE_START contracts skip the overlay and the BNG check entirely.
            if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
                IntentBuilder.buildAndStartForResult(this, InitialScanIntroductionActivity_.class);
            } else {
                getOverlay().showOverlay(R.string.setup_chapter_4_bng_overlay_desc, R.string.setup_chapter_4_bng_overlay_please_wait, new Overlay.OverlayAnimationListener() {
                    @Override
                    public void done() {
                        // A router that already reports BNG configuration goes to the BNG flow
                        // with no polling at all.
                        if (routerProvider.getRouter().info.isConfiguredByBNG()) {
                            startBNGFlow();
                        } else {
                            bngCheckCounter = 0;
                            // The first fetch comes 5 s after the animation ends; every later one
                            // is scheduled by checkProvisioningCode itself.
                            bngHandler.sendEmptyMessageDelayed(-1, 5000);
                        }
                    }
                });
            }
        }
    }

    @Background
    protected void checkProvisioningCode() {
        // The response callback picks the next step: a non-empty code with BNG configuration ends
        // polling in the BNG flow, and any other outcome counts as one attempt.
        routerProvider.getRouter().presentationController.fetchProvisioningCode(response -> {
            // Success needs both no router error and a non-empty string value; the cast assumes
            // the fetch always answers with a StringResponse.
            if (response.getSpeedportError() == null && !TextUtils.isEmpty(((StringResponse) response).getStringValue())) {
                logger.debug("ProvisioningCode: " + ((StringResponse) response).getStringValue());
                if (routerProvider.getRouter().info.isConfiguredByBNG()) {
                    // Drops any queued poll so that no further fetch follows the BNG hand-off.
                    bngHandler.removeCallbacksAndMessages(null);
                    // An Access built from four empty strings replaces the router status's access
                    // before the BNG flow starts.
                    final Access access = new Access("", "", "", "");
                    routerProvider.getRouter().status.setAccess(access);
                    startBNGFlow();
                } else {
                    //maximal for 25 sec
                    if (bngCheckCounter == 5) {
                        // Reaching 5 means this was the sixth fetch: the five earlier ones each
                        // raised the counter from 0 to 5, so this one stops polling and takes the
                        // non-BNG path.
                        bngHandler.removeCallbacksAndMessages(null);
                        startNonBNGFlow();
                    } else {
                        // Below 5, this attempt is counted and the next fetch is scheduled 5 s
                        // later.
                        bngCheckCounter++;
                        bngHandler.sendEmptyMessageDelayed(-1, 5000);
                    }
                }

            } else {
                // Router errors and empty codes are logged, with "Unknown" when there is no router
                // error, and then use the same counter rule as a non-BNG code.
                logger.error("Error read ProvisioningCode: " + (response.getSpeedportError() != null ? response.getSpeedportError().toString() : "Unknown"));
                //maximal for 25 sec
                if (bngCheckCounter == 5) {
                    bngHandler.removeCallbacksAndMessages(null);
                    startNonBNGFlow();
                } else {
                    bngCheckCounter++;
                    bngHandler.sendEmptyMessageDelayed(-1, 5000);
                }
            }

        });
    }

    private void startNonBNGFlow() {
        // With the overlay up, it waits 2 s, plays the success hide and starts the initial scan
        // only when the hide completes; without an overlay it navigates at once.
        if (getOverlay() != null && getOverlay().isVisible()) {
            Delayed.perform(() -> getOverlay().hideOverlaySuccess(R.string.setup_chapter_4_bng_overlay_desc, R.string.setup_chapter_4_bng_overlay_please_wait,
                    () -> IntentBuilder.buildAndStartForResult(RouterConfigurationIntroductionActivity.this, InitialScanIntroductionActivity_.class)), 2000);
        } else {
            IntentBuilder.buildAndStartForResult(RouterConfigurationIntroductionActivity.this, InitialScanIntroductionActivity_.class);
        }
    }

    private void startBNGFlow() {
        // Existing setups are tracked as a switch-over and all others as a new setup before the
        // flow moves on to SetupNewConnectActivity_.
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_BNG);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_BNG);
        }
        if (getOverlay() != null && getOverlay().isVisible()) {
            Delayed.perform(() -> getOverlay().hideOverlaySuccess(R.string.setup_chapter_4_bng_overlay_desc, R.string.setup_chapter_4_bng_overlay_please_wait,
                    () -> IntentBuilder.buildAndStartForResult(RouterConfigurationIntroductionActivity.this, SetupNewConnectActivity_.class)), 2000);
        } else {
            IntentBuilder.buildAndStartForResult(RouterConfigurationIntroductionActivity.this, SetupNewConnectActivity_.class);
        }
    }

    @Override
    protected String getIdentifier() {
        return "1.14";
    }
}
