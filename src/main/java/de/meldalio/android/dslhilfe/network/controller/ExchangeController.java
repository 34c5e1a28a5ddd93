/*
 * Drives a router exchange in stages that each report through an IExchangeProgress callback.
 * findSerialAndOui checks the scanned QR-code fields and looks up an OUI from the model name.
 * prepareExchange waits for the ACS online check and then hands that OUI and serial to
 * newACSUtils. checkSetupOfNewRouter chains the ACS online, booked-number, telephone-ready and
 * is-online checks. restoreOldData writes stored telephony and WLAN data back in a fixed chain.
 * The stages share fields, so a successful scan must come before prepareExchange, and
 * setWlanData/setTelephonyData before restoreOldData.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange.IExchangeController;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange.IExchangeProgress;
import de.meldalio.android.dslhilfe.network.interfaces.INewSetupProgress;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils.ExchangeRouterError;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Singleton scope keeps the fields set by one stage available to the later stages, which are
 * separate calls.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ExchangeController implements IExchangeController {

    @Bean
    protected RouterDAO routerDAO;

    @Bean
    protected NewACSUtils newACSUtils;

    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;


    /**
     * Assigned by findSerialAndOui only after both checks pass; prepareExchange reads the serial
     * "S" from it, so it needs a successful scan first.
     */
    private HashMap<String, String> qrCodeDetails;
    /**
     * Overwritten on every scan that passes the serial check, even when the lookup then yields
     * null or empty and the scan is rejected.
     */
    private String oui;
    /**
     * Built from "N" plus " " and "T" when "T" is non-empty, e.g. N="Box", T="2" gives "Box 2". It
     * stays set even when the OUI lookup then fails.
     */
    private String friendlyModelName;

    /**
     * Source for the WLAN restore steps; when null, restoreOldData skips the guest-network and
     * SSID/key writes.
     */
    private WlanData wlanData;
    /**
     * Source for the telephony restore; null or no socket data skips both telephony writes.
     */
    private TelephonyData telephonyData;


    /**
     *Max retry count for checking if the new router is ready to use.
     */
    public final static int ACS_CHECK_DEVICE_READY_INITIAL_MAX_RETRIES = 11;

    /**
     *Delay between two retries for checking if the new router is ready to use.
     */
    public final static int ACS_RETRY_DELAY_SECONDS = 15;

    /**
     *Max retry count for ARK complete.
     */
    public final static int ACS_CHECK_TELEPOHNE_READY_MAX_RETRIES = 5;

    /**
     *Max retry count for checking if the new router is ready to use after the exchange.
     */
    public final static int ACS_CHECK_DEVICE_READY_AFTER_EXCHANGE_MAX_RETRIES = 27;

    /**
     * Reset to false at the start of checkSetupOfNewRouter and set true only on its full-success
     * path, so it reflects the latest check only.
     */
    private boolean exchangeSuccessfull = false;


    @Override
    public void findSerialAndOui(HashMap<String, String> qrCodeDetails, IExchangeProgress progress) {
        // Both serial "S" and name "N" are required; a missing "N" is also reported as
        // SCAN_QR_CODE_MISSING_SERIAL, and no field is changed on this path.
        if (qrCodeDetails.get("S") == null || qrCodeDetails.get("S").isEmpty() ||
                qrCodeDetails.get("N") == null || qrCodeDetails.get("N").isEmpty()) {
            progress.onNewRouterScanned(ExchangeRouterError.SCAN_QR_CODE_MISSING_SERIAL);
            return;
        }
        friendlyModelName = qrCodeDetails.get("N");
        if (qrCodeDetails.get("T") != null && !qrCodeDetails.get("T").isEmpty()) {
            friendlyModelName += " " + qrCodeDetails.get("T");
        }
        // The combined name is the lookup key, so a "T" suffix changes which OUI is found.
        oui = routerDAO.findOui(friendlyModelName);
        if (oui == null || oui.isEmpty()) {
            progress.onNewRouterScanned(ExchangeRouterError.SCAN_QR_CODE_MISSING_OUI);
            return;
        }
        // Stored only after the OUI is found, so a rejected scan leaves earlier accepted details
        // in place.
        this.qrCodeDetails = qrCodeDetails;
        progress.onNewRouterScanned(ExchangeRouterError.NONE);
    }


    @Override
    public void prepareExchange(IExchangeProgress exchangeProgress, GenericRouter genericRouter) {
        // Only onACSOnlineCheckFinished matters in this flow; the other callbacks are no-ops. It
        // uses the initial budget of 11 retries with 15 s between them.
        newACSUtils.checkACSOnlineState(new INewSetupProgress() {
            @Override
            public void onACSOnlineCheckFinished(boolean ready) {
                if (ready) {
                    // exchangeProgress is passed on, so this method itself reports only the
                    // not-ready case.
                    newACSUtils.prepareRouterExchange(exchangeProgress, oui, qrCodeDetails.get("S"), genericRouter);
                } else
                    exchangeProgress.onPrepareExchangeFinished(ExchangeRouterError.ACS_DEVICE_NOT_READY);
            }

            @Override
            public void onTR064WriteFinished(SpeedportError speedportError, ContractType contractType, Access accessInterface) {

            }

            @Override
            public void onFetchOutBoundsFinished(boolean moreThanOneInternet, SpeedportError speedportError) {

            }

            @Override
            public void onHasNumbersBoooked(boolean hasNumbersBooked) {

            }

            @Override
            public void onFinalStep(NewACSUtils.SetupErrorType setupErrorType) {

            }

            @Override
            public void onARKFinishedFinished(boolean arkFinished) {

            }
        }, genericRouter, ACS_CHECK_DEVICE_READY_INITIAL_MAX_RETRIES, ACS_RETRY_DELAY_SECONDS, null);
    }

    @Override
    public void checkSetupOfNewRouter(IExchangeProgress exchangeProgress, GenericRouter genericRouter) {
        // Cleared first so that a failing re-check cannot leave a true value from an earlier run.
        exchangeSuccessfull = false;
        // Uses the larger after-exchange budget of 27 retries, 15 s apart.
        newACSUtils.checkACSOnlineState(new INewSetupProgress() {
            @Override
            public void onACSOnlineCheckFinished(boolean ready) {
                if (ready) {
                    // Passes this same listener on, so the chain continues in its own
                    // onHasNumbersBoooked and onARKFinishedFinished.
                    newACSUtils.checkHasNumbersBoooked(this, genericRouter);
                } else
                    exchangeProgress.onSetupChecked(ExchangeRouterError.ACS_DEVICE_NOT_READY);

            }

            @Override
            public void onTR064WriteFinished(SpeedportError speedportError, ContractType contractType, Access accessInterface) {

            }

            @Override
            public void onFetchOutBoundsFinished(boolean moreThanOneInternet, SpeedportError speedportError) {

            }

            /**
             * Checks telephone readiness only when numbers are booked, otherwise treats it as finished.
             */
            @Override
            public void onHasNumbersBoooked(boolean hasNumbersBooked) {
                if (hasNumbersBooked)
                    newACSUtils.checkTelephoneReady(this, genericRouter, ACS_CHECK_TELEPOHNE_READY_MAX_RETRIES, ACS_RETRY_DELAY_SECONDS);
                else
                    onARKFinishedFinished(true);
            }

            @Override
            public void onFinalStep(NewACSUtils.SetupErrorType setupErrorType) {

            }

            @Override
            public void onARKFinishedFinished(boolean arkFinished) {
                // Three outcomes. If ARK is not finished, the result is ACS_TELEPHONE_NOT_READY.
                // If it is finished but the is-online file cannot be retrieved, the result is
                // ROUTER_NOT_ONLINE. Otherwise the flag is set and NONE is reported.
                if (arkFinished) {
                    if (connectionRegainDecisionMaker.canRetrieveIsOnlineFile(false)) {
                        exchangeSuccessfull = true;
                        exchangeProgress.onSetupChecked(ExchangeRouterError.NONE);
                    } else
                        exchangeProgress.onSetupChecked(ExchangeRouterError.ROUTER_NOT_ONLINE);
                } else
                    exchangeProgress.onSetupChecked(ExchangeRouterError.ACS_TELEPHONE_NOT_READY);
            }
        }, genericRouter, ACS_CHECK_DEVICE_READY_AFTER_EXCHANGE_MAX_RETRIES, ACS_RETRY_DELAY_SECONDS, null);
    }

    @Override
    public void restoreOldData(IExchangeProgress progress, RouterProvider routerProvider) {
        // The chain is outgoing telephony, then incoming telephony, then guest WLAN, then
        // SSID/keys. Any failure reports its error once and stops; full success reports NONE once
        // at the end. An empty socket list goes straight to the WLAN steps.
        if (telephonyData == null || telephonyData.getSocketData() == null || telephonyData.getSocketData().size() <= 0)
            reenableGuestNetwork(progress, routerProvider);
        else
            restoreOutgoingEntries(progress, routerProvider);
    }

    private void restoreOutgoingEntries(IExchangeProgress progress, RouterProvider routerProvider) {
        // The first pass writes the whole socket list with the flag true; the incoming pass reuses
        // the same list with false.
        routerProvider.getRouter().presentationController.writeCompleteTelephonyData(result -> {

            // Success needs a BooleanResponse whose value is true; null or any other response type
            // counts as WRITE_TELEPHONY_FAILED.
            if (result == null || !(result instanceof BooleanResponse) || !((BooleanResponse) result).getBooleanValue()) {
                progress.onDataRestored(ExchangeRouterError.WRITE_TELEPHONY_FAILED);
                return;
            }
            restoreIncomingEntries(progress, routerProvider);
        }, true, telephonyData.getSocketData());
    }

    private void restoreIncomingEntries(IExchangeProgress progress, RouterProvider routerProvider) {
        List<TelephonyData.SocketData> socketData = telephonyData.getSocketData();
        boolean socketsNeedToBeUpdated = false;
        // Stops at the first socket with incoming entries. If none has any, the second write is
        // skipped and the chain continues to the guest network.
        for (TelephonyData.SocketData data : socketData) {
            if (data.incomingEntries.size() > 0) {
                socketsNeedToBeUpdated = true;
                break;
            }
        }
        if (socketsNeedToBeUpdated) {
            routerProvider.getRouter().presentationController.writeCompleteTelephonyData(result -> {

                if (result == null || !(result instanceof BooleanResponse) || !((BooleanResponse) result).getBooleanValue()) {
                    progress.onDataRestored(ExchangeRouterError.WRITE_TELEPHONY_FAILED);
                    return;
                }

                reenableGuestNetwork(progress, routerProvider);
            }, false, socketData);
        } else {
            reenableGuestNetwork(progress, routerProvider);
        }

    }

    private void reenableGuestNetwork(IExchangeProgress progress, RouterProvider routerProvider) {


        // Without stored WLAN data the restore ends here as successful, after any telephony
        // writes.
        if (wlanData == null) {
            progress.onDataRestored(ExchangeRouterError.NONE);
            return;
        }
        // True only when both old and current data have a guest AP, the old one was enabled and
        // the current one is disabled. For example, old enabled and new disabled gives true; new
        // already enabled gives false and no write.
        final boolean enableGuestNetwork = wlanData.getRouterWlanByType(RouterWlan.ApType.GUEST) != null &&
                routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST) != null &&
                wlanData.getRouterWlanByType(RouterWlan.ApType.GUEST).isEnable() &&
                !routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST).isEnable();

        if (enableGuestNetwork) {

            routerProvider.getRouter().presentationController.setGuestWlan(result -> {
                // Unlike the telephony writes, any non-null speedportError counts as failure here.
                if (result == null || result.getSpeedportError() != null) {
                    progress.onDataRestored(ExchangeRouterError.WRITE_WLAN_FAILED);
                    return;
                }

                restoreWlanData(progress, routerProvider);
            }, true);
        } else {
            restoreWlanData(progress, routerProvider);
        }
    }

    private void restoreWlanData(IExchangeProgress progress, RouterProvider routerProvider) {
        // Final step: its result alone decides between WRITE_WLAN_FAILED and NONE for the whole
        // restore.
        routerProvider.getRouter().presentationController.writeWlanSSIDAndSecurityKeysToAll(result -> {
            if (result == null || result.getSpeedportError() != null) {
                progress.onDataRestored(ExchangeRouterError.WRITE_WLAN_FAILED);
            } else
                progress.onDataRestored(ExchangeRouterError.NONE);
        }, this.wlanData);
    }


    public HashMap<String, String> getQrCodeDetails() {
        return qrCodeDetails;
    }

    public void setQrCodeDetails(HashMap<String, String> qrCodeDetails) {
        this.qrCodeDetails = qrCodeDetails;
    }

    public WlanData getWlanData() {
        return wlanData;
    }

    public void setWlanData(WlanData wlanData) {
        this.wlanData = wlanData;
    }

    public TelephonyData getTelephonyData() {
        return telephonyData;
    }

    public void setTelephonyData(TelephonyData telephonyData) {
        this.telephonyData = telephonyData;
    }

    public String getFriendlyModelName() {
        return friendlyModelName;
    }

    public boolean isExchangeSuccessfull() {
        return exchangeSuccessfull;
    }
}
