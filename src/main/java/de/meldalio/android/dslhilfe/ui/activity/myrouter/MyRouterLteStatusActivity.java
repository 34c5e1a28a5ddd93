/*
 * Shows the LTE signal strength reported by the hybrid router and offers a way into the LTE
 * finder. After the views are bound, start() sets the texts and checks the SIM card, which can
 * jump straight to a PIN/PUK entry screen or a SIM error screen. Each onResume reads the current
 * signal strength, sets the matching signal image, sends a tracking view and enables the optimize
 * button only for a weak but non-zero signal. The optimize button and a long press on the top
 * image both open the LTE finder when the needed sensors are present.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.widget.ImageView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderStartActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.HybridInsertPinPukActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class MyRouterLteStatusActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(MyRouterLteStatusActivity.class);

    /**
     * Set once a strength of 0 is seen and never cleared in this class, so later resumes keep the
     * optimize button disabled.
     */
    private boolean mBlockOptimize = false;

    @Bean
    SetupHelper checklistNavigationHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Everything below runs only once hybrid values have been read; the cast expects the
        // current router to be a SpeedportHybrid.
        if (((SpeedportHybrid) routerProvider.getRouter()).hybridValues != null) {
            int lteStrength = ((SpeedportHybrid) routerProvider.getRouter()).lteSignalStrength;
            if (lteStrength == 0) {
                mBlockOptimize = true;
            }


            // The long-press shortcut to the LTE finder is attached only on devices that have the
            // required sensors.
            if (SetupHelper.sensorsPresent(this)) {
                ((ImageView) findViewById(R.id.top_image)).setOnLongClickListener(view -> {
                    //send if tapped to lte finder activity
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE_SCHWACH_LTEFINDER, TealiumHelper.getRouterParams());
                    IntentBuilder.buildAndStartForResult(this, LteFinderStartActivity_.class);
                    return true;
                });
            }

            HashMap<String, Object> tracking = new HashMap<>();
            //tealium ids
            tracking.put("dslh_lte_balkenanzahl", lteStrength);
            // Worked values: strength 1 or 2 enables the button and tracks the weak-signal view.
            // Strength 3 or more disables it. Strength 0 also disables it and is tracked as the
            // normal view. A negative value falls into the weak branch.
            if (lteStrength > 2 || mBlockOptimize) {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE, tracking);
                continueButton.setEnabled(false);
            } else {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE_SCHWACH, tracking);
                continueButton.setEnabled(true);
            }
            // Signal values outside 0–5 are clamped by getActualDrawableIdFromIndex.
            setTopImage(getActualDrawableIdFromIndex(lteStrength));
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Without sensors the finder is not opened and a long toast explains that a magnetic
        // sensor is missing.
        if (SetupHelper.sensorsPresent(this)) {
            // send if tapped to lte finder activity
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE_SCHWACH_LTEFINDER, TealiumHelper.getRouterParams());
            IntentBuilder.buildAndStartForResult(this, LteFinderStartActivity_.class);
        } else {
            Toast.makeText(this, R.string.lte_finder_function_lte_error_no_magnetic_sensor, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // Texts and the SIM check are skipped entirely when hybrid values are not available yet.
        if (((SpeedportHybrid) routerProvider.getRouter()).hybridValues != null) {

            setHeadlineAreaTitle(R.string.my_speedport_lte_state_subtitle);
            setInfoTitleAndDescription(-1, R.string.my_speedport_lte_state_description);
            continueButton.setText(getText(R.string.my_speedport_lte_state_optimize));

            isSimCardValid();
        }
    }

    /**
     * With no SIM card, the UNIDENTIFIED error screen opens. A locked card opens PIN or PUK entry.
     * An unlocked card whose status is not INVALID is routed by getSimEnum, where only NONHA and
     * NODTAG open an error screen. All other cases stay on this screen.
     */
    private void isSimCardValid() {
        if (((SpeedportHybrid) routerProvider.getRouter()).hasSIMCard) {
            if (((SpeedportHybrid) routerProvider.getRouter()).simCardIsLocked) {
                // 1 asks for the PUK, 0 for the PIN
                int pinOrPuk = ((SpeedportHybrid) routerProvider.getRouter()).simCardStatus
                        == SpeedportHybrid.SIMCardStatus.PUK_REQUIRED ? 1 : 0;
                IntentBuilder.buildAndStartForResult(this, HybridInsertPinPukActivity_.class, "PINORPUK", pinOrPuk);
            } else if (((SpeedportHybrid) routerProvider.getRouter()).simCardStatus != SpeedportHybrid.SIMCardStatus.INVALID) {
                switch (((SpeedportHybrid) routerProvider.getRouter()).getSimEnum()) {
                    case NONHA:
                        IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.NONHA);
                        break;
                    case NODTAG:
                        IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.NODTAG);
                        break;
                }
            }
        } else {
            IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.UNIDENTIFIED);
        }
    }

    protected void navigateToNext(int nextPosition) {
        // Only position 0 leads anywhere, handing the hybrid router state check to the setup
        // helper; other positions do nothing.
        if (nextPosition == 0) {
            checklistNavigationHelper.checkHybridSpeedportState(this);
        }
    }

    @Override
    protected String getIdentifier() {
        return "4.3.6";
    }


    /**
     * Maps a bar count to its signal image, for example 3 gives ltesignal3. Values above 5 (such
     * as 7) give ltesignal5, and negative values give ltesignal0.
     */
    protected int getActualDrawableIdFromIndex(int index) {
        logger.info("LTE-Signal strength :" + index);
        switch (index) {
            case 0:
                return R.drawable.hybrid_asset_ltesignal0;
            case 1:
                return R.drawable.hybrid_asset_ltesignal1;
            case 2:
                return R.drawable.hybrid_asset_ltesignal2;
            //Good LTE strength
            case 3:
                return R.drawable.hybrid_asset_ltesignal3;
            case 4:
                return R.drawable.hybrid_asset_ltesignal4;
            case 5:
                return R.drawable.hybrid_asset_ltesignal5;
        }
        if (index > 5) {
            return R.drawable.hybrid_asset_ltesignal5;
        } else {
            return R.drawable.hybrid_asset_ltesignal0;
        }
    }
}
