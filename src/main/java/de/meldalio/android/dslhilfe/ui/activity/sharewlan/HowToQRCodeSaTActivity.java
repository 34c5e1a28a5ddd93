/*
 * Help screen explaining how to share the Wi-Fi by QR code. The continue button opens the
 * show-QR-code screen, always passing CONNECT_DEVICES as its caller. A tracking event is sent only
 * when this screen's own caller extra is CONNECT_DEVICES. Leaving to the main menu depends on the
 * flow context held by flowNavigationHelper.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class HowToQRCodeSaTActivity extends HybridActivity1ButtonWithHelp {

    private static final Logger logger = Logger.getLogger(HowToQRCodeSaTActivity.class);

    /**
     * Null when the launching intent carries no "caller" extra.
     */
    @Extra("caller")
    protected ShareWlanShowQRCodeActivity.Caller caller;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.additional_devices_share_wlan);
        setInfoTitleAndDescription(-1, R.string.additional_devices_share_wlan_desc);
        setTopImage(R.drawable.illu_sharewifi_qrcode);

        setHelpViewHtml(R.string.additional_devices_share_wlan_qr_help, -1, -1, -1, -1, TrackingCodeEvents.TAG_APP_DUMMY);

        continueButton.setText(R.string.additional_devices_share_wlan_qr_continue_btn);

        continueButton.setEnabled(true);

        // The skip-menu question is active only when the current flow context is CONNECT_DEVICES.
        setSkipMenuQuestion(FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext()));
    }

    @Override
    public void navigateToMainMenu() {
        // In the CONNECT_DEVICES flow, the user returns to the manuals screen. Otherwise the
        // checklist handler gets the first chance, and the base main-menu navigation runs only
        // when the handler returns false.
        if(FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext())) {
            flowNavigationHelper.returnToManualAndVideosActivity(this);
        } else {
            if(!checklistSubflowHandler.invokeChecklistCanceled(this)) {
                super.navigateToMainMenu();
            }
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // The null check covers launches without a caller extra; those send no event.
        if (caller != null && caller.equals(ShareWlanShowQRCodeActivity.Caller.CONNECT_DEVICES)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_QR_ANZEIGEN);
        }

        // Forwards CONNECT_DEVICES regardless of this screen's own caller value.
        IntentBuilder.buildAndStartForResult(this, ShareWlanShowQRCodeActivity_.class, "caller", ShareWlanShowQRCodeActivity.Caller.CONNECT_DEVICES);
    }
}
