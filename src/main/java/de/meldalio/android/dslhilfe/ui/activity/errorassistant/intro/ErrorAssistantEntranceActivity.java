package de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro;

import android.content.Intent;
import android.view.View;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.speedtest.controller.BackgroundSpeedtestBean;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistNoWlanAtHomeActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

/**
 * Activity für die Fehlerhilfe.
 * <p>
 * Genau genommen ein Schritt vor der eigentlichen Fehlerhilfe.
 * Es wird geprüft ob das WLAN aktiviert ist und ob wir mit dem WLAN verbunden sind,
 * anschließend wird nach dem Router gesucht.
 */
@EActivity
public class ErrorAssistantEntranceActivity extends DrawerActivity implements WLanLEDSubflowHandler.IWLanLEDHandler {

    // Logger
    private static final Logger logger = Logger.getLogger(ErrorAssistantEntranceActivity.class);

    // --------------------------------------------------------------------------------------------
    // CONST
    // --------------------------------------------------------------------------------------------

    /**
     * Ist dieser Wert gesetzt, so wird direkt mit der Analyse begonnen.
     */
    @Extra(BUNDLE_DIRECT_START_ANALYSIS)
    Boolean directStartAnalysis = false;

    /**
     * The key must stay equal to DIRECT_START_ANALYSIS_EXTRA in the subclass. The extra is written
     * and read under that name, so renaming only one of them silently leaves directStartAnalysis
     * at false.
     */
    public static final String BUNDLE_DIRECT_START_ANALYSIS = "directStartAnalysis";

    // --------------------------------------------------------------------------------------------
    // INJECTS: BEANS
    // --------------------------------------------------------------------------------------------

    /**
     * Klasse um wlan led subflow zu starten
     */
    @Bean
    protected WLanLEDSubflowHandler wLanLEDSubflowHandler;

    /**
     * Klasse um den Router zu suchen und anzusprechen
     */
    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;

    /**
     * Hilfsklasse für den Fehlerkontext der Fehlerhilfe
     */
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    /**
     * Hilfsklasse für die Navigation im Fehlerassistent und im Setup
     */
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    /**
     * Klasse zur Verwaltung des Speedtests
     */
    @Bean
    protected BackgroundSpeedtestBean backgroundSpeedtestBean;


    // --------------------------------------------------------------------------------------------
    // METHODS
    // --------------------------------------------------------------------------------------------

    @Override
    @AfterViews
    protected void start() {
        // Runs from onViewChanged after every view field has been bound, so continueButton and the
        // headline views are non-null here.
        super.start();

        // überschriften konfigurieren
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.error_assistant_entrance_title);
        setInfoTitleAndDescription(R.string.error_assistant_entrance_subtitle, R.string.error_assistant_entrance_description);

        // weiter-button konfigurieren
        continueButton.setText(R.string.los_gehts);
        // Clicks go to onClick below, which starts the same WLAN check as the direct start path.
        continueButton.setOnClickListener(this);

        // Without this extra, nothing is checked until the user taps the button.
        if (directStartAnalysis){
            Delayed.perform(this::checkForEnabledWlan, 1);
        }

        setSkipMenuQuestion(true);
    }

    /**
     * Methode um rausfinden zu können ob das WLAN aktiviert ist und ob wir mit dem WLAN verbunden
     * sind
     * <p>
     * - wlan nicht aktiviert => kein WLAN zu Hause
     * - nicht mit wlan verbunden => fehlerhilfe wlan led
     * - mit wlan verbunden => routersuche
     */
    private void checkForEnabledWlan() {

        // Order matters: a disabled WLAN is reported as "no WLAN at home" before the connection is
        // even looked at.
        if (telekomWifiManager.isWifiEnabled()) {
            if (telekomWifiManager.isWifiConnected()) {
                // Without an overlay there is no router search. The app falls back to the main
                // menu through the top activity, and if there is none the user simply stays on
                // this screen.
                if (getOverlay() != null) {
                    getOverlay().showOverlay(R.string.searching_router, -1, false);
                    // Cancelling the spinner routes through onBackPressed, which aborts the
                    // discovery instead of leaving the screen while the overlay is displayed.
                    getOverlay().setCancelCallback(v -> ErrorAssistantEntranceActivity.this.onBackPressed());
                    // searchSpeedport is dispatched to a background task, so this call returns at
                    // once and the result arrives through the listener.
                    searchSpeedport(getOverlay());
                } else if (DSLHilfeApplication.getInstance().getTopActivity() != null) {
                    IntentBuilder.buildAndStartForResult(DSLHilfeApplication.getInstance().getTopActivity(), MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                // The error context has to be set before the LED subflow starts, so that the
                // following screens treat the error as a WLAN problem.
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE);
                // This activity is both the host and the callback target; the result arrives in
                // ledIlluminated or ledNotIllumindated.
                wLanLEDSubflowHandler.start(this, this);
            }
        } else {
            errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE);
            IntentBuilder.buildAndStartForResult(this, ErrorAssistNoWlanAtHomeActivity_.class);
        }
    }


    /**
     * Methode um mit dem Speedport communizieren zu können
     *
     * @param overlay (Spinner)
     */
    @Background
    protected void searchSpeedport(Overlay overlay) {
        // erstellen und setzen des Listeners
        errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(new ErrorAssistantRouterHandler.ErrorAssistantHandlerListener() {
            // Each callback first clears the listener, so only the first reported outcome is acted
            // on and later ones are dropped.
            @Override
            public void onNoRouterFoundAtAll() {
                // Listener entfernen
                errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(null);
                // Hilfsmethode aufrufen
                errorAssistantSpeedportHandler.noRouterFoundAtAll(ErrorAssistantEntranceActivity.this);
            }

            @Override
            public void fetchedDataFromRouter() {
                // Listener entfernen
                errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(null);
                // Hilfsmethode aufrufen
                errorAssistantSpeedportHandler.fetchedDataFromRouter(ErrorAssistantEntranceActivity.this);
            }

            @Override
            public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, final String speedportName, final Overlay overlay) {
                // Listener entfernen
                errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(null);
                // Hilfsmethode aufrufen
                errorAssistantSpeedportHandler.foundRouter(activity, pwKey, userName, speedportName, overlay);
            }
        });

        // Gerätesuche starten
        errorAssistantSpeedportHandler.startDeviceDiscovery(this, overlay);

    }

    // --------------------------------------------------------------------------------------------
    // OVERRIDES
    // --------------------------------------------------------------------------------------------

    /**
     * onClickListener für den „Los“-Button auf dem Intro der Fehlerhilfe
     *
     * @param v View der geklickt wurde
     */
    @Override
    public void onClick(View v) {
        // The round trip test only starts with an active WLAN connection; the WLAN check below
        // runs either way.
        if (telekomWifiManager.isWifiConnected()) {
            backgroundSpeedtestBean.startUDPRoundTripTest();
        }
        checkForEnabledWlan();
    }

    /**
     * Wird gerade nach dem Router gesucht (Overlay sichtbar), so wird die Suche abgebrochen.
     * Ansonsten wird zurück navigiert und der Flow-Kontext zurückgesetzt.
     */
    @Override
    public void onBackPressed() {

        // While the router search is shown, back does not leave the screen; it only stops the
        // search.
        if (isOverlayDisplayed()) {
            // laufende Routersuche abbrechen
            errorAssistantSpeedportHandler.cancelDeviceDiscovery(getOverlay());
            errorAssistantSpeedportHandler.setCanceled(true);
        } else {
            super.onBackPressed();
            // The flow context is reset only when the screen is actually left, not when a search
            // is cancelled.
            flowNavigationHelper.resetFlowContext();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is called again in onDestroy, so clearDisposable must tolerate running twice in a
        // row.
        backgroundSpeedtestBean.clearDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backgroundSpeedtestBean.clearDisposable();
    }

    @Override
    public void ledIlluminated() {

        // wlan led leuchtet => wlan am smartphone prüfen
        IntentBuilder.buildAndStartForResult(this, WifiOnSmartphoneIntroductionActivity_.class);
    }

    @Override
    public void ledNotIllumindated() {

        // wlan led leuchtet nicht => power led prüfen
        IntentBuilder.buildAndStartForResult(this, PowerLEDCheckActivity_.class);
    }

    // --------------------------------------------------------------------------------------------
    // GETTERS / SETTERS
    // --------------------------------------------------------------------------------------------

    @Override
    protected String getIdentifier() {
        return "2.0";
    }

    @Override
    public int getLayout() {
        return R.layout.hybrid_setup_one_button_magenta;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }
}
