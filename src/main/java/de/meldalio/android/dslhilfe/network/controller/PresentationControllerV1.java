/*
 * Turns the presentation layer's requests into router work for routers handled as GenericV1Router,
 * and reads the active router from RouterProvider on every call. Most read requests build an
 * ordered list of work packages and pass it, with the caller's callback, to the inherited
 * createWorkingQueue. Direct actions cast the router to GenericV1Router and pass the callback on
 * as a method reference. Nearly every public method first checks for a router and a callback; if
 * the callback exists but the router does not, it answers with GenericError without contacting
 * anything. The combined SSID and key write runs a chain of steps, each called from the one
 * before, through an anonymous IGenericConfigProgressV1: UUID, start, SSID, key, finish.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IGenericConfigProgressV1;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_1;
import de.meldalio.android.dslhilfe.network.utils.GenericConfigSteps;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;
import de.meldalio.android.dslhilfe.network.workpackages.misc.GetAccessInfosWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetBasicDeviceInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetCommonLinkPropertiesWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetDSLInterfaceConfig;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetEasySupportWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetExternalIPAddressWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetGenericHostEntryWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetHostNumberOfEntriesWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetLogFileWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetPPPConnectionInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetRouterSpecificWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetTonlineAccessDataWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetUsableOutboundsWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetUsedOutboundsWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetWlanChannelInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetWlanDataInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.IsFWUpgradeCompleteWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.avm.GetHostListWP;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own. The only shared state it touches is the router held by
 * RouterProvider.INSTANCE and the superclass's cancel flag and queue handling.
 */
public class PresentationControllerV1 extends PresentationController {

    @Override
    public GenericRouter getRouter() {
        // Each call reads the provider again and nothing is cached here. A method that calls
        // getRouter() several times therefore uses whatever router the provider holds at each of
        // those moments.
        return RouterProvider.INSTANCE.getRouter();
    }

    @Override
    public void cancelAllPackages() {
        // Only sets the inherited cancel flag for the current queue. This method neither clears
        // any package list nor calls a callback itself.
        setCancelCurrentQueue(true);
    }

    @Override
    public void fetchRouterDebugData(final ICommunicationFinished communicationFinished) {
        // Most methods below repeat this guard. A null callback makes the call a silent no-op, and
        // a missing router is reported through the callback as GenericError, so no work package is
        // ever built against a null router.
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }

        // Every package added in this method gets IgnoreAll in its excludedErrorList. The narrower
        // fetches below add only SpecifiedArrayIndexInvalid or nothing. Packages go to the queue
        // in the order they are added.
        List<BaseWP> workerPackages = new ArrayList<>();
        GetBasicDeviceInfoWP getBasicDeviceInfo = new GetBasicDeviceInfoWP(getRouter());
        getBasicDeviceInfo.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getBasicDeviceInfo);

        GetUsableOutboundsWP getUsableOutbounds = new GetUsableOutboundsWP(getRouter());
        getUsableOutbounds.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getUsableOutbounds);

        GetUsedOutboundsWP getUsedOutbounds = new GetUsedOutboundsWP(getRouter());
        getUsedOutbounds.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getUsedOutbounds);

        GetPPPConnectionInfoWP getPPPConnectionInfo = new GetPPPConnectionInfoWP(getRouter());
        getPPPConnectionInfo.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getPPPConnectionInfo);

        GetExternalIPAddressWP getExternalIPAddress = new GetExternalIPAddressWP(getRouter());
        getExternalIPAddress.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getExternalIPAddress);

        GetCommonLinkPropertiesWP getCommonLinkProperties = new GetCommonLinkPropertiesWP(getRouter());
        getCommonLinkProperties.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getCommonLinkProperties);

        GetDSLInterfaceConfig getDSLInterfaceConfigWP = new GetDSLInterfaceConfig(getRouter());
        getDSLInterfaceConfigWP.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getDSLInterfaceConfigWP);

        GetHostNumberOfEntriesWP getHostNumberOfEntries = new GetHostNumberOfEntriesWP(getRouter());
        getHostNumberOfEntries.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getHostNumberOfEntries);

        // The cast requires the provider's router to be a GenericV1Router; any other GenericRouter
        // type throws ClassCastException here. For each configuration index, a data package and a
        // channel package are added back to back. With a maximum of 2 configurations the list
        // gains WlanData(0), Channel(0), WlanData(1), Channel(1), so four packages.
        for (int i = 0; i < ((GenericV1Router)getRouter()).getMaxWlanConfigurations(); i++) {
            GetWlanDataInfoWP getWlanDataInfo = new GetWlanDataInfoWP(getRouter(), i);
            getWlanDataInfo.excludedErrorList.add(SpeedportError.IgnoreAll);
            workerPackages.add(getWlanDataInfo);

            GetWlanChannelInfoWP getWlanChannelInfo = new GetWlanChannelInfoWP(getRouter(), i);
            getWlanChannelInfo.excludedErrorList.add(SpeedportError.IgnoreAll);
            workerPackages.add(getWlanChannelInfo);
        }

        // Added after the per-WLAN packages, so it is the last entry. Example: with two WLAN
        // configurations the queue holds 8 + 4 + 1 = 13 packages.
        GetRouterSpecificWP getRouterSpecific = new GetRouterSpecificWP(getRouter());
        getRouterSpecific.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getRouterSpecific);

        // From here the inherited queue machinery owns the list and reports to the callback. This
        // method does not call the callback itself on this path.
        createWorkingQueue(communicationFinished, workerPackages);
    }

    /**
     * Skips the work-package queue and asks the router directly. The method reference adapts the
     * caller's ICommunicationFinished to the router's callback parameter, and the second argument
     * is passed as null.
     */
    @Override
    public void fetchBasicRouterInformations(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router) getRouter()).readRouterInformation(communicationFinished::communicationFinished, null);
    }

    /**
     * Firmware details come from the same router-information read as fetchBasicRouterInformations.
     */
    @Override
    public void fetchRouterFirmware(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // The delegate checks router and callback again. That check always passes here because
        // both were just confirmed non-null.
        fetchBasicRouterInformations(communicationFinished);
    }

    /**
     * Reads the provisioning code with one direct router call and the flag set to true, without
     * building a queue.
     */
    @Override
    public void fetchProvisioningCode(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router) getRouter()).readProvisioningCode(communicationFinished::communicationFinished, true);
    }

    @Override
    public void fetchPPPConnectionStatus(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // Two packages with an empty excludedErrorList: PPP connection info first, then the
        // external IP address.
        List<BaseWP> workers = new ArrayList<>();
        GetPPPConnectionInfoWP getPPPConnectionInfo = new GetPPPConnectionInfoWP(getRouter());
        workers.add(getPPPConnectionInfo);
        GetExternalIPAddressWP getExternalIPAddress = new GetExternalIPAddressWP(getRouter());
        workers.add(getExternalIPAddress);

        createWorkingQueue(communicationFinished, workers);
    }

    /**
     * Builds exactly the same PPP and external-IP pair as fetchPPPConnectionStatus. Changing one
     * does not change the other, because each builds its own list.
     */
    @Override
    public void fetchIPRenewData(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workers = new ArrayList<>();
        GetPPPConnectionInfoWP getPPPConnectionInfo = new GetPPPConnectionInfoWP(getRouter());
        workers.add(getPPPConnectionInfo);
        GetExternalIPAddressWP getExternalIPAddress = new GetExternalIPAddressWP(getRouter());
        workers.add(getExternalIPAddress);
        createWorkingQueue(communicationFinished, workers);
    }

    @Override
    public void fetchLanHosts(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }

        List<BaseWP> workers = new ArrayList<>();

        // The host count is queued before the generic host entries.
        workers.add(new GetHostNumberOfEntriesWP(getRouter()));
        workers.add(new GetGenericHostEntryWP(getRouter()));

        // GetHostListWP is added only when the router is a FritzBoxRouter. Other routers get a
        // two-package queue; a FRITZ!Box gets three.
        if (getRouter() instanceof FritzBoxRouter) {
            workers.add(new GetHostListWP(getRouter()));
        }

        createWorkingQueue(communicationFinished, workers);
    }

    /**
     * Counts hosts with one direct router call, flag true, rather than through a queue.
     */
    @Override
    public void readHostListCount(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).readHostListCount(communicationFinished::communicationFinished, true);
    }

    /**
     * Makes the same router call as readHostListCount. This method does not compare the count with
     * any earlier value.
     */
    @Override
    public void checkForNewHosts(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router) getRouter()).readHostListCount(communicationFinished::communicationFinished, true);
    }

    /**
     * Username and password go to the router unchanged. This method does not check them for
     * emptiness, so the router's response alone decides the result.
     */
    @Override
    public void validatePassword(final ICommunicationFinished communicationFinished, String username, String password) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router) getRouter()).checkRouterPassword(communicationFinished::communicationFinished, username, password);
    }


    /**
     * Asks the router directly whether an upgrade is running, with a null second argument as in
     * fetchBasicRouterInformations.
     */
    @Override
    public void isFirmwareUpgradeInProgress(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).isFirmwareUpgradeInProgress(communicationFinished::communicationFinished, null);
    }

    @Override
    public void fetchTelephonyData(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }

        // Both outbound packages tolerate only SpecifiedArrayIndexInvalid. addTelephonyPackages
        // marks the same two package types with IgnoreAll instead.
        List<BaseWP> workerPackages = new ArrayList<>();
        GetUsableOutboundsWP getUsableOutbounds = new GetUsableOutboundsWP(getRouter());
        getUsableOutbounds.excludedErrorList.add(SpeedportError.SpecifiedArrayIndexInvalid);
        workerPackages.add(getUsableOutbounds);
        GetUsedOutboundsWP getUsedOutbounds = new GetUsedOutboundsWP(getRouter());
        getUsedOutbounds.excludedErrorList.add(SpeedportError.SpecifiedArrayIndexInvalid);
        workerPackages.add(getUsedOutbounds);

        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void writeTelephonyData(final ICommunicationFinished communicationFinished, boolean writeUsed, List<TelephonyData.SocketData> writeData) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // This method writes only when writeUsed is true. With writeUsed false, nothing reaches
        // the router and the caller receives GenericError.
        if (writeUsed) {
            ((GenericV1Router)getRouter()).writeOutbound(communicationFinished::communicationFinished, writeData, null);
        } else {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeCompleteTelephonyData(final ICommunicationFinished communicationFinished, boolean writeUsed, List<TelephonyData.SocketData> writeData) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // Unlike writeTelephonyData, writeUsed false here is answered with a successful
        // BooleanResponse(true), and the router is not contacted.
        if (writeUsed) {
            ((GenericV1Router)getRouter()).writeCompleteOutbound(communicationFinished::communicationFinished, writeData, null);
        } else {
            communicationFinished.communicationFinished(new BooleanResponse(true));
        }
    }

    @Override
    public void writeWlanSSIDAndSecurityKeysToAll(final ICommunicationFinished communicationFinishedHandler, WlanData wlanData) {
        if (getRouter() == null || communicationFinishedHandler == null) {
            if (communicationFinishedHandler != null) {
                communicationFinishedHandler.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }

        // wlanData must be non-null and must contain a MAIN entry, because both are dereferenced
        // without a check. Only the MAIN access point's SSID and new passphrase are used; no other
        // entry is read.
        final RouterWlan mainRouterWlan = wlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);

        final String newConfigurationName = mainRouterWlan.getSsid();

        // Each step either calls the next helper, passing this same object as the callback, or
        // ends the chain by reporting GenericError. The detailed SpeedportError a step receives is
        // not passed on to communicationFinishedHandler. Order: onUUIDgenerated,
        // startConfiguration, onConfigStarted, writeSSIDSecure, onConfigurationStep(WRITE_SSID),
        // writeSecurityKeysSecure, onConfigurationStep(WRITE_SECURITY_KEY), finishConfiguration,
        // onConfigurationFinished.
        final IGenericConfigProgressV1 configProgressV1 = new IGenericConfigProgressV1() {
            @Override
            public void onUUIDgenerated(SpeedportError errorCode, String str) {
                // Each step needs both a None error and a non-empty UUID. The helpers pass an
                // empty UUID, or null at the finish, whenever they fail, so either check on its
                // own catches their failures.
                if (errorCode == SpeedportError.None && !TextUtils.isEmpty(str)) {
                    startConfiguration(this, str);
                } else {
                    // Ending here means startConfiguration is never called, so the router never
                    // sees a configuration start.
                    communicationFinishedHandler.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }

            @Override
            public void onConfigStarted(SpeedportError configErrorCode, String configUUID) {
                if (configErrorCode == SpeedportError.None && !TextUtils.isEmpty(configUUID)) {
                    writeSSIDSecure(this, RouterWlan.ApType.MAIN, newConfigurationName, configUUID);
                } else {
                    communicationFinishedHandler.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }

            @Override
            public void onConfigurationStep(SpeedportError procedureErrorCode, GenericConfigSteps.GenericConfigStep currentStep, String currentUUID) {
                if (procedureErrorCode == SpeedportError.None && !TextUtils.isEmpty(currentUUID)) {
                    // The step just completed decides the next action. After the SSID, the key is
                    // written under the same UUID; after the key, the configuration is closed.
                    switch (currentStep) {
                        case WRITE_SSID:
                            // The passphrase is read from the MAIN WLAN's new-key field when this
                            // step runs, not when writeWlanSSIDAndSecurityKeysToAll was entered.
                            writeSecurityKeysSecure(this, RouterWlan.ApType.MAIN, mainRouterWlan.getSecurity().getSecurityKeys().getNewKeyPassphrase(), currentUUID);
                            break;
                        case WRITE_SECURITY_KEY:
                            // finishConfiguration reports through onConfigurationFinished, not
                            // back into this switch, so the chain ends after this step.
                            finishConfiguration(this, currentUUID);
                            break;
                    }
                } else {
                    communicationFinishedHandler.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }

            @Override
            public void onConfigurationFinished(SpeedportError errorCode, String str) {
                if (errorCode == SpeedportError.None && !TextUtils.isEmpty(str)) {
                    // Success reaches the caller as BooleanResponse(true). The string returned at
                    // the finish is only checked for emptiness and is not passed on.
                    communicationFinishedHandler.communicationFinished(new BooleanResponse(true));
                } else {
                    communicationFinishedHandler.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
        };

        // The UUID comes back as a direct return value. The helpers below also take direct
        // BaseResponse returns, so the whole chain runs as nested calls within this method call.
        BaseResponse UUIDResponse = ((GenericV1Router)getRouter()).generateUUID();
        // A null response, a response that is not a StringResponse, or an empty string ends the
        // flow with GenericError before any configuration is started.
        if (UUIDResponse != null && UUIDResponse instanceof StringResponse && !TextUtils.isEmpty(((StringResponse) UUIDResponse).getStringValue())) {
            configProgressV1.onUUIDgenerated(SpeedportError.None, ((StringResponse) UUIDResponse).getStringValue());
        } else {
            communicationFinishedHandler.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void getRouterDataCollection(final ICommunicationFinished communicationFinished) {
        // Reports success at once, with no router check and no work package. communicationFinished
        // must be non-null, or this line throws NullPointerException.
        communicationFinished.communicationFinished(new BooleanResponse(true));
    }

    @Override
    public void getSpeedtestData(ICommunicationFinished communicationFinished) {
        // Has no router or callback guard. Both packages get IgnoreAll, and basic device info
        // comes before PPP connection info.
        List<BaseWP> workers = new ArrayList<>();
        GetBasicDeviceInfoWP getBasicDeviceInfo = new GetBasicDeviceInfoWP(getRouter());
        getBasicDeviceInfo.excludedErrorList.add(SpeedportError.IgnoreAll);
        workers.add(getBasicDeviceInfo);

        GetPPPConnectionInfoWP getPPPConnectionInfo = new GetPPPConnectionInfoWP(getRouter());
        getPPPConnectionInfo.excludedErrorList.add(SpeedportError.IgnoreAll);
        workers.add(getPPPConnectionInfo);
        createWorkingQueue(communicationFinished, workers);
    }

    /**
     * Success needs a BooleanResponse whose value is true. Any other outcome passes on the
     * router's own error, or GenericError when the response or its error is null, together with an
     * empty UUID.
     */
    private void startConfiguration(final IGenericConfigProgressV1 callback, String UUID) {
        BaseResponse resp = ((GenericV1Router)getRouter()).configurationStarted(UUID);
        //noinspection ConstantConditions
        if (resp != null && resp instanceof BooleanResponse && ((BooleanResponse) resp).getBooleanValue()) {
            callback.onConfigStarted(SpeedportError.None, UUID);
        } else {
            // Example: a null response produces onConfigStarted(GenericError, ""), which the
            // callback then turns into a GenericError for the caller.
            callback.onConfigStarted((resp == null || resp.getSpeedportError() == null ? SpeedportError.GenericError : resp.getSpeedportError()), "");
        }
    }

    /**
     * Uses the same success and failure mapping as startConfiguration, reported as the WRITE_SSID
     * step. On success the incoming UUID is passed forward unchanged.
     */
    private void writeSSIDSecure(final IGenericConfigProgressV1 callback, RouterWlan.ApType type, String SSID, String UUID) {
        BaseResponse resp = ((GenericV1Router)getRouter()).writeWlanSSIDSecure(type, SSID, UUID);
        //noinspection ConstantConditions
        if (resp != null && resp instanceof BooleanResponse && ((BooleanResponse) resp).getBooleanValue()) {
            callback.onConfigurationStep(SpeedportError.None, GenericConfigSteps.GenericConfigStep.WRITE_SSID, UUID);
        } else {
            callback.onConfigurationStep((resp == null || resp.getSpeedportError() == null ? SpeedportError.GenericError : resp.getSpeedportError()), GenericConfigSteps.GenericConfigStep.WRITE_SSID, "");
        }
    }

    /**
     * Reports its result as the WRITE_SECURITY_KEY step, with the same mapping. The router method
     * takes the key before the access-point type, the reverse of this helper's parameter order.
     */
    private void writeSecurityKeysSecure(final IGenericConfigProgressV1 callback, RouterWlan.ApType type, String SecurityKey, String UUID) {
        BaseResponse resp = ((GenericV1Router)getRouter()).writeWlanSecurityKeysSecure(SecurityKey, type, UUID);

        //noinspection ConstantConditions
        if (resp != null && resp instanceof BooleanResponse && ((BooleanResponse)resp).getBooleanValue()) {
            callback.onConfigurationStep(SpeedportError.None, GenericConfigSteps.GenericConfigStep.WRITE_SECURITY_KEY, UUID);
        } else {
            callback.onConfigurationStep((resp == null || resp.getSpeedportError() == null ? SpeedportError.GenericError : resp.getSpeedportError()), GenericConfigSteps.GenericConfigStep.WRITE_SECURITY_KEY, "");
        }
    }

    /**
     * Here success means a non-empty StringResponse, not a BooleanResponse. The string the router
     * returns is what reaches onConfigurationFinished, not the UUID passed in.
     */
    private void finishConfiguration(final IGenericConfigProgressV1 callback, String UUID) {
        BaseResponse resp = ((GenericV1Router)getRouter()).configurationFinished(UUID);
        if (resp != null && resp instanceof StringResponse && !TextUtils.isEmpty(((StringResponse) resp).getStringValue())) {
            @SuppressWarnings("ConstantConditions")
            String newUUID = ((StringResponse) resp).getStringValue();
            callback.onConfigurationFinished(SpeedportError.None,newUUID);
        } else {
            // On failure the UUID argument is null rather than empty; TextUtils.isEmpty in the
            // callback treats both the same way.
            callback.onConfigurationFinished((resp == null || resp.getSpeedportError() == null ? SpeedportError.GenericError : resp.getSpeedportError()), null);
        }
    }

    /**
     * Writes one number to every outbound in a single router call. This method does not validate
     * newValue.
     */
    @Override
    public void writeOutNumberToAllSockets(final ICommunicationFinished communicationFinished, String newValue) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeNumberToAllOutbounds(communicationFinished::communicationFinished, newValue, null);
    }

    /**
     * The loop bound comes from the provider's current router, while the packages are built for
     * the router argument. Every caller in this class passes getRouter(), so both normally refer
     * to the same router. Each package tolerates only SpecifiedArrayIndexInvalid.
     */
    private List<BaseWP> createWifiQueue(GenericRouter router) {
        List<BaseWP> workerPackages = new ArrayList<>();
        for (int i = 0; i < ((GenericV1Router)getRouter()).getMaxWlanConfigurations(); i++) {
            GetWlanDataInfoWP getWlanInfo = new GetWlanDataInfoWP(router, i);
            getWlanInfo.excludedErrorList.add(SpeedportError.SpecifiedArrayIndexInvalid);
            workerPackages.add(getWlanInfo);
            GetWlanChannelInfoWP getWlanChannelInfo = new GetWlanChannelInfoWP(router, i);
            getWlanChannelInfo.excludedErrorList.add(SpeedportError.SpecifiedArrayIndexInvalid);
            workerPackages.add(getWlanChannelInfo);
        }
        return workerPackages;
    }

    @Override
    public void fetchWifiData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // Queues only the per-WLAN data and channel packages, for example four packages for two
        // configurations.
        createWorkingQueue(communicationFinished, createWifiQueue(getRouter()));
    }

    /**
     * Appends to the caller's list instead of returning a new one, so where the two outbound
     * packages land depends on when the caller calls it. Both get IgnoreAll.
     */
    public void addTelephonyPackages(List<BaseWP> wp) {
        GetUsableOutboundsWP getUsableOutbounds = new GetUsableOutboundsWP(getRouter());
        getUsableOutbounds.excludedErrorList.add(SpeedportError.IgnoreAll);
        wp.add(getUsableOutbounds);
        GetUsedOutboundsWP getUsedOutbounds = new GetUsedOutboundsWP(getRouter());
        getUsedOutbounds.excludedErrorList.add(SpeedportError.IgnoreAll);
        wp.add(getUsedOutbounds);
    }

    @Override
    public void fetchErrorAssistSetupData(ICommunicationFinished communicationFinished, boolean isTelephonySupported) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // Order: basic device info, the optional outbounds, the per-WLAN packages, then PPP,
        // external IP, link properties and router-specific data. With telephony and two WLAN
        // configurations that is 1 + 2 + 4 + 4 = 11 packages; without telephony, 9.
        List<BaseWP> workerPackages = new ArrayList<>();
        workerPackages.add(new GetBasicDeviceInfoWP(getRouter()));

        if (isTelephonySupported) {
            addTelephonyPackages(workerPackages);
        }

        // Only the telephony and WLAN packages in this list carry excluded errors; the others are
        // added with an empty list.
        workerPackages.addAll(createWifiQueue(getRouter()));
        workerPackages.add(new GetPPPConnectionInfoWP(getRouter()));
        workerPackages.add(new GetExternalIPAddressWP(getRouter()));
        workerPackages.add(new GetCommonLinkPropertiesWP(getRouter()));
        workerPackages.add(new GetRouterSpecificWP(getRouter()));
        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchMyRouterData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        workerPackages.add(new GetBasicDeviceInfoWP(getRouter()));

        // Here the router's TEL_SUPPORTED feature decides whether telephony packages are added,
        // not a caller flag as in fetchErrorAssistSetupData.
        if (getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.TEL_SUPPORTED)) {
            addTelephonyPackages(workerPackages);
        }

        workerPackages.add(new GetPPPConnectionInfoWP(getRouter()));
        workerPackages.add(new GetCommonLinkPropertiesWP(getRouter()));
        workerPackages.add(new GetDSLInterfaceConfig(getRouter()));
        // Firmware-upgrade completion and the log file are read in the same pass, after the DSL
        // interface configuration.
        workerPackages.add(new IsFWUpgradeCompleteWP(getRouter()));
        workerPackages.add(new GetLogFileWP(getRouter()));
        workerPackages.add(new GetExternalIPAddressWP(getRouter()));
        workerPackages.add(new GetRouterSpecificWP(getRouter()));

        // Only this last package is marked IgnoreAll; apart from the two telephony packages, the
        // earlier ones keep an empty excludedErrorList. The queue holds 9 packages, or 11 when
        // telephony is supported.
        GetAccessInfosWP getAccessInfosWP = new GetAccessInfosWP(getRouter());
        getAccessInfosWP.excludedErrorList.add(SpeedportError.IgnoreAll);
        workerPackages.add(getAccessInfosWP);

        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchRouterExchangeData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        workerPackages.add(new GetBasicDeviceInfoWP(getRouter()));
        workerPackages.addAll(createWifiQueue(getRouter()));
        // Telephony packages are always added here, after the WLAN packages, with no feature
        // check.
        addTelephonyPackages(workerPackages);
        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchBackgroundData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        // Same host queue as fetchLanHosts, including the host list that only a FritzBoxRouter
        // gets.
        workerPackages.add(new GetHostNumberOfEntriesWP(getRouter()));
        workerPackages.add(new GetGenericHostEntryWP(getRouter()));

        if (getRouter() instanceof FritzBoxRouter) {
            workerPackages.add(new GetHostListWP(getRouter()));
        }

        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchMyWlanData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        // Basic info, then the per-WLAN packages, then router-specific data. With two WLAN
        // configurations that is 1 + 4 + 1 = 6 packages.
        workerPackages.add(new GetBasicDeviceInfoWP(getRouter()));
        workerPackages.addAll(createWifiQueue(getRouter()));
        workerPackages.add(new GetRouterSpecificWP(getRouter()));
        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchCommonLinkPropertiesData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        // A queue with a single package, so the callback's result covers only the link properties.
        workerPackages.add(new GetCommonLinkPropertiesWP(getRouter()));
        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchRouterDataAndEasySupport(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        // Three packages with no excluded errors, queued in this order: basic info, Easy Support
        // state, PPP info.
        workerPackages.add(new GetBasicDeviceInfoWP(getRouter()));
        workerPackages.add(new GetEasySupportWP(getRouter()));
        workerPackages.add(new GetPPPConnectionInfoWP(getRouter()));
        createWorkingQueue(communicationFinished, workerPackages);
    }

    @Override
    public void fetchRouterSpecificData(ICommunicationFinished communicationFinished) {
        // Answers None at once without touching the router or the queue. The callback must be
        // non-null, since there is no guard.
        communicationFinished.communicationFinished(new BaseResponse(SpeedportError.None));
    }

    @Override
    public void fetchRouterLog(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        // A queue with a single log-file package and no excluded errors.
        workerPackages.add(new GetLogFileWP(getRouter()));
        createWorkingQueue(communicationFinished, workerPackages);
    }

    /**
     * The boolean is sent as the string "1" or "0", and the router call gets true as its second
     * argument, like the other direct writes.
     */
    @Override
    public void writeEasySupport(final ICommunicationFinished communicationFinished, boolean newValue) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeEasySupportEnabled(communicationFinished::communicationFinished, true, newValue ? "1" : "0");
    }

    @Override
    public void fetchTonlineAccessData(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        List<BaseWP> workerPackages = new ArrayList<>();
        // A queue with a single package and an empty excludedErrorList.
        workerPackages.add(new GetTonlineAccessDataWP(getRouter()));
        createWorkingQueue(communicationFinished, workerPackages);
    }

    /**
     * Reboot, connect and firmware update are each one direct router call with the flag true; none
     * of them builds a queue.
     */
    @Override
    public void rebootRouter(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).rebootRouter(communicationFinished::communicationFinished, true);
    }

    @Override
    public void connect(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).connect(communicationFinished::communicationFinished, true);
    }

    /**
     * selectedFirmware is passed on exactly as given, with no check in this method.
     */
    @Override
    public void startFirmwareUpdate(final ICommunicationFinished communicationFinished, String selectedFirmware) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).startFirmwareUpdate(communicationFinished::communicationFinished, true, selectedFirmware);
    }

    /**
     * The router argument is ignored and the URL comes from the provider's router. When no router
     * is set the method returns null rather than reporting through a callback.
     */
    @Override
    public String generateLoginUrl(GenericRouter router) {
        if (getRouter() == null) {
            return null;
        }
        return ((GenericV1Router)getRouter()).generateLoginUrl();
    }

    @Override
    public void getAccessValues(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // Called without the GenericV1Router cast, so unlike the direct calls around it, it cannot
        // throw ClassCastException for another GenericRouter type.
        getRouter().getAccesValues(communicationFinished::communicationFinished);
    }

    @Override
    public void fetchRealtimeData(final IRealtimeSampleReady callback) {
        // Uses IRealtimeSampleReady, so a missing router is signalled through onError instead of a
        // GenericError response. A null callback makes the call a no-op.
        if (getRouter() == null || callback == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        ((GenericV1Router)getRouter()).getRealtimeData(callback);
    }

    /**
     * The DSL sync speed is read through one direct router call for the DSL interface
     * configuration, not through a queue.
     */
    @Override
    public void getDSLSyncSpeed(final ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).readDSLInterfaceConfig(communicationFinished::communicationFinished, true);
    }

    /**
     * apIndex and setConfig are passed on untouched; this method does no range check on apIndex.
     */
    @Override
    public void writeWlanConfig(final ICommunicationFinished communicationFinished, int apIndex, SetConfig_1.SetConfig setConfig) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeWlanConfig(communicationFinished::communicationFinished, true, apIndex, setConfig);
    }

    /**
     * Only apType and ssid reach the router; the frequency parameter is not passed on.
     */
    @Override
    public void writeWlanSSID(final ICommunicationFinished communicationFinished, String ssid, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeWlanSSID(communicationFinished::communicationFinished, true, apType, ssid);
    }

    /**
     * Only the new key and apType are passed on; currentPreSharedKey and frequency are not used
     * here.
     */
    @Override
    public void writeWlanSecurityKeys(final ICommunicationFinished communicationFinished, String currentPreSharedKey, String newPreSharedKey, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeWlanSecurityKeys(communicationFinished::communicationFinished, true, newPreSharedKey, apType);
    }

    /**
     * Passes the requested on or off state for the guest WLAN to the router in one direct call,
     * with the flag true.
     */
    @Override
    public void setGuestWlan(final ICommunicationFinished communicationFinished, boolean newGuestWlanActivationState) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).setGuestWlan(communicationFinished::communicationFinished, true, newGuestWlanActivationState);
    }

    /**
     * Of the two WPS types, only the FritzBoxRouter one is passed on, together with frequency,
     * type and PIN. genericWpsType is not read here.
     */
    @Override
    public void setWPSConfig(final ICommunicationFinished communicationFinished, FritzBoxRouter.WPSType fritzWPsType, GenericV2Router.WPSType genericWpsType, RouterWlan.Frequency frequency, RouterWlan.ApType type, String PIN) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).activateWPS(communicationFinished::communicationFinished, true, fritzWPsType, frequency, type, PIN);
    }

    /**
     * Only the current WLAN and the new channel go to the router; newRouterWlan and standard are
     * not read here.
     */
    @Override
    public void setWifiChannel(final ICommunicationFinished communicationFinished, RouterWlan currentRouterWlan, RouterWlan newRouterWlan, String newChannel, String standard) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeWlanChannel(communicationFinished::communicationFinished, true, currentRouterWlan, newChannel);
    }

    @Override
    public void getChannelsInUse(ICommunicationFinished communicationFinished) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        // Queues only channel packages, one per WLAN configuration, with no data packages.
        createWorkingQueue(communicationFinished, createWifiChannelQueue(getRouter()));
    }

    /**
     * Like createWifiQueue but without the data packages. Two configurations give two packages,
     * each tolerating SpecifiedArrayIndexInvalid.
     */
    private List<BaseWP> createWifiChannelQueue(GenericRouter router) {
        List<BaseWP> workerPackages = new ArrayList<>();
        for (int i = 0; i < ((GenericV1Router)getRouter()).getMaxWlanConfigurations(); i++) {
            GetWlanChannelInfoWP getWlanChannelInfo = new GetWlanChannelInfoWP(router, i);
            getWlanChannelInfo.excludedErrorList.add(SpeedportError.SpecifiedArrayIndexInvalid);
            workerPackages.add(getWlanChannelInfo);
        }
        return workerPackages;
    }

    /**
     * setupData is passed whole to the router in one call; this method reads none of its fields.
     */
    @Override
    public void setupGuestWlan(final ICommunicationFinished communicationFinished, GuestWlanSetupHelper setupData) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).setupGuestWlan(communicationFinished::communicationFinished, setupData);
    }

    /**
     * Switches the WLAN for the given frequency on or off in one direct router call, with the flag
     * true.
     */
    @Override
    public void writeWifiStatus(final ICommunicationFinished communicationFinished, RouterWlan.Frequency frequency, boolean writeValue) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).writeWifiStatus(communicationFinished::communicationFinished, true, frequency, writeValue);
    }

    @Override
    public void getBlockedDevices(ICommunicationFinished communicationFinished, String deviceMac) {

    }

    @Override
    public void addTimeRule(ICommunicationFinished communicationFinished) {

    }

    @Override
    public void addDeviceObjectToTimeRule(ICommunicationFinished communicationFinished, String timeRuleId) {

    }

    @Override
    public void deleteTimeRuleObject(ICommunicationFinished communicationFinished, String instanceId) {

    }

    @Override
    public void readTimeRulesInstanceNumber(ICommunicationFinished communicationFinished) {

    }

    @Override
    public void setupTimeRuleForBlockedDevices(ICommunicationFinished communicationFinished, String instanceId) {

    }

    @Override
    public void getWPSSupportedMethods(ICommunicationFinished communicationFinished, RouterWlan.Frequency frequency, RouterWlan.ApType apType) {

    }

    @Override
    public void enableWPSForWlan(ICommunicationFinished communicationFinished, RouterWlan.Frequency frequency, RouterWlan.ApType apType, boolean enableFlag) {

    }

    @Override
    public void setGuestWlanActivationTime(ICommunicationFinished communicationFinished, int activationTime) {

    }

    @Override
    public void addDeviceToTimeRule(ICommunicationFinished communicationFinished, String timeRuleId, String activeDeviceId, String wifiId) {

    }

    @Override
    public void deleteDeviceFromTimeRule(ICommunicationFinished communicationFinished, String instanceId) {

    }

    /**
     * The Access argument goes unchanged to the router's SIP account call, with the callback
     * adapted as a method reference.
     */
    @Override
    public void addOrUpdateSIPAccount(ICommunicationFinished communicationFinished, Access telephonyData) {
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
            return;
        }
        ((GenericV1Router)getRouter()).addOrUpdateSIPAccount(communicationFinished::communicationFinished, telephonyData);
    }
}
