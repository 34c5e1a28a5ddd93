/*
 * Screen that explains sending WLAN data by NFC, shows an animated hint and starts
 * ShareWlanNFCSendingActivity_ for a result when the user continues. The caller extra decides
 * tracking: only CONNECT_DEVICES sends the view tag in start() and the start event on continue.
 * The flow context from flowNavigationHelper decides where main-menu navigation leads and whether
 * the menu question is skipped.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.webkit.WebView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("SameReturnValue")
@EActivity(R.layout.hybrid_setup_one_button_webview)
public class ShareWlanNFCSenderActivity extends HybridActivity1ButtonWithHelp {

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;
    @ViewById(R.id.web_view_for_anim_gif)
    protected WebView webViewForAnimGif;
    /**
     * Starts as SHARE_WLAN and is forwarded under the same "caller" key to the sending screen in
     * onContinueButtonClick().
     */
    @Extra("caller")
    protected ShareWlanShowQRCodeActivity.Caller caller = ShareWlanShowQRCodeActivity.Caller.SHARE_WLAN;

    @Override
    protected void onResume() {
        super.onResume();
        // The asset page is loaded again on every resume, not only once after the views are bound.
        webViewForAnimGif.loadUrl("file:///android_asset/nfc_animated.html");
    }

    @Override
    public void navigateToMainMenu() {
        // In the CONNECT_DEVICES flow this goes back to the manuals and videos screen. Otherwise
        // the checklist handler gets the first chance, and the default main-menu navigation runs
        // only if invokeChecklistCanceled() returns false.
        if (FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext())) {
            flowNavigationHelper.returnToManualAndVideosActivity(this);
        } else {
            if (!checklistSubflowHandler.invokeChecklistCanceled(this))
                super.navigateToMainMenu();
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.share_wlan_nfc_sender_subtitle);
        setInfoTitleAndDescription(-1, R.string.share_wlan_nfc_sender_description);
        continueButton.setText(getText(R.string.share_wlan_nfc_sender_continue));
        helpButton.setText(R.string.share_wlan_nfc_sender_help_buttontext);
        setHelpView(R.string.share_wlan_nfc_sender_help_text1, R.drawable.illu_nfc_help, R.string.share_wlan_nfc_sender_help_text2, -1, -1, null);
        switch (caller) {
            case CONNECT_DEVICES:
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC);
                break;
            default:
                break;
        }
        // Passes true only when the current flow context is CONNECT_DEVICES, and false for every
        // other context.
        setSkipMenuQuestion(FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext()));
    }

    @Override
    public void onContinueButtonClick() {

        switch (caller) {
            case CONNECT_DEVICES:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC_STARTEN);
                break;
            default:
                break;
        }

        IntentBuilder.buildAndStartForResult(this, ShareWlanNFCSendingActivity_.class, "caller", caller);
    }

    @Override
    protected String getIdentifier() {
        return "6.3";
    }
}
