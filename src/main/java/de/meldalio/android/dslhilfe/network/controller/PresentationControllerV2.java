/*
 * Forwards the app's router requests to whichever router RouterProvider currently holds, for
 * routers driven through GenericV2Router. Most request methods first check that a router exists
 * and a receiver was given. With no router they answer the receiver with a BaseResponse carrying
 * SpeedportError.GenericError, and with no receiver they do nothing. Reads that need several data
 * sets build a list of BaseWP work packages for the current router and pass it, with the receiver,
 * to the inherited createWorkingQueue. Single operations cast the router to GenericV2Router and
 * call one of its methods, passing receiver::communicationFinished as the callback.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmart;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_1;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;
import de.meldalio.android.dslhilfe.network.workpackages.misc.GetAccessInfosWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetBackupRestoreDatesWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetBasicDeviceInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetBlockedHostsWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetDSLInfosWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetEasySupportWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetEthernetLinkInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetIpInterfaceInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetLanHostsWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetLogFileWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetPPPConnectionInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetRouterSpecificWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetTelephonyInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.GetWlanDataInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.IsFWUpgradeCompleteWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetBondingStatusWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetConnectedHostsWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetDSLChannelWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetDSLInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetDeviceInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetEthernetInterfacesWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetEthernetLinksWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetFONStatusWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetLTEStatusWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetPPPInfoWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetWifiAPAssociatedDeviceWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetWifiAccessPointWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetWifiRadioWP;
import de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection.GetWifiSSIDWP;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the PresentationController request API and declares no fields of its own. Everything
 * it touches (the current router, the cancel flag, the work queue) therefore lives in
 * RouterProvider or in the superclass, and one instance can serve any number of requests.
 */
public class PresentationControllerV2 extends PresentationController {

    public PresentationControllerV2() {
        super();
    }

    //region Utility
    @Override
    public GenericRouter getRouter() {
        // Reads the router from RouterProvider.INSTANCE on every call instead of caching it in a
        // field, so each method sees whatever router the provider holds at that moment. A null
        // result here is what sends the request methods into their GenericError branches.
        return RouterProvider.INSTANCE.getRouter();
    }

    @Override
    public void cancelAllPackages() {
        // Only raises the inherited cancel flag through setCancelCurrentQueue(true); nothing in
        // this class lowers it again. Direct router calls made by the other methods are not routed
        // through any queue here.
        setCancelCurrentQueue(true);
    }
    //endregion Utility

    //region Basic Device Information
    @Override
    public void fetchRouterDebugData(ICommunicationFinished receiver) {
        // Guard shared by the request methods: the router and the receiver must both be present.
        // When the receiver is null, the else branch below also skips its callback, so a caller
        // passing null gets neither data nor an error.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            // Eleven packages are queued, in this order: device info, telephony, WLAN, PPP, DSL,
            // IP interface, LAN hosts, blocked hosts, log file, Ethernet link and router-specific
            // data. Each one gets SpeedportError.IgnoreAll in its excludedErrorList, unlike the
            // lighter reads below, where most packages keep an empty list.
            GetBasicDeviceInfoWP dv = new GetBasicDeviceInfoWP(getRouter());
            dv.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(dv);

            GetTelephonyInfoWP telWP = new GetTelephonyInfoWP(getRouter());
            telWP.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(telWP);

            GetWlanDataInfoWP wlanWP = new GetWlanDataInfoWP(getRouter());
            wlanWP.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(wlanWP);

            GetPPPConnectionInfoWP ppp = new GetPPPConnectionInfoWP(getRouter());
            ppp.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(ppp);

            GetDSLInfosWP dsl = new GetDSLInfosWP(getRouter());
            dsl.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(dsl);

            GetIpInterfaceInfoWP ipWP = new GetIpInterfaceInfoWP(getRouter());
            ipWP.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(ipWP);

            GetLanHostsWP lanHosts = new GetLanHostsWP(getRouter());
            lanHosts.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(lanHosts);

            GetBlockedHostsWP blocked = new GetBlockedHostsWP(getRouter());
            blocked.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(blocked);

            GetLogFileWP log = new GetLogFileWP(getRouter());
            log.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(log);

            GetEthernetLinkInfoWP eth = new GetEthernetLinkInfoWP(getRouter());
            eth.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(eth);

            GetRouterSpecificWP special = new GetRouterSpecificWP(getRouter());
            special.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(special);

            // The receiver goes to createWorkingQueue together with the whole list, so it is
            // answered through the queue rather than by any single package.
            createWorkingQueue(receiver, packages);
        } else {
            // Reached when getRouter returned null or the receiver is null. A receiver that exists
            // gets a fresh BaseResponse holding SpeedportError.GenericError in place of any router
            // data.
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchBasicRouterInformations(ICommunicationFinished receiver) {
        // Unlike the queue-based reads, this hands one read straight to the router. The cast
        // requires the current router to be a GenericV2Router; any other GenericRouter subtype
        // makes it throw ClassCastException before any callback runs. The same cast appears in
        // every direct call below.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readRouterInformation(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchRouterFirmware(ICommunicationFinished receiver) {
        // Same single-call pattern: receiver::communicationFinished is bound to this receiver now,
        // so readRouterFirmware reports its result straight to it, with no work package in
        // between.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readRouterFirmware(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchProvisioningCode(ICommunicationFinished receiver) {
        // No work package is built here, so the response the receiver sees is whatever
        // readProvisioningCode reports.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readProvisioningCode(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchPPPConnectionStatus(ICommunicationFinished receiver) {
        // Reads the PPP status in one direct call to readWANPPPConnectionStatus. fetchIPRenewData
        // below instead gets PPP data through a GetPPPConnectionInfoWP in a queue.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readWANPPPConnectionStatus(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchIPRenewData(ICommunicationFinished receiver) {
        // Two packages, in order: PPP connection info first, then IP interface info. Neither one
        // gets an entry in its excludedErrorList.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetPPPConnectionInfoWP(getRouter()));
            packages.add(new GetIpInterfaceInfoWP(getRouter()));

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchLanHosts(ICommunicationFinished receiver) {
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            // Only the blocked-host package excludes SpeedportError.InvalidParameterName; the
            // LAN-host package keeps an empty exclusion list. getLanHostWPList builds the same two
            // packages, in the same order, for fetchBackgroundData.
            packages.add(new GetLanHostsWP(getRouter()));

            GetBlockedHostsWP blckd = new GetBlockedHostsWP(getRouter());
            blckd.excludedErrorList.add(SpeedportError.InvalidParameterName);
            packages.add(blckd);

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void readHostListCount(ICommunicationFinished receiver) {
        // Calls readHostListCount, while checkForNewHosts below calls readHostList. Both answer
        // through the receiver's communicationFinished.
        if (getRouter() != null && receiver != null) {
           ((GenericV2Router) getRouter()).readHostListCount(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void checkForNewHosts(ICommunicationFinished receiver) {
        if (getRouter() != null && receiver != null) {
           ((GenericV2Router) getRouter()).readHostList(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void validatePassword(ICommunicationFinished receiver, String username, String password) {
        // username and password go unchanged to checkRouterPassword. Without a router they are
        // never sent anywhere, and the receiver gets GenericError.
        if (getRouter() != null && receiver != null) {
           ((GenericV2Router) getRouter()).checkRouterPassword(receiver::communicationFinished, username, password);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void isFirmwareUpgradeInProgress(ICommunicationFinished receiver) {
        // Asks the router directly through isFirmwareUpgradeInProgress. The queued
        // IsFWUpgradeCompleteWP used in fetchMyRouterData is a separate read path.
        if (getRouter() != null && receiver != null) {
           ((GenericV2Router) getRouter()).isFirmwareUpgradeInProgress(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    //endregion Basic Device Information

    //region Telephony Information
    @Override
    public void fetchTelephonyData(ICommunicationFinished receiver) {
        // A one-package queue: even this single telephony read goes through createWorkingQueue
        // rather than a direct router call.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();
            packages.add(new GetTelephonyInfoWP(getRouter()));
            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeTelephonyData(ICommunicationFinished receiver, boolean isOutgoing, List < TelephonyData.SocketData > socketData)
    {
        if (getRouter() != null && receiver != null) {
            // isOutgoing chooses the write method for the same socketData list. true goes to
            // writeOutgoingMap and false to writeIncomingMaps.
            if(isOutgoing) {
                ((GenericV2Router) getRouter()).writeOutgoingMap(receiver::communicationFinished, socketData);
            } else {
                ((GenericV2Router) getRouter()).writeIncomingMaps(receiver::communicationFinished, socketData);
            }
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeCompleteTelephonyData(ICommunicationFinished receiver, boolean isOutgoing, List <TelephonyData.SocketData > socketData)
    {
        if (getRouter() != null && receiver != null) {
            // Same branching as writeTelephonyData but through the writeComplete variants. For
            // example, isOutgoing false sends socketData to writeCompleteIncomingMaps.
            if(isOutgoing) {
                ((GenericV2Router) getRouter()).writeCompleteOutgoingMap(receiver::communicationFinished, socketData);
            } else {
                ((GenericV2Router) getRouter()).writeCompleteIncomingMaps(receiver::communicationFinished, socketData);
            }
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeWlanSSIDAndSecurityKeysToAll(ICommunicationFinished receiver, WlanData
            wlanData) {
        // The whole wlanData object goes to the router in one writeWlanSSIDAndSecurityKeysToAll
        // call; nothing is split or checked here.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeWlanSSIDAndSecurityKeysToAll(receiver::communicationFinished,
                    wlanData);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeOutNumberToAllSockets(ICommunicationFinished receiver, String number) {
        // number goes to writeNumberToAllOutgoingMaps. Unlike the two telephony writes above, this
        // method has no incoming branch.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeNumberToAllOutgoingMaps(receiver::communicationFinished, number);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }
    //endregion Telephony Information

    //region Wifi Information
    @Override
    public void fetchWifiData(ICommunicationFinished receiver) {
        // Single GetWlanDataInfoWP package, answered through the queue.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();
            packages.add(new GetWlanDataInfoWP(getRouter()));
            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchErrorAssistSetupData(ICommunicationFinished receiver, boolean fetchTelephony) {
        // Builds seven packages, or eight when fetchTelephony is true; the telephony package then
        // sits second, right after basic device info. None of them gets an excluded error, so
        // unlike fetchRouterDebugData no package here carries IgnoreAll.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetBasicDeviceInfoWP(getRouter()));
            if (fetchTelephony) {
                packages.add(new GetTelephonyInfoWP(getRouter()));
            }

            packages.add(new GetWlanDataInfoWP(getRouter()));
            packages.add(new GetPPPConnectionInfoWP(getRouter()));
            packages.add(new GetDSLInfosWP(getRouter()));
            packages.add(new GetIpInterfaceInfoWP(getRouter()));
            packages.add(new GetEthernetLinkInfoWP(getRouter()));
            packages.add(new GetRouterSpecificWP(getRouter()));

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void setWifiChannel(ICommunicationFinished receiver, RouterWlan wlan, RouterWlan otherWlan, String selectedChannel, String  otherSelectedChannel) {
        // wlan, otherWlan, selectedChannel and otherSelectedChannel go in that order to one
        // writeWlanChannel call, so both WLANs are handled by a single router request.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router)getRouter()).writeWlanChannel(receiver::communicationFinished, wlan, otherWlan, selectedChannel, otherSelectedChannel);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    //endregion Wifi Information

    //region Routing Information
    @Override
    public void fetchCommonLinkPropertiesData(ICommunicationFinished receiver) {
        // Only the DSL info package is queued.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();
            packages.add(new GetDSLInfosWP(getRouter()));
            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    //endregion Routing Information

    //region additional Information
    @Override
    public void fetchMyRouterData(ICommunicationFinished receiver) {
        // Nine packages, in order: device info, telephony, PPP, DSL, firmware-upgrade check, log
        // file, IP interface, router-specific and access infos. Only the telephony and access-info
        // packages get IgnoreAll.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetBasicDeviceInfoWP(getRouter()));
            GetTelephonyInfoWP telWP = new GetTelephonyInfoWP(getRouter());
            telWP.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(telWP);
            packages.add(new GetPPPConnectionInfoWP(getRouter()));
            packages.add(new GetDSLInfosWP(getRouter()));
            packages.add(new IsFWUpgradeCompleteWP(getRouter()));
            packages.add(new GetLogFileWP(getRouter()));
            packages.add(new GetIpInterfaceInfoWP(getRouter()));
            packages.add(new GetRouterSpecificWP(getRouter()));

            GetAccessInfosWP accessInfosWP = new GetAccessInfosWP(getRouter());
            accessInfosWP.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(accessInfosWP);

            // The backup and restore dates are read after the queue; the receiver gets the
            // queue's result, whatever the dates' read gives.
            createWorkingQueue(response -> fetchBackupRestoreDates(dates -> receiver.communicationFinished(response)), packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchRouterExchangeData(ICommunicationFinished receiver) {
        // Three packages: device info, telephony (with IgnoreAll) and WLAN data.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetBasicDeviceInfoWP(getRouter()));
            final GetTelephonyInfoWP telWP = new GetTelephonyInfoWP(getRouter());
            telWP.excludedErrorList.add(SpeedportError.IgnoreAll);
            packages.add(telWP);
            packages.add(new GetWlanDataInfoWP(getRouter()));

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchBackgroundData(ICommunicationFinished receiver) {
        // WLAN data is queued first, then the LAN-host pair from getLanHostWPList. When that
        // helper returns an empty list, addAll adds nothing and only the WLAN package runs.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();
            packages.add(new GetWlanDataInfoWP(getRouter()));
            packages.addAll(getLanHostWPList(getRouter()));
            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Returns a new list holding the LAN-host package, then the blocked-host package with
     * InvalidParameterName excluded. It returns an empty list when getRouter yields null at this
     * point.
     */
    private List<BaseWP> getLanHostWPList(GenericRouter router) {
        List<BaseWP> result = new ArrayList<>();
        if (getRouter() != null) {
            result.add(new GetLanHostsWP(getRouter()));

            GetBlockedHostsWP blckd = new GetBlockedHostsWP(getRouter());
            blckd.excludedErrorList.add(SpeedportError.InvalidParameterName);
            result.add(blckd);
        }
        return result;
    }

    @Override
    public void fetchMyWlanData(ICommunicationFinished receiver) {
        // Five packages: device info, WLAN, PPP, DSL and router-specific data, none with excluded
        // errors.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetBasicDeviceInfoWP(getRouter()));
            packages.add(new GetWlanDataInfoWP(getRouter()));
            packages.add(new GetPPPConnectionInfoWP(getRouter()));
            packages.add(new GetDSLInfosWP(getRouter()));
            packages.add(new GetRouterSpecificWP(getRouter()));

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchRouterDataAndEasySupport(ICommunicationFinished receiver) {
        // Four packages, with the easy-support read second, between device info and PPP data.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetBasicDeviceInfoWP(getRouter()));
            packages.add(new GetEasySupportWP(getRouter()));
            packages.add(new GetPPPConnectionInfoWP(getRouter()));
            packages.add(new GetRouterSpecificWP(getRouter()));

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchRouterSpecificData(ICommunicationFinished receiver) {
        // Single router-specific package; the receiver is answered through the queue.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetRouterSpecificWP(getRouter()));


            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchRouterLog(ICommunicationFinished receiver) {
        // Single log-file package; fetchMyRouterData and fetchRouterDebugData queue the same
        // package alongside others.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();

            packages.add(new GetLogFileWP(getRouter()));


            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Only a SpeedportSmart router gets the dates package; any other router answers GenericError
     * at once, without a queue. For example, in fetchMyRouterData on a non-SpeedportSmart router,
     * the queue's response arrives, this method answers GenericError immediately, and the lambda
     * ignores it and passes the queue's response on.
     */
    public void fetchBackupRestoreDates(ICommunicationFinished receiver) {
        if (getRouter() != null && receiver != null) {
            if(!(getRouter() instanceof SpeedportSmart)) {
                receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            } else {
                List<BaseWP> packages = new ArrayList<>();

                packages.add(new GetBackupRestoreDatesWP(getRouter()));


                createWorkingQueue(receiver, packages);
            }
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Activates or deactivates easy support on the router.
     */
    @Override
    public void writeEasySupport(ICommunicationFinished receiver, boolean enabled) {
        // The flag is turned into a string before writing: true becomes "1" and false becomes "0".
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeEasySupportEnabled(receiver::communicationFinished, enabled ? "1" : "0");
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchTonlineAccessData(ICommunicationFinished receiver) {
        // A single direct read; the access data comes back through communicationFinished.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readTonlineAccessData(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void rebootRouter(ICommunicationFinished receiver) {
        // Forwards the reboot request; the receiver learns the outcome only through the router's
        // callback.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).rebootRouter(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void connect(ICommunicationFinished receiver) {
        // Direct call to the router's connect with the bound callback; no work package is
        // involved.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).connect(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void startFirmwareUpdate(ICommunicationFinished receiver, String fwHash) {
        // A fixed true goes to startFirmwareUpdate along with fwHash, so callers of this method
        // cannot choose that argument.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).startFirmwareUpdate(receiver::communicationFinished, true, fwHash);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public String generateLoginUrl(GenericRouter router) {
        // Returns null when no router is available, so callers must handle a null URL. Otherwise
        // the URL comes from the current router's generateLoginUrl.
        if (getRouter() != null) {
            return ((GenericV2Router) getRouter()).generateLoginUrl();
        } else {
            return null;
        }
    }

    @Override
    public void getAccessValues(ICommunicationFinished receiver) {
        // No cast here: getAccesValues is called on GenericRouter itself, so this path works for
        // any router type the provider holds.
        if (getRouter() != null && receiver != null) {
            getRouter().getAccesValues(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void fetchRealtimeData(IRealtimeSampleReady receiver) {
        // The IRealtimeSampleReady receiver is passed whole to getRealtimeData. The failure branch
        // calls onError() with no response object, unlike the BaseResponse used elsewhere.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).getRealtimeData(receiver);
        } else {
            if(receiver != null) receiver.onError();
        }
    }

    /**
     * Reads the DSL parameters holding the sync speed.
     */
    @Override
    public void getDSLSyncSpeed(ICommunicationFinished receiver) {
        // Goes straight to readDSLParams, not through the DSL work packages the queued reads use.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readDSLParams(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeWlanConfig(ICommunicationFinished receiver, int wlanIndex, SetConfig_1.SetConfig wlanConfig) {
        if (getRouter() != null && receiver != null) {
            // nothing is written for this router type
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeWlanSSID(ICommunicationFinished receiver, String wlanSSID, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        // wlanSSID, apType and frequency are forwarded unchanged to writeWlanSSID.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeWlanSSID(receiver::communicationFinished, wlanSSID, apType, frequency);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeWlanSecurityKeys(ICommunicationFinished receiver, String wlanSerial, String wlanKey, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeWlanSecurityKeys(receiver::communicationFinished, wlanKey, apType, frequency);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }


    @Override
    public void setGuestWlan(ICommunicationFinished receiver, boolean enabled) {
        // enabled is passed as a boolean, unlike writeEasySupport, which converts its flag to "1"
        // or "0".
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).setGuestWlan(receiver::communicationFinished,
                    enabled);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void setGuestWlanActivationTime(ICommunicationFinished receiver, int activationTime) {
        // activationTime is forwarded as given; this method checks no range, so any int, including
        // zero or a negative value, reaches writeGuestWlanActivationTime.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeGuestWlanActivationTime(receiver::communicationFinished,
                    activationTime);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }



    @Override
    public void setWPSConfig(ICommunicationFinished receiver, FritzBoxRouter.WPSType fbWpsType, GenericV2Router.WPSType wpsType, RouterWlan.Frequency frequency, RouterWlan.ApType apType, String data) {
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeWPSConfig(receiver::communicationFinished, wpsType, frequency, apType);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void getWPSSupportedMethods(ICommunicationFinished receiver, RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        // Read counterpart to setWPSConfig: the same frequency and apType pair selects what
        // readWPSConfigurationMethods reports.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readWPSConfigurationMethods(receiver::communicationFinished, frequency, apType);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void enableWPSForWlan(ICommunicationFinished receiver, RouterWlan.Frequency wlanFrequency, RouterWlan.ApType wlanType, boolean wlanIsEnabled) {
        // wlanFrequency, wlanType and wlanIsEnabled go unchanged, in that order, to the router's
        // enableWPSForWlan.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).enableWPSForWlan(receiver::communicationFinished, wlanFrequency, wlanType, wlanIsEnabled);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void addTimeRule(ICommunicationFinished receiver) {
        // The time-rule methods from here on forward their string IDs unchanged. This class stores
        // none of them between calls, so callers must carry rule numbers from one response into
        // the next request.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).addTimeRuleObject(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void deleteTimeRuleObject(ICommunicationFinished receiver, String instanceNumber) {
        // instanceNumber is passed as a string exactly as received; it is not parsed or validated
        // here.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).deleteTimeRuleObject(receiver::communicationFinished, instanceNumber);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void setupTimeRuleForBlockedDevices(ICommunicationFinished receiver, String timeRuleID) {
        // timeRuleID goes unchanged to setupTimeRuleForBlockedDevices.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).setupTimeRuleForBlockedDevices(receiver::communicationFinished, timeRuleID);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void readTimeRulesInstanceNumber(ICommunicationFinished receiver) {
        // Reads the time-rule instance number, which the ID-taking methods around it need as
        // input.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).readTimeRulesInstanceNumber(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void addDeviceObjectToTimeRule(ICommunicationFinished receiver, String timeRuleID) {
        // timeRuleID goes unchanged to addDeviceObjectToTimeRule.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).addDeviceObjectToTimeRule(receiver::communicationFinished, timeRuleID);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void addDeviceToTimeRule(ICommunicationFinished receiver, String deviceSN, String timeRuleIndex, String deviceName) {
        // deviceSN, timeRuleIndex and deviceName are forwarded in the same order they arrive.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).addDeviceToTimeRule(receiver::communicationFinished, deviceSN, timeRuleIndex, deviceName);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void getBlockedDevices(ICommunicationFinished receiver, String notifyEventID) {
        // notifyEventID is handed on unchanged to getBlockedDevices.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).getBlockedDevices(receiver::communicationFinished, notifyEventID);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void deleteDeviceFromTimeRule(ICommunicationFinished receiver, String deviceMac) {
        // deviceMac goes unchanged to deleteDeviceFromTimeRule.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).deleteDeviceFromTimeRule(receiver::communicationFinished, deviceMac);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void getChannelsInUse(ICommunicationFinished receiver) {
        // A single direct read of the channels in use, answered through the bound callback.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).getChannelsInUse(receiver::communicationFinished);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void setupGuestWlan(ICommunicationFinished receiver, GuestWlanSetupHelper helper) {
        // The helper object is passed whole to setupGuestWlan; this class reads none of its
        // fields.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).setupGuestWlan(receiver::communicationFinished, helper);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void writeWifiStatus(ICommunicationFinished receiver, RouterWlan.Frequency wlanFreq, boolean enabled) {
        // wlanFreq and enabled go unchanged to the router's writeWifiStatus.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).writeWifiStatus(receiver::communicationFinished, wlanFreq, enabled);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void addOrUpdateSIPAccount(ICommunicationFinished receiver, Access access) {
        // The receiver object itself is handed over rather than receiver::communicationFinished,
        // so the router holds the receiver instance directly.
        if (getRouter() != null && receiver != null) {
            ((GenericV2Router) getRouter()).addOrUpdateSIPAccount(receiver, access);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void getRouterDataCollection(ICommunicationFinished receiver) {
        // Uses the datacollection work packages rather than the v2 info packages used by the reads
        // above. Thirteen are always queued, in the order of the comments below.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();
            //Get Basic Info
            packages.add(new GetDeviceInfoWP(getRouter()));
            //Get DSL Info
            packages.add(new GetDSLInfoWP(getRouter()));
            //Get Channel  Stats
            packages.add(new GetDSLChannelWP(getRouter()));
            //Get PPP Info
            packages.add(new GetPPPInfoWP(getRouter()));
            //Get WiFi Radio
            packages.add(new GetWifiRadioWP(getRouter()));
            //Get WiFi SSID
            packages.add(new GetWifiSSIDWP(getRouter()));
            //Get Access Point
            packages.add(new GetWifiAccessPointWP(getRouter()));
            //Access Point Associated Devices
            packages.add(new GetWifiAPAssociatedDeviceWP(getRouter()));
            //Get Connected Hosts WP
            packages.add(new GetConnectedHostsWP(getRouter()));
            //Get Ethernet Interfaces
            packages.add(new GetEthernetInterfacesWP(getRouter()));
            //Get Ethernet Link
            packages.add(new GetEthernetLinksWP(getRouter()));
            //Get Bonding Status
            packages.add(new GetBondingStatusWP(getRouter()));
            //Get FON Status
            packages.add(new GetFONStatusWP(getRouter()));

            // The LTE package is added only when the router's featureProvider supports
            // SPECIAL_LTE. For example, a router with that feature gets 14 packages, and one
            // without it gets 13.
            if (getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_LTE)) {
                packages.add(new GetLTEStatusWP(getRouter()));
            }

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void getSpeedtestData(ICommunicationFinished receiver) {
        // Two packages: basic device info, then PPP connection info, answered together through the
        // queue.
        if (getRouter() != null && receiver != null) {
            List<BaseWP> packages = new ArrayList<>();
            //Get Basic Info
            packages.add(new GetBasicDeviceInfoWP(getRouter()));
            //Get PPP Info
            packages.add(new GetPPPConnectionInfoWP(getRouter()));

            createWorkingQueue(receiver, packages);
        } else {
            if(receiver != null) receiver.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    //endregion
}
