/*
 * Declares the second-generation router command set. It covers much of the same ground as
 * IRouterCommunicationV1, and adds time rules for blocking devices, WPS configuration, network
 * profiles, backup and restore, smart home status and guest WLAN activation time. Most methods
 * take only an IRequestFinished listener; only disconnect and startFirmwareUpdate keep the
 * nullable writeResult flag. The void methods can return results only through their listener,
 * while writeAccessValues and generateLoginUrl hand theirs back as a return value.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import android.support.annotation.Nullable;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.misc.ContractType;

import java.util.List;

/**
 * Interface Klasse der UI Steuerung
 */

public interface IRouterCommunicationV2
{
    /**
     * Unlike the V1 methods of the same name, these listener-only signatures take no writeResult
     * argument.
     */
    void readDhcpInformations(IRequestFinished dataListener);
    void connect(IRequestFinished dataListener);
    /**
     * One of only two methods here that still accept the nullable writeResult flag;
     * startFirmwareUpdate is the other.
     */
    void disconnect(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readRouterInformation(IRequestFinished dataListener);
    void readRouterSpecificData(IRequestFinished dataListener);
    void readWANPPPConnectionStatus(IRequestFinished dataListener);
    void readLog(IRequestFinished dataListener);
    void readTonlineAccessData(IRequestFinished dataListener);
    /**
     * Uses ICommunicationFinished, as do createNewNetworkProfile and setupNetworkProfileObject.
     */
    void addOrUpdateSIPAccount(ICommunicationFinished dataListener, Access access);
    /**
     * Returns a BaseResponse instead of reporting through a listener, so the caller reads the
     * outcome from the return value. The contract type travels with the access data.
     */
    BaseResponse writeAccessValues(Access access, ContractType contractType);
    void readSecurityPort(IRequestFinished dataListener);
    void writeWifiStatus(IRequestFinished dataListener, RouterWlan.Frequency enumValue, boolean enabled);
    void readTelephonyInformation(IRequestFinished dataListener);
    void readHostList(IRequestFinished dataListener);
    void readDSLParams(IRequestFinished dataListener);
    void rebootRouter(IRequestFinished dataListener);
    String generateLoginUrl();
    void getRealtimeData(IRealtimeSampleReady callback);
    void setupGuestWlan(IRequestFinished dataListener, GuestWlanSetupHelper guestWlanSetupHelper);
    void readHostListCount(IRequestFinished dataListener);
    void readProvisioningCode(IRequestFinished dataListener);
    /**
     * Outgoing and incoming mappings are written by separate methods, each with a complete and a
     * plain variant. All four take the same SocketData list.
     */
    void writeCompleteOutgoingMap(IRequestFinished dataListener, List<TelephonyData.SocketData> socketData);
    void writeCompleteIncomingMaps(IRequestFinished dataListener, List<TelephonyData.SocketData> socketData);
    void writeOutgoingMap(IRequestFinished dataListener, List<TelephonyData.SocketData> socketData);
    void writeIncomingMaps(IRequestFinished dataListener, List<TelephonyData.SocketData> socketData);
    void writeNumberToAllOutgoingMaps(IRequestFinished dataListener, String number);
    void readEthernetLinkInformation(IRequestFinished dataListener);
    void checkRouterPassword(IRequestFinished dataListener, String password, String type);
    void setGuestWlan(IRequestFinished dataListener, boolean activate);
    void readRouterWlanData(IRequestFinished dataListener);
    void readIPInterfaceInformation(IRequestFinished dataListener);
    void isFirmwareUpgradeInProgress(IRequestFinished dataListener);
    void startFirmwareUpdate(IRequestFinished dataListener, @Nullable Boolean writeResult, String firmwareFilePath);
    /**
     * In the time-rule methods, rules are addressed by string identifiers (ruleIdentifier,
     * timeRuleId) and devices by MAC address. setupTimeRuleForBlockedDevices takes only the MAC.
     */
    void readTimeRulesInstanceNumber(IRequestFinished dataListener);
    void deleteTimeRuleObject(IRequestFinished dataListener, String ruleIdentifier);
    void addTimeRuleObject(IRequestFinished dataListener);
    void addDeviceObjectToTimeRule(IRequestFinished dataListener, String deviceMac);
    /**
     * Takes the device MAC and a separate deviceId together with the timeRuleId.
     */
    void addDeviceToTimeRule(IRequestFinished dataListener, String deviceMac, String timeRuleId, String deviceId);
    void deleteDeviceFromTimeRule(IRequestFinished dataListener, String timeRuleId);
    void getBlockedDevices(IRequestFinished dataListener, String timeRuleId);
    void setupTimeRuleForBlockedDevices(IRequestFinished dataListener, String deviceMac);
    void enableWPSForWlan(IRequestFinished dataListener, RouterWlan.Frequency frequency, RouterWlan.ApType type, boolean enable);
    void readWPSConfigurationMethods(IRequestFinished dataListener, RouterWlan.Frequency frequency, RouterWlan.ApType type);
    /**
     * WPSType comes from GenericV2Router, not from FritzBoxRouter as in V1.
     */
    void writeWPSConfig(IRequestFinished dataListener, GenericV2Router.WPSType enableWPSPushButton, RouterWlan.Frequency frequency, RouterWlan.ApType apType);
    void getChannelsInUse(IRequestFinished dataListener);
    /**
     * Writes the guest and main WLAN in one call, with one new channel string for 2.4 GHz and one
     * for 5 GHz.
     */
    void writeWlanChannel(IRequestFinished dataListener, RouterWlan guestWlan, RouterWlan mainWlan, String newChannel24GHZ, String newChannel5GHZ);
    void createNewNetworkProfile(ICommunicationFinished dataListener);
    void readRouterFirmware(IRequestFinished dataListener);
    /**
     * The argument order is ssid, then ApType, then Frequency. Unlike V1's writeWlanSSID, the band
     * is part of the call.
     */
    void writeWlanSSID(IRequestFinished dataListener, String uiSSID, RouterWlan.ApType type, RouterWlan.Frequency frequencyEnum);
    /**
     * Takes one WlanData object instead of separate ssid and key strings.
     */
    void writeWlanSSIDAndSecurityKeysToAll(IRequestFinished dataListener, WlanData wlanData);
    /**
     * As in writeWlanSSID, the band is given explicitly alongside the access point type.
     */
    void writeWlanSecurityKeys(IRequestFinished dataListener, String key, RouterWlan.ApType type, RouterWlan.Frequency frequencyEnum);
    void writeEasySupportEnabled(IRequestFinished dataListener, String status);
    void readBackupAndRestore(IRequestFinished dataListener);
    void activateBackupAndRestore(IRequestFinished dataListener, boolean activate);
    /**
     * The activation time is passed as an int, currentValue.
     */
    void writeGuestWlanActivationTime(IRequestFinished dataListener, int currentValue);
    void readSmartHomeStatus(IRequestFinished dataListener);
    void checkEasySupportEnabled(IRequestFinished dataListener);
    void isFWUpgradeComplete(IRequestFinished dataListener);
    void getGuestWlanActivationTime(IRequestFinished dataListener);
    /**
     * profileName is the only input besides the ICommunicationFinished listener.
     */
    void setupNetworkProfileObject(ICommunicationFinished dataListener, String profileName);
    void addNetworkProfileObject(IRequestFinished dataListener);
}
