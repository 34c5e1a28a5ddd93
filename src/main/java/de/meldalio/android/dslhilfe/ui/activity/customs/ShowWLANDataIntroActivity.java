/*
 * Runs one step of a checklist flow that finds the router over Wi-Fi and reads its WLAN data.
 * start() fills the headline, description, button text and help from the shared
 * ChecklistOverviewModel, which also tracks the current step. Continue either shows a searching
 * overlay and starts device discovery in the background, or opens the no-WLAN screen when Wi-Fi is
 * off. The discovery handler calls back into onRouterFound, which fetches the WLAN data, advances
 * the model and opens the data screen or the overview, or finishes the checklist. onResume starts
 * a connection check service depending on the step and params, and onPause stops it.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.service.ConnectionCheckService_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportNoWlanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.StringListAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HTTPRequestTestHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

/**
 * This Activity shows the WLANData Screen of the Router
 * with hybrid information
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ShowWLANDataIntroActivity extends HybridActivity1ButtonWithHelp implements ConnectDeviceToRouterHandler.IFetchSpeedportDataListener {

    StringListAdapter buttonListAdapter;

    @ViewById(R.id.info_area_desc)
    protected TextView info_description;
    @ViewById(R.id.info_area_title)
    protected TextView info_title;
    /**
     * Bound to the same view as helpButtonLL; initContent hides it when the model provides no help
     * content.
     */
    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    @SystemService
    protected WifiManager wifiManager;

    @AnimationRes(R.anim.fade_in)
    protected Animation fadeInAnim;

    @AnimationRes(R.anim.fade_out)
    protected Animation fadeOutAnim;

    /**
     * The default applies when the launching intent has no checklist_params extra; onResume reads
     * its isConnectionTest flag on the first step.
     */
    @Extra("checklist_params")
    protected ChecklistParam params = new ChecklistParam("Weiter", false);

    @ViewById(R.id.overlay)
    protected ViewGroup overlay;

    @ViewById(R.id.help_button_linear_layout)
    protected View helpButtonLL;

    @Bean
    ConnectDeviceToRouterHandler connectDeviceToSpeedportHandler;

    @Bean
    ChecklistSubflowHandler checklistHandler;

    @Bean
    ChecklistOverviewModel model;


    /**
     * Runs once the views are bound; the listener is registered before any continue click can
     * start discovery.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        buttonListAdapter = new StringListAdapter(this, R.layout.option_list_entry_b3, R.id.list_entry_textview);

        connectDeviceToSpeedportHandler.setFetchSpeedportDataListener(this);
        initContent();
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN);

        // Skip the menu question dialog upon cancel unless the flow was started from the setup flow.
        setSkipMenuQuestion(!FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext()));
    }

    /**
     * Tracks the event first, then branches on the Wi-Fi state.
     */
    @Override
    protected void onContinueButtonClick() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_DATENANZEIGEN);
        if (wifiManager.isWifiEnabled()) {
            // The overlay has no cancel button and no cancel callback, so discovery can only be
            // stopped through onBackPressed.
            getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false); // do not show cancel button
            getOverlay().setCancelCallback(null);
            searchSpeedport(getOverlay());
        } else {
            IntentBuilder.buildAndStartForResult(this, MySpeedportNoWlanActivity_.class);
        }
    }

    @Override
    public void navigateToMainMenu() {
        // The main menu opens only when a checklist handler exists and reports the cancel as not
        // handled; a null handler or a handled cancel just finishes this screen.
        if(checklistHandler != null && !checklistHandler.invokeChecklistCanceled(this)) {
            super.navigateToMainMenu();
        }
        else {
            finish();
        }
    }

    /**
     * Discovery runs off the UI thread; its outcome arrives through the listener callbacks, e.g.
     * onRouterFound.
     */
    @Background
    protected void searchSpeedport(Overlay overlay) {
        connectDeviceToSpeedportHandler.startDeviceDiscovery(this, overlay);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, a running discovery is cancelled and the model steps
        // back. Example: human step 3 gives 2, so prevStep runs; step 1 gives 0, so the step
        // stays.
        super.onBackPressed();
        if (isOverlayDisplayed()) {
            connectDeviceToSpeedportHandler.cancelDeviceDiscovery(getOverlay());
        }
        int step = model.getCurrentStepNumberInHumanCountSystem() - 1;
        if (step > 0) {
            model.prevStep();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(model.getIlluRessourceId());
        // On the first step a connection probe runs only if params asks for it; on later steps the
        // service restarts whenever the model has the check enabled, since onPause stops it on
        // every pause.
        if (model.getCurrentStepNumberInHumanCountSystem() == 1) {
            if (params.isConnectionTest()) {
                onStartConnectionCheckServiceIfNoConnectionAvailableNow();
            }
        } else {
            if (model.isConnectionCheckEnabled()) {
                startService(new Intent(this, ConnectionCheckService_.class));
            }
        }
    }

    @Background
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        if (!HTTPRequestTestHelper.isHTTPResponding(5000)) {
            model.setConnectionCheckEnabled(true);
            // Any exception while reading the connection info, including a null info object,
            // records a null SSID instead, and the service is still started.
            try {
                model.setSSIDToCheck(wifiManager.getConnectionInfo().getSSID());
            }
            catch(Exception ex) {
                model.setSSIDToCheck(null);
            }
            startService(new Intent(this, ConnectionCheckService_.class));
        } else {
            // A responding HTTP check only marks the connection available; no service is started.
            model.setConnectionAvailable(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the service runs only while this screen is in the foreground.
        stopService(new Intent(this, ConnectionCheckService_.class));
    }

    private void initContent(){
        buttonListAdapter.clear();

        setHeadlineAreaTitle(getHeadLine());

        info_description.setText(getDescriptionId());

        info_title.setVisibility(View.GONE);

        continueButton.setText(getContinueButtonTextID());


        // A non-empty HTML help file wins and is shown in the web view, with -1 passed for the
        // five resource ids; otherwise a non-zero help resource is used; otherwise the help area
        // is hidden.
        if (getHTMLHelpFileName() != null && !getHTMLHelpFileName().isEmpty()) {
            setHelpViewHtml(-1,-1, -1,-1, -1, TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_INFO);
            setHelpWebview(getHTMLHelpFileName());
        }
        else {
            if (getHelpContentResID1() != 0) {
                setHelpViewHtml(getHelpContentResID1(), -1, -1, -1, -1, TrackingCodeEvents.TAG_APP_DUMMY);
            } else {
                // The null check guards against a layout without the help area.
                if (helparea != null)
                    helparea.setVisibility(View.GONE);
            }
        }
    }


    private String getContinueButtonTextID(){
        return model.getButtonText();
    }

    private String getHeadLine() {
        return model.getHeadline();
    }

    private int getDescriptionId() {
        return model.getDescriptionId();
    }

    private int getHelpContentResID1(){
        return model.getHelpContentResID1();
    }

    private String getHTMLHelpFileName() {
        return model.getHTMLHelpFileName();
    }

    @Click(R.id.help_button_linear_layout)
    protected void startInfoScreen(){
    }

    @Override
    public void onRouterFound() {

        // The overlay switches to a spinner for reading the data while the WLAN fetch runs.
        if(getOverlay()!=null)
            getOverlay().updateOverlaySpinning(-1, R.string.share_wlan_read_data, true);

        // The callback hides the overlay first, so it disappears on success and failure alike.
        routerProvider.getRouter().presentationController.fetchWifiData((BaseResponse response) -> {
            if (getOverlay() != null) {
                getOverlay().hideOverlayInstant();
            }
            // Success needs a non-null response without a router error; on failure only the error
            // view is tracked and the user stays on this screen.
            if (response != null && response.getSpeedportError() == null) {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_DATENANZEIGEN_ERFOLG, TealiumHelper.getRouterParams());
                int step = model.getCurrentStepNumberInHumanCountSystem();
                int maxStep = model.getOverallStepNumber();
                // Example with 4 steps: at step 2 the model moves to 3, and on a masked passphrase
                // it moves again to 4 and the overview opens; at step 4, history is saved and the
                // checklist is finished.
                if (step < maxStep) {
                    model.nextStep();
                    // The main access point is preferred; without one, the first entry of the WLAN
                    // list is used.
                    RouterWlan router = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);
                    if(router == null)
                        router = routerProvider.getRouter().routerWlanData.wlanList.get(0); //take first

                    // TextUtils.equals accepts null, so a null passphrase is treated as unmasked
                    // and leads to the data screen.
                    String password = router.security.getSecurityKeys().getNewKeyPassphrase();

                    if (TextUtils.equals(password, "*")) {
                        // passphrase is masked, skip the data screen
                        model.nextStep();
                        IntentBuilder.buildAndStartForResult(ShowWLANDataIntroActivity.this, ChecklistOverviewActivityWithHelp_.class, "checklist_params", new ChecklistParam("Zur \u00dcbersicht", false));
                    }
                    else {
                        // The data screen receives its ChecklistParam under the same key that
                        // ShowWLANDataActivity_.PARAMS_EXTRA reads.
                        IntentBuilder.buildAndStartForResult(ShowWLANDataIntroActivity.this, ShowWLANDataActivity_.class, "checklist_params", new ChecklistParam("Zur \u00dcbersicht", false));
                    }
                } else {
                    // History is saved before the handler is told the checklist finished.
                    model.saveHistoryState();
                    checklistHandler.invokeChecklistFinished(ShowWLANDataIntroActivity.this);
                }

            } else {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_DATENANZEIGEN_FEHLER, TealiumHelper.getRouterParams());
            }
        });
    }
}
