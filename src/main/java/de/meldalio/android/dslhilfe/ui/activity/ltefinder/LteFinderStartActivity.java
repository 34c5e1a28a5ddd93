/*
 * Shows the LTE finder's entry screen and picks its title and top image from the LTE signal level
 * that SetupHelper reports. After the phone-state permission step it sends the user on to the next
 * screen. Each onResume starts a background probe of the map server, and the probe writes its
 * result into the volatile tMapsServerAvailable flag. permissionGranted later reads that flag to
 * choose between the intro screen and the direct-failure screen. A refused permission leads to the
 * permissions-denied screen whatever the flag holds.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.content.Intent;
import android.telephony.TelephonyManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * LTE Finder Einstiegsbildschirm
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderStartActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(LteFinderStartActivity.class);

    @Bean
    protected InternetSetupModel model;

    private String operatorName;

    @Bean
    protected SetupHelper setupHelper;

    /**
     * Only checkForTMapsServerAvailability writes this, on a background thread, and
     * permissionGranted reads it. volatile makes the latest finished probe visible to that reader.
     * Until a probe finishes, the flag keeps its earlier value, which is false on a new instance.
     */
    private volatile boolean tMapsServerAvailable = false;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        int lteSignal = setupHelper.checkLTESignal();

        // A level of zero or below gets the no-signal title, and any positive level gets the
        // signal title. The image is chosen separately, so level 7 gets the signal title but the
        // level-0 image.
        if (lteSignal <= 0) {
            setInfoTitleAndDescription(R.string.lte_finder_start_signal0, R.string.lte_finder_start_description);
        } else {
            setInfoTitleAndDescription(R.string.lte_finder_start_signal1, R.string.lte_finder_start_description);
        }
        setTopImage(getActualDrawableIdFromIndex(lteSignal));
        setHeadlineAreaTitle(R.string.lte_finder_start_headline);
        continueButton.setText(getText(R.string.lte_finder_start_continue));

        // The view is tracked on load only inside the setup flow, while the continue click below
        // tracks the same code in every flow.
        if(flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_LTEFINDER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Probing on every resume refreshes the flag when the user comes back from a screen
        // started in permissionGranted.
        checkForTMapsServerAvailability();
    }

    @Background
    public synchronized void checkForTMapsServerAvailability() {
        // Each check writes its own result once, so a failing check never leaves an earlier true in place.
        boolean available = false;
        try {
            URL url = new URL(OneBackendRequestFactory.resolve("https://t-map.t-mobile.de"));
            URLConnection urlConnection = url.openConnection();
            // With 2000 ms to connect and 2000 ms to read, one probe can hold its background
            // thread for about four seconds. A timeout is an IOException, so it ends in the catch
            // and marks the server unavailable.
            urlConnection.setConnectTimeout(2000); //timeout in 2sec.
            urlConnection.setReadTimeout(2000); //timeout in 2sec.
            // Opening and closing the input stream sends the request without reading the body. For
            // an HTTP connection, an error status also makes getInputStream throw, which counts as
            // unavailable.
            urlConnection.getInputStream().close();
            available = true;
            logger.info("TMaps Server available");
        } catch (IOException e) {
            e.printStackTrace();
            available = false;
            logger.info("TMaps Server unavailable");
        }
        tMapsServerAvailable = available;
    }


    @Override
    protected void onContinueButtonClick() {
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_LTEFINDER);
        executePermissionSequence(PermissionManager.PermissionSequence.PHONE_STATE);
    }

    @Override
    protected void permissionGranted(boolean wasAsked) {
        if(wasAsked){
            TelephonyManager manager = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
            operatorName = manager.getNetworkOperatorName();
            logger.info("NetworkName:" + operatorName );

            // Both of the first two branches start the intro screen, so only tMapsServerAvailable
            // decides the target. True goes to LteFinderIntroActivity_ and false to
            // LteFinderFailDirectActivity_, each started with FLAG_ACTIVITY_CLEAR_TOP.
            if(operatorName.contains("Telekom.de") && tMapsServerAvailable){
                IntentBuilder.buildAndStartForResult(this, LteFinderIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if(tMapsServerAvailable) {
                IntentBuilder.buildAndStartForResult(this, LteFinderIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                IntentBuilder.buildAndStartForResult(this, LteFinderFailDirectActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else{
            IntentBuilder.buildAndStartForResult(this, LteFinderPermissionsDeniedActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Levels 1 to 5 map to their own drawables. Any other value, such as 0, -1 or 6, falls to the
     * level-0 image.
     */
    protected int getActualDrawableIdFromIndex(int lteSignalStrength) {
           logger.info("LTE-Signal strength :"+lteSignalStrength);
           switch (lteSignalStrength) {
              case 5:
               return R.drawable.hybrid_asset_ltesignal5;
              case 4:
               return R.drawable.hybrid_asset_ltesignal4;
              case 3:
                return R.drawable.hybrid_asset_ltesignal3;
              case 2:
                return R.drawable.hybrid_asset_ltesignal2;
              case 1:
                return R.drawable.hybrid_asset_ltesignal1;
              default:
                return R.drawable.hybrid_asset_ltesignal0;
        }
    }
    @Override
    protected String getIdentifier() {
        return "1.18.4";
    }
}
