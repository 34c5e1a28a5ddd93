/*
 * Offers three ways to connect a smartphone or tablet to the router's WLAN: show the WLAN data, a
 * QR code, or NFC. A tap stores the option index and, with Wi-Fi on, shows a searching overlay and
 * starts router discovery in the background; with Wi-Fi off it opens the no-WLAN screen. When the
 * handler reports a router through onRouterFound, the WLAN data is fetched and the overlay hidden.
 * If the main WLAN's passphrase is empty, null or "*", the model advances and the checklist
 * overview opens; otherwise the stored index chooses the show-data checklist, the QR screen or the
 * NFC sender.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import android.content.Intent;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceNoWlanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.HowToQRCodeSaTActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCSenderActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanShowQRCodeActivity;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup)
public class ConnectSmartphonesAndTabletsActivity extends HybridActivity1ButtonWithHelp implements ConnectDeviceToRouterHandler.IFetchSpeedportDataListener {
    private static final Logger logger = Logger.getLogger(ConnectSmartphonesAndTabletsActivity.class);

    @ViewById(R.id.option_list)
    FocusListview optionList;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    ChecklistOverviewModel model;

    @Bean
    protected ConnectDeviceToRouterHandler connectDeviceToSpeedportHandler;

    /**
     * -1 means no option has been chosen yet; onRouterFound checks for it before dispatching.
     */
    private int currentMenuItemSelected = -1;

    /**
     * Both listeners are handed to the show-data checklist: finishing returns to
     * ConnectDeviceToSpeedportActivity_, cancelling returns to ManualAndVideosActivity_.
     */
    ChecklistSubflowHandler.IChecklistFinished checklistFinished = new ChecklistSubflowHandler.IChecklistFinished() {
        @Override
        public void finished(TelekomStyledActivity activity) {
            ConnectSmartphonesAndTabletsActivity.this.returnToConnectDeviceToSpeedportActivity();
        }
    };

    ChecklistSubflowHandler.IChecklistFinished checklistCanceled = new ChecklistSubflowHandler.IChecklistFinished() {
        @Override
        public void finished(TelekomStyledActivity activity) {
            ConnectSmartphonesAndTabletsActivity.this.returnToManualAndVideosActivity();
        }
    };

    protected void returnToConnectDeviceToSpeedportActivity() {
        IntentBuilder
                .buildAndStartForResult(this, ConnectDeviceToSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    protected void returnToManualAndVideosActivity() {
        IntentBuilder
                .buildAndStartForResult(this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void navigateToMainMenu() {

        // Falls back to the superclass navigation only when invokeChecklistCanceled returns false.
        if (! this.checklistSubflowHandler.invokeChecklistCanceled(this)) {
            super.navigateToMainMenu();
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(this.model.getHeadline());
        setInfoTitleAndDescription(R.string.connect_smartphone_and_tablet_description, -1);
        setOptionsListItems(R.string.connect_smartphone_and_tablet_option_1,
                R.string.connect_smartphone_and_tablet_option_2,
                R.string.connect_smartphone_and_tablet_option_3);

        optionList.setChoiceMode(FocusListview.CHOICE_MODE_NONE);

        // A first help resource ID of 0 means the model has no help content, so the help view is
        // left unset.
        if (model.getHelpContentResID1() != 0) {
            this.setHelpViewHtml(model.getHelpContentResID1(),
                    model.getHelpContentDrawableID1(),
                    model.getHelpContentResID2(),
                    -1,
                    -1,
                    TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_INFO);
        }
        showBottomBar(false);

        // Enabled only outside the SETUP flow; in SETUP this passes false.
        setSkipMenuQuestion(!FlowNavigationHelper.FlowContext.SETUP.equals(this.flowNavigationHelper.getFlowContext()));
    }

    @ItemClick({R.id.option_list})
    protected void navigateToNext(int idx){
        // Stored before discovery because the result arrives later in onRouterFound, which reads
        // this index to pick the screen.
        this.currentMenuItemSelected = idx;
        this.startSpeedportConnectionModule();
    }

    private void startSpeedportConnectionModule() {

        if (telekomWifiManager.isWifiEnabled()) {

            // This activity receives the handler's onRouterFound callback.
            ConnectDeviceToRouterHandler.IFetchSpeedportDataListener feddListener = this;

            this.connectDeviceToSpeedportHandler.setFetchSpeedportDataListener(feddListener);
            this.getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
            this.getOverlay().setCancelCallback(null);

            // The overlay is passed on so the discovery code can update or close it.
            this.searchSpeedport(this.getOverlay());

        } else {
            //navigate to no wlan screen
            IntentBuilder.buildAndStartForResult(this, ConnectDeviceNoWlanActivity_.class);
        }
    }

    @Background
    protected void searchSpeedport(Overlay over) {
        this.connectDeviceToSpeedportHandler.startDeviceDiscovery(this, over);
    }

    @Override
    protected void onContinueButtonClick() {
        // not needed
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        int currentModelStep = model.getCurrentStepNumberInHumanCountSystem() - 1;
        if(currentModelStep > 0){
            this.model.prevStep();
        }
    }

    @Override
    public void onRouterFound(){

        // The overlay is switched to a read-data message before the fetch; getOverlay is checked
        // for null each time it is used.
        if (this.getOverlay() != null) {
            this.getOverlay()
                    .updateOverlaySpinning(-1, R.string.share_wlan_read_data, true);
        }
        // The callback hides the overlay first, so a null response or one carrying a Speedport
        // error just leaves the user on this screen.
        routerProvider.getRouter().presentationController.fetchWifiData(response -> {
            if (getOverlay() != null) {
                getOverlay().hideOverlayInstant();
            }
            if (response != null) {
                if (response.getSpeedportError() == null) {
                    RouterWlan mainRouterWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);
                    if (mainRouterWlan == null) {
                        // With no WLAN of type MAIN, the first entry in wlanList is used instead.
                        mainRouterWlan = routerProvider.getRouter().routerWlanData.wlanList.get(0);
                    }

                    if (this.currentMenuItemSelected < 0) {
                        // invalid state: something went wrong, no valid menu item index was set before
                        logger.error("Menu index not know. Cannot start screen to start smartphones and tablets connection.");
                    } else {
                        // TextUtils treats null as empty, so a null passphrase also leads to the
                        // setup path; for example "*" opens the checklist overview, while a real
                        // key falls through to the switch.
                        if (TextUtils.equals(mainRouterWlan.security.getSecurityKeys().getNewKeyPassphrase(), "*") ||
                                TextUtils.isEmpty(mainRouterWlan.security.getSecurityKeys().getNewKeyPassphrase())) {
                            // show setup to read out wlan key from speedport
                            model.nextStep();
                            IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class,
                                    "checklist_params",
                                    new ChecklistParam("Zur \u00dcbersicht", false));
                        } else {
                            // Indices match the three options set in start; any other index starts
                            // nothing, and each case records its own tracking event first.
                            switch (currentMenuItemSelected) {
                                case 0:
                                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_DATENANZEIGEN);
                                    this.checklistSubflowHandler.startChecklists(this, "ADDSAT_SHOWWLAN", this.checklistFinished, this.checklistCanceled, ShowWLANDataActivity_.class);
                                    break;
                                case 1:
                                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_QR);
                                    // The caller extra marks this launch as coming from the
                                    // connect-devices flow; FLAG_ACTIVITY_CLEAR_TOP is passed
                                    // along.
                                    IntentBuilder.buildAndStartForResult(this, HowToQRCodeSaTActivity_.class, "caller", ShareWlanShowQRCodeActivity.Caller.CONNECT_DEVICES, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    break;
                                case 2:
                                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC);
                                    IntentBuilder.buildAndStartForResult(this, ShareWlanNFCSenderActivity_.class, "caller", ShareWlanShowQRCodeActivity.Caller.CONNECT_DEVICES, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }
}
