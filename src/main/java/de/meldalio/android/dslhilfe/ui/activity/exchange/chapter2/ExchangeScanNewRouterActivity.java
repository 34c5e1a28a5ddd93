/*
 * Asks the user to scan the new router's QR code and checks what the scan yields before the
 * exchange goes on. The continue button runs the camera permission sequence; if it is granted, the
 * QR subflow opens. Decoded keys go to the exchange controller, whose onNewRouterScanned callback
 * picks the next screen. A clean scan leads to confirmation, a missing OUI to a not-supported
 * screen listing routers with an OUI, and any other error to a missing-data screen. Each error
 * screen is started for a result with its own request code, and onActivityResult turns an accepted
 * answer into a new-router setup, a new scan or a new permission request.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterGenericErrorOneButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ExchangeScanNewRouterActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(ExchangeScanNewRouterActivity.class);

    @Bean
    protected ExchangeController exchangeController;

    @Bean
    protected HybridQRCodeSubflowHandler hybridQrCodeSubflowHandler;

    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphmoneSubflowHandler;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean(RouterDAO.class)
    IRouterDAO routerDao;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.hybrid_s_1_9_1_illu_wifi_connection_introduction);
        setHeadlineAreaTitle(R.string.router_exchange_scan_new_router_title);
        setInfoTitleAndDescription(R.string.router_exchange_scan_new_router_description, -1);
        continueButton.setText(getText(R.string.router_exchange_scan_new_router_button));
    }

    @Override
    protected void onContinueButtonClick() {
        // Scanning waits for the permission result, which arrives in permissionGranted.
        executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void permissionGranted(boolean permissionGranted) {
        if (permissionGranted) {
            scanSpeedportQrCodeClicked();
        } else {
            onPermissionDenied();
        }
    }

    /**
     * Also called again from onActivityResult when the user accepts a decode or missing-data
     * error, so the scan can be repeated as often as needed.
     */
    protected void scanSpeedportQrCodeClicked() {
        hybridQrCodeSubflowHandler.start(ExchangeScanNewRouterActivity.this, new HybridQRCodeSubflowHandler.IHybridQRCodeHandler() {
            @Override
            public void unableToDecode() {
                // The QR code could not be read at all; the user sees an error screen offering a
                // retry.
                onPasswordDecodeUnable();
            }

            @Override
            public void decoded(HashMap<String, String> keys, String ssid) {

                // Only onNewRouterScanned reacts in this activity; the other progress callbacks do
                // nothing here.
                exchangeController.findSerialAndOui(keys, new IExchange.IExchangeProgress() {
                    @Override
                    public void onNewRouterScanned(ExchangeRouterUtils.ExchangeRouterError error) {
                        if (error == ExchangeRouterUtils.ExchangeRouterError.NONE) {
                            IntentBuilder.buildAndStartForResult(ExchangeScanNewRouterActivity.this, ExchangeScanNewRouterConfirmationActivity_.class);
                        }
                        else if(error == ExchangeRouterUtils.ExchangeRouterError.SCAN_QR_CODE_MISSING_OUI) {
                            continueToNewRouterNotSupportedScreen();
                        }
                        else {
                            onMissingData();
                        }
                    }

                    @Override
                    public void onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError error) {

                    }

                    @Override
                    public void onConnectFinished(ExchangeRouterUtils.ExchangeRouterError error) { }

                    @Override
                    public void onDataRestored(ExchangeRouterUtils.ExchangeRouterError error) {

                    }

                    @Override
                    public void onSetupChecked(ExchangeRouterUtils.ExchangeRouterError error) {

                    }
                });
            }
        });
    }

    /**
     * Lists the stored routers whose OUI is not empty as the models the user can use instead.
     */
    protected void continueToNewRouterNotSupportedScreen() {
        List<String> allowedRouterNameList = new ArrayList<>();

        List<Router> allRouter = routerDao.findAll();
        for (Router router : allRouter) {
            // add those that support OUI
            if(!router.getOui().isEmpty()) {
                allowedRouterNameList.add(router.getName());
            }
        }

        // Names are joined with "<br/>", so routers A and B with an OUI give "A<br/>B".
        String routerNamesText = TextUtils.join("<br/>", allowedRouterNameList);

        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_new_router_not_supported_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_new_router_not_supported_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_new_router_not_supported_continue_text));
        extras.putString("EXCHANGE_ERROR_HELP_BTN_TEXT", getString(R.string.router_exchange_new_router_not_supported_help_btn_text));
        extras.putString("EXCHANGE_ERROR_HELP_TEXT", routerNamesText);

        Intent intent = new Intent(ExchangeScanNewRouterActivity.this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);

        // This request code is the only one whose accepted result leaves the exchange and starts a
        // new-router setup.
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_NEW_ROUTER_UNSUPPORTED_CODE);
    }

    /**
     * Unlike the not-supported screen, no help button text or help list is passed.
     */
    protected void onPermissionDenied() {

        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_qr_code_permisison_denied_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_qr_code_permission_denied_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_qr_code_permission_denied_continue_text));

        Intent intent = new Intent(ExchangeScanNewRouterActivity.this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);

        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CAMERA_PERMISSION_DENIED_CODE);

    }

    protected void onPasswordDecodeUnable() {

        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_qr_code_decode_unable_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_qr_code_decode_unable_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_qr_code_decode_unable_continue_text));

        Intent intent = new Intent(ExchangeScanNewRouterActivity.this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);

        // Shares its request code with onMissingData, so accepting either screen starts the QR
        // scan again.
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    protected void onMissingData() {
        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_qr_code_missing_data_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_qr_code_missing_data_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_qr_code_missing_data_continue_text));

        Intent intent = new Intent(ExchangeScanNewRouterActivity.this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);

        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, and unknown request codes, leave the user on this screen.
        if(requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_NEW_ROUTER_UNSUPPORTED_CODE) {
            if(resultCode == RESULT_OK) {
                // Set router setup as NEW ROUTER
                internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
                IntentBuilder.buildAndStartForResult(ExchangeScanNewRouterActivity.this, CablingIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        else if(requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                // Trigger qrCode decode screen again
                scanSpeedportQrCodeClicked();
            }
        }
        else if(requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CAMERA_PERMISSION_DENIED_CODE) {
            if(resultCode == RESULT_OK) {
                // Continue to permission
                executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
            }
        }
    }

    @Override
    protected String getIdentifier() {
        return "";
    }
}
