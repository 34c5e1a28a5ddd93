/*
 * Shows the router's main WLAN credentials so another device can join, either as a QR code image
 * or as plain text (SSID and key), depending on the auth type ShareWlanUtils reports for the
 * current Wi-Fi. start() runs once the views are bound: it builds three centered text views under
 * the headline, wires the hint as a toggle between QR and text mode, and sets the continue text
 * and the back target from the Caller extra. onResume calls fillContent every time. fillContent
 * first checks router feature support and whether Wi-Fi is on, then picks a layout from the auth
 * type and the qrCodeShown flag that the hint click flips. showWifiQrCode encodes the credentials
 * into a bitmap sized from the screen width.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.zxing.BarcodeFormat;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.qrcode.QRCodeEncoder;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
@SuppressWarnings("unused")
public class ShareWlanShowQRCodeActivity extends HybridActivity1Button {
    private static final Logger logger = Logger.getLogger(ShareWlanShowQRCodeActivity.class);
    @Bean
    ChecklistSubflowHandler checklistHandler;
    /**
     * Filled from the "caller" extra and may stay null; then the continue button does nothing and
     * back leads to the main menu.
     */
    @Extra("caller")
    protected Caller caller;
    @ViewById(R.id.info_area)
    protected LinearLayout infoArea;
    @ViewById(R.id.info_area_hint)
    protected TextView infoAreaHint;
    /**
     * These three views are inflated in start() rather than looked up by id, so they are null
     * until start() has run.
     */
    private TextView altDescription;
    private TextView nameDescription;
    private TextView keyDescription;
    /**
     * Starts true, so the first WPA render shows the QR code; each hint click flips it before
     * re-rendering.
     */
    private boolean qrCodeShown = true;
    @ViewById(R.id.top_image_container)
    protected ViewSwitcher topImageContainer;

    @Override
    protected void onResume() {
        super.onResume();
        fillContent();
    }

    @AfterViews
    protected void start() {
        super.start();

        // The same layout is inflated three times, which gives three separate TextView instances.
        altDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);
        nameDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);
        keyDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);

        altDescription.setGravity(Gravity.CENTER);
        nameDescription.setGravity(Gravity.CENTER);
        keyDescription.setGravity(Gravity.CENTER);

        TypefaceSettingUtil.handleSingleView(altDescription, groteskTypefaceProvider);
        TypefaceSettingUtil.handleSingleView(nameDescription, groteskTypefaceProvider);
        TypefaceSettingUtil.handleSingleView(keyDescription, groteskTypefaceProvider);

        // first add key, then name, then alt because we need them in reverse order
        addViewAfterHeadline(keyDescription, 0, BUHalf, 0, BU);
        addViewAfterHeadline(nameDescription, 0, BUHalf, 0, 0);
        addViewAfterHeadline(altDescription, 0, BU2 + BU2 + BU2 + BU2 + BU2 + BU2 + BUHalf, 0, 0);

        setHeadlineAreaTitle(R.string.share_wlan_show_qrcode_subtitle2);
        altDescription.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_wlan)));

        ((LinearLayout.LayoutParams) infoArea.getLayoutParams()).setMargins(BU2 + BU, 0, BU2 + BU, 0);

        infoAreaHint.setTextColor(getResources().getColor(R.color.dt_functional_blue));
        infoAreaHint.setGravity(Gravity.CENTER);
        infoAreaHint.setVisibility(View.VISIBLE);
        // The hint toggles between QR mode and text mode, recomputes the skip-menu flag as start()
        // does, and re-renders through fillContent.
        infoAreaHint.setOnClickListener(view -> {
            qrCodeShown = !qrCodeShown;
            setSkipMenuQuestion(FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext()));
            fillContent();
        });
        ImageView back = (ImageView) findViewById(R.id.navigation_bar_back_button_image);
        // Only the SHARE_WLAN caller gets a custom back-arrow target; for the others the arrow
        // keeps whatever listener the base class set.
        if (back != null && caller != null && caller.equals(Caller.SHARE_WLAN)) {
            back.setOnClickListener(null);
            back.setOnClickListener(view -> IntentBuilder.buildAndStartForResult(this,
                    ShareWlanChooseTransferReceiveActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        setTopImage(R.drawable.ic_vector_red_circle_full);

        setSkipMenuQuestion(FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext()));

        // With a null caller the button keeps the text from the layout.
        if (caller != null) {
            if (Caller.CONNECT_DEVICES.equals(caller)) {
                continueButton.setText(getText(R.string.additional_devices_share_wlan_back_to_overview));
            } else {
                continueButton.setText(getText(R.string.share_wlan_show_qrcode_continue));
            }
        }
    }
    @Override
    public void navigateToMainMenu() {
        // In the CONNECT_DEVICES flow this leaves for the manuals screen. Otherwise the checklist
        // handler may take over the cancel, and only when it returns false does the default
        // main-menu navigation run.
        if (FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext())) {
            flowNavigationHelper.returnToManualAndVideosActivity(this);
        } else if (!checklistHandler.invokeChecklistCanceled(this)) {
            super.navigateToMainMenu();
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.2";
    }

    @Override
    public void onContinueButtonClick() {
        if (caller == null) {
            return;
        }

        // SHARE_WLAN and MY_SPEEDPORT both open the NFC sender and differ only in the caller value
        // passed on, so that screen can tell the two flows apart.
        switch (caller) {
            case CONNECT_DEVICES:
                IntentBuilder.buildAndStartForResult(this,
                        ConnectDeviceToSpeedportActivity_.class, "caller", Caller.CONNECT_DEVICES);
                break;
            case SHARE_WLAN:
                IntentBuilder.buildAndStartForResult(this,
                        ShareWlanNFCSenderActivity_.class, "caller", Caller.SHARE_WLAN);
                break;
            case MY_SPEEDPORT:
                IntentBuilder.buildAndStartForResult(this,
                        ShareWlanNFCSenderActivity_.class, "caller", Caller.MY_SPEEDPORT);
                break;
        }
    }

    private void fillContent() {
        // If the router lacks the feature, this screen finishes behind the not-possible screen. If
        // Wi-Fi is merely off, this screen stays in place, and the checks run again on the next
        // resume.
        if(!routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN)) {
            IntentBuilder.buildAndStartForResult(this, ShareWlanNotPossibleActivity_.class);
            finish();
        } else if(!telekomWifiManager.isWifiEnabled()) {
            IntentBuilder.buildAndStartForResult(this, ShareWlanNoWlanActivity_.class);
        } else {
            // The MAIN access point is preferred; otherwise the first entry of the WLAN list is
            // used. showWifiQrCode repeats this same choice.
            RouterWlan routerWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);
            if(routerWlan == null)
                routerWlan = routerProvider.getRouter().routerWlanData.wlanList.get(0);

            ShareWlanUtils.AuthTypeEnum authType = ShareWlanUtils.getActualWifiAuthType(this);

            // For WPA the QR bitmap is rebuilt on every render, even in text mode, where it is
            // only hidden through topImageContainer.
            if (authType.equals(ShareWlanUtils.AuthTypeEnum.WPA)) {
                showWifiQrCode(authType);

                if (qrCodeShown) {
                    setInfoTitleAndDescription(-1, -1);
                    infoAreaHint.setVisibility(View.VISIBLE);
                    infoAreaHint.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_alt_text1)));
                    topImageContainer.setVisibility(View.VISIBLE);

                    altDescription.setVisibility(View.GONE);
                    nameDescription.setVisibility(View.GONE);
                    // In QR mode only keyDescription stays visible and serves as the caption; the
                    // SSID and key appear only inside the code.
                    keyDescription.setVisibility(View.VISIBLE);

                    if (Caller.CONNECT_DEVICES.equals(caller)) {
                        keyDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_qr_desc)));
                    } else {
                        keyDescription.setText(getText(R.string.share_wlan_show_qrcode_description));
                    }
                } else {
                    setInfoTitleAndDescription(-1, -1);
                    infoAreaHint.setVisibility(View.VISIBLE);
                    infoAreaHint.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_alt_text2)));
                    topImageContainer.setVisibility(View.GONE);

                    nameDescription.setVisibility(View.VISIBLE);
                    keyDescription.setVisibility(View.VISIBLE);

                    if (Caller.CONNECT_DEVICES.equals(caller)) {
                        altDescription.setVisibility(View.GONE);

                        // The SSID and passphrase are HTML-escaped before going into the bold
                        // tags, so characters such as < or & show literally instead of being read
                        // as markup. String.valueOf turns a null into the text "null".
                        nameDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_ssid)
                                + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.ssid)) + "</b>"));

                        keyDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_key)
                                + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.security.getSecurityKeys().getNewKeyPassphrase())) + "</b>"
                                + "<br><br>" + getString(R.string.additional_devices_share_wlan_login_desc)));
                    } else {
                        altDescription.setVisibility(View.VISIBLE);

                        nameDescription.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_wlan_name)
                                + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.ssid)) + "</b>"));

                        keyDescription.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_wlan_key)
                                + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.security.getSecurityKeys().getNewKeyPassphrase())) + "</b>"));
                    }
                }
            } else if (authType.equals(ShareWlanUtils.AuthTypeEnum.WEP)) {
                // For WEP no QR code is shown and the hint is hidden, so the toggle can't be
                // reached and the text view is the only mode.
                setInfoTitleAndDescription(-1, R.string.share_wlan_show_qrcode_eap_not_supported);
                topImageContainer.setVisibility(View.GONE);
                infoAreaHint.setVisibility(View.GONE);

                altDescription.setVisibility(View.VISIBLE);
                nameDescription.setVisibility(View.VISIBLE);
                keyDescription.setVisibility(View.VISIBLE);

                if (Caller.CONNECT_DEVICES.equals(caller)) {
                    altDescription.setVisibility(View.GONE);

                    nameDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_ssid)
                            + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.ssid)) + "</b>"));

                    keyDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_key)
                            + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.security.getSecurityKeys().getNewKeyPassphrase())) + "</b>"
                            + "<br><br>" + getString(R.string.additional_devices_share_wlan_login_desc)));
                } else {
                    altDescription.setVisibility(View.VISIBLE);

                    nameDescription.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_wlan_name)
                            + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.ssid)) + "</b>"));

                    keyDescription.setText(fromHtml(getString(R.string.share_wlan_show_qrcode_wlan_key)
                            + " <b>" + TextUtils.htmlEncode(String.valueOf(routerWlan.security.getSecurityKeys().getNewKeyPassphrase())) + "</b>"));
                }
            } else {
                // Any other auth type: if Wi-Fi is not connected to the bound network, the user
                // sees a not-connected message with all credential views hidden; otherwise the app
                // moves on to the unencrypted-router screen.
                if(!telekomWifiManager.isWifiConnectedToBoundedNetwork()) {
                    setInfoTitleAndDescription(-1, R.string.share_wlan_show_qrcode_not_connected);
                    setHeadlineAreaTitle(R.string.share_wlan_show_qrcode_subtitle);
                    topImageContainer.setVisibility(View.VISIBLE);

                    infoAreaHint.setVisibility(View.GONE);

                    altDescription.setVisibility(View.GONE);
                    nameDescription.setVisibility(View.GONE);
                    keyDescription.setVisibility(View.GONE);
                } else {
                    IntentBuilder.buildAndStartForResult(this, ShareWlanUncryptedRouterActivity_.class);
                }
            }
        }

        // This forces a redraw of the hint after its text or visibility may have changed in one of
        // the branches above.
        infoAreaHint.invalidate();
    }

    /**
     * Any exception other than ClassCastException is logged and opens the not-generated screen,
     * passing the current caller on. A ClassCastException leaves the top image as it was.
     */
    private void showWifiQrCode(ShareWlanUtils.AuthTypeEnum authType) {
        try {
            boolean hidden = ShareWlanUtils.getActualWifiHidden(this);

            DisplayMetrics metrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            // This is the full screen width in pixels; no margins are subtracted at this point.
            int maxSizeWithoutMargin = metrics.widthPixels;

            RouterWlan routerWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);
            if(routerWlan == null)
                routerWlan = routerProvider.getRouter().routerWlanData.wlanList.get(0);

            String qrCodeZXingString = ShareWlanUtils.createNewQRCodeZXingString(
                    routerWlan.ssid, routerWlan.security.getSecurityKeys().getNewKeyPassphrase(), authType, hidden);

            // The side is the width minus 100 pixels, with a floor of 250. Example: width 1080
            // gives 980; width 300 gives 200, which Math.max raises to 250.
            int size = Math.max(maxSizeWithoutMargin - 100, 250);

            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrCodeZXingString, null, "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(), size);

            Bitmap bm = qrCodeEncoder.encodeAsBitmap();
            setTopImage(bm, .7f);
        } catch (ClassCastException ignored) {
            // silently keep the current top image
        } catch(Exception e) {
            logger.error("showWifiQrCode: ERROR setting wifi qr code: " + e.toString());
            IntentBuilder.buildAndStartForResult(this, ShareWlanQRCodeNotGeneratedActivity_.class, "caller", caller);
        }
    }

    /**
     * Identifies which flow opened the screen. Each constant carries an origin label that
     * getOrigin returns.
     */
    public enum Caller {
        MY_SPEEDPORT("MySpeedport"), CONNECT_DEVICES("ConnectDevices"), SHARE_WLAN("ShareWlan");

        private String origin;

        Caller(String origin) {
            this.origin = origin;
        }

        public String getOrigin() {
            return origin;
        }

    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back does nothing here. No branch calls
        // super.onBackPressed, so every exit goes through a CLEAR_TOP navigation to the caller's
        // screen, or to the main menu when there is no caller.
        if (!getOverlay().isVisible()) {
            if (caller != null) {
                switch (caller) {
                    case CONNECT_DEVICES:
                        IntentBuilder.buildAndStartForResult(this,
                                HowToQRCodeSaTActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case SHARE_WLAN:
                        IntentBuilder.buildAndStartForResult(this,
                                ShareWlanChooseTransferReceiveActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case MY_SPEEDPORT:
                        IntentBuilder.buildAndStartForResult(this,
                                MyWlanMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                }
            } else {
                IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        }
    }
}
