/*
 * Answers every controller request it overrides with an immediate failure and never contacts a
 * router. Each method that takes a callback first checks it for null. If one is present, it calls
 * the callback synchronously, before returning, with a new BaseResponse carrying
 * SpeedportError.GenericError, and it ignores every other argument. The realtime fetch reports
 * through onError instead, generateLoginUrl returns null, and cancelAllPackages does nothing. No
 * state is kept and no work is queued, so calls may come in any order and any number of times.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_1;

import java.util.List;

public class PresentationControllerDummy extends PresentationController {

    /**
     * Debug data is never read; a null callback turns the call into a no-op, so the caller then
     * gets no signal at all.
     */
    @Override
    public void fetchRouterDebugData(ICommunicationFinished communicationFinished) {
        // This null check is the only guard; without it, a caller passing no callback would get a
        // NullPointerException.
        if (communicationFinished != null) {
            // A new BaseResponse is built on every call, so two requests never share one response
            // object.
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Basic router information is never fetched; the callback sees GenericError before this method
     * returns.
     */
    @Override
    public void fetchBasicRouterInformations(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No firmware version is read; the same generic failure is delivered synchronously.
     */
    @Override
    public void fetchRouterFirmware(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The provisioning code lookup fails at once with GenericError.
     */
    @Override
    public void fetchProvisioningCode(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * PPP connection status is not queried; a waiting caller gets the error on its own thread.
     */
    @Override
    public void fetchPPPConnectionStatus(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching IP renew data ends with GenericError and no network access.
     */
    @Override
    public void fetchIPRenewData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No LAN host list is produced; the response is built only from the error code.
     */
    @Override
    public void fetchLanHosts(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching the access data fails at once with GenericError.
     */
    @Override
    public void fetchTonlineAccessData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Common link properties are not read, and the failure is reported right away.
     */
    @Override
    public void fetchCommonLinkPropertiesData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Neither the router data nor the easy support setting is fetched; one GenericError response
     * covers the whole request.
     */
    @Override
    public void fetchRouterDataAndEasySupport(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching router-specific data fails immediately.
     */
    @Override
    public void fetchRouterSpecificData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The frequency and apType arguments are ignored, so the WPS method lookup fails with
     * GenericError for every combination.
     */
    @Override
    public void getWPSSupportedMethods(ICommunicationFinished communicationFinished, RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No log entries are read; the callback receives GenericError.
     */
    @Override
    public void fetchRouterLog(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Neither password is inspected, so even matching or empty strings lead to GenericError.
     */
    @Override
    public void validatePassword(ICommunicationFinished communicationFinished, String oldPassword, String newPassword) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Upgrade progress is not checked; the response only says that the request failed, not whether
     * an upgrade is running.
     */
    @Override
    public void isFirmwareUpgradeInProgress(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The enable flag is ignored and nothing is written; the callback gets GenericError for either
     * value.
     */
    @Override
    public void writeEasySupport(ICommunicationFinished communicationFinished, boolean enable) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No reboot request is sent; the error response arrives before this method returns.
     */
    @Override
    public void rebootRouter(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No connection is requested; connect fails synchronously with GenericError.
     */
    @Override
    public void connect(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * serverURL is never used, so a null or malformed URL gives the same result.
     */
    @Override
    public void startFirmwareUpdate(ICommunicationFinished communicationFinished, String serverURL) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching the access values fails at once.
     */
    @Override
    public void getAccessValues(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Realtime sampling never starts; the listener's onError is called once, synchronously, and
     * this method delivers no sample.
     */
    @Override
    public void fetchRealtimeData(IRealtimeSampleReady ready) {
        // This is the same null guard as in the callback methods, applied here to the sample
        // listener.
        if (ready != null) {
            ready.onError();
        }
    }

    /**
     * DSL sync speed is not read; GenericError comes back through the callback.
     */
    @Override
    public void getDSLSyncSpeed(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching telephony data fails immediately.
     */
    @Override
    public void fetchTelephonyData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * isSuspended and socketDataList are ignored, including null or empty lists, and nothing is
     * written.
     */
    @Override
    public void writeTelephonyData(ICommunicationFinished communicationFinished, boolean isSuspended, List<TelephonyData.SocketData> socketDataList) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * As in writeTelephonyData, every argument except the callback is ignored and the result is
     * GenericError.
     */
    @Override
    public void writeCompleteTelephonyData(ICommunicationFinished communicationFinished, boolean isSuspended, List<TelephonyData.SocketData> socketDataList) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * wlanData is never read, so a null value does not throw; only the generic failure is
     * reported.
     */
    @Override
    public void writeWlanSSIDAndSecurityKeysToAll(ICommunicationFinished communicationFinished, WlanData wlanData) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * outNumber is ignored and no socket is changed.
     */
    @Override
    public void writeOutNumberToAllSockets(ICommunicationFinished communicationFinished, String outNumber) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching Wi-Fi data fails with GenericError.
     */
    @Override
    public void fetchWifiData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Neither the configuration index nor the config object is used, so any values lead to the
     * same failure.
     */
    @Override
    public void writeWlanConfig(ICommunicationFinished communicationFinished, int wlanConfiguration, SetConfig_1.SetConfig config) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The SSID, access-point type and frequency are ignored; the callback receives GenericError.
     */
    @Override
    public void writeWlanSSID(ICommunicationFinished communicationFinished, String ssidWlan24, RouterWlan.ApType guestWlan, RouterWlan.Frequency profile) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Both keys are ignored whatever their length or content, and no write takes place.
     */
    @Override
    public void writeWlanSecurityKeys(ICommunicationFinished communicationFinished, String key24, String key5, RouterWlan.ApType guestWlan, RouterWlan.Frequency profile) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The enabled flag has no effect; GenericError is reported for both values.
     */
    @Override
    public void setGuestWlan(ICommunicationFinished communicationFinished, boolean enabled) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * hours is neither range-checked nor used, so zero or negative values give the same
     * GenericError.
     */
    @Override
    public void setGuestWlanActivationTime(ICommunicationFinished communicationFinished, int hours) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * None of the WPS type, frequency, access-point or pin arguments is read; the callback
     * receives GenericError.
     */
    @Override
    public void setWPSConfig(ICommunicationFinished communicationFinished, FritzBoxRouter.WPSType wpsType, GenericV2Router.WPSType genericWPSType, RouterWlan.Frequency frequency, RouterWlan.ApType apType, String pin) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The enable flag, frequency and wlanType are ignored, and the WPS state is not changed.
     */
    @Override
    public void enableWPSForWlan(ICommunicationFinished communicationFinished, RouterWlan.Frequency frequency, RouterWlan.ApType wlanType, boolean enable) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The host count is not read; the failure is reported immediately.
     */
    @Override
    public void readHostListCount(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No hosts are compared; the request fails with GenericError.
     */
    @Override
    public void checkForNewHosts(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * fetchLanMacAddress has no effect on the outcome.
     */
    @Override
    public void fetchErrorAssistSetupData(ICommunicationFinished communicationFinished, boolean fetchLanMacAddress) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching router data fails at once.
     */
    @Override
    public void fetchMyRouterData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching router exchange data fails with GenericError.
     */
    @Override
    public void fetchRouterExchangeData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching background data fails at once, and no background work is queued.
     */
    @Override
    public void fetchBackgroundData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * No time rule is created; GenericError is delivered.
     */
    @Override
    public void addTimeRule(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * timeRuleInstanceNumber is ignored, and the setup fails immediately.
     */
    @Override
    public void setupTimeRuleForBlockedDevices(ICommunicationFinished communicationFinished, String timeRuleInstanceNumber) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching WLAN data fails with GenericError.
     */
    @Override
    public void fetchMyWlanData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Both RouterWlan objects and both channel strings are ignored, and no channel is written on
     * either band.
     */
    @Override
    public void setWifiChannel(ICommunicationFinished communicationFinished, RouterWlan routerWlan24, RouterWlan routerWlan5, String channel, String channel5) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The instance number lookup fails with GenericError.
     */
    @Override
    public void readTimeRulesInstanceNumber(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * timeRuleId is ignored, and no device object is added.
     */
    @Override
    public void addDeviceObjectToTimeRule(ICommunicationFinished communicationFinished, String timeRuleId) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * ruleId, macAddress and sectionId are not used, and the device is not added.
     */
    @Override
    public void addDeviceToTimeRule(ICommunicationFinished communicationFinished, String ruleId, String macAddress, String sectionId) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * instanceNumber is ignored and no blocked devices are listed; the callback receives
     * GenericError.
     */
    @Override
    public void getBlockedDevices(ICommunicationFinished communicationFinished, String instanceNumber) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * objectId is ignored, and nothing is deleted.
     */
    @Override
    public void deleteTimeRuleObject(ICommunicationFinished communicationFinished, String objectId) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * deviceId is ignored, and nothing is deleted.
     */
    @Override
    public void deleteDeviceFromTimeRule(ICommunicationFinished communicationFinished, String deviceId) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Returns null for any router passed in, null included, so callers never receive a URL from
     * here.
     */
    @Override
    public String generateLoginUrl(GenericRouter genericRouter) {
        return null;
    }

    /**
     * Channel usage is not read; GenericError is reported.
     */
    @Override
    public void getChannelsInUse(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * The helper is never read, so its contents do not matter; the setup fails at once.
     */
    @Override
    public void setupGuestWlan(ICommunicationFinished communicationFinished, GuestWlanSetupHelper helper) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * frequency and off are ignored, and no radio state is changed.
     */
    @Override
    public void writeWifiStatus(ICommunicationFinished communicationFinished, RouterWlan.Frequency frequency, boolean off) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * access is not used, and no SIP account is added or updated.
     */
    @Override
    public void addOrUpdateSIPAccount(ICommunicationFinished communicationFinished, Access access) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Does nothing and invokes no callback, so calling it any number of times has no effect.
     */
    @Override
    public void cancelAllPackages() {

    }

    /**
     * Fetching the router data collection fails with GenericError.
     */
    @Override
    public void getRouterDataCollection(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Fetching speedtest data fails immediately.
     */
    @Override
    public void getSpeedtestData(ICommunicationFinished communicationFinished) {
        if (communicationFinished != null) {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

}
