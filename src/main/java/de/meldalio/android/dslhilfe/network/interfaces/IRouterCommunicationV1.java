/*
 * Declares the first-generation router command set that the UI drives: reads and writes for DHCP,
 * connection, WLAN, telephony outbounds, DSL, firmware and guest WLAN. Every method except
 * generateLoginUrl returns void, so an implementation can hand back its result only through the
 * listener it is given. Most calls pass an IRequestFinished listener together with a Nullable
 * Boolean writeResult. getRealtimeData reports through IRealtimeSampleReady instead.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import android.support.annotation.Nullable;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_1;

import java.util.List;

/**
 * Interface Klasse der UI Steuerung
 */

public interface IRouterCommunicationV1
{
    /**
     * The typical shape is the listener first, then the writeResult flag. Only writeResult is
     * annotated as nullable; the listener carries no such annotation.
     */
    void readDhcpInformations(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void connect(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void disconnect(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readEasySupportEnabled(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * The new setting is passed as a String value after writeResult, not as a boolean.
     */
    void writeEasySupportEnabled(IRequestFinished dataListener, @Nullable Boolean writeResult, String value);
    void readRouterInformation(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readRouterSpecificData(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readWANPPPConnectionStatus(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readLog(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readTonlineAccessData(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * Unlike its neighbours, this takes an ICommunicationFinished listener and an Access object,
     * with no writeResult flag.
     */
    void addOrUpdateSIPAccount(ICommunicationFinished dataListener, Access access);
    void readSecurityPort(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * The Frequency enum picks the radio band to switch, and enabled is its target state.
     */
    void writeWifiStatus(IRequestFinished dataListener, @Nullable Boolean writeResult, RouterWlan.Frequency enumValue, boolean enabled);
    /**
     * ApType selects which access point gets the new SSID.
     */
    void writeWlanSSID(IRequestFinished dataListener, @Nullable Boolean writeResult, RouterWlan.ApType type, String ssid);
    void readUseableOutbounds(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readUsedOutbounds(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * Here writeResult comes last, as it also does in writeOutbound, writeCompleteOutbound and
     * writeProvisioningCode. Positional callers must keep this order.
     */
    void writeNumberToAllOutbounds(IRequestFinished dataListener, String number,@Nullable Boolean writeResult);
    void writeOutbound(IRequestFinished dataListener, List<TelephonyData.SocketData> socketData, @Nullable Boolean writeResult);
    void writeCompleteOutbound(IRequestFinished dataListener, List<TelephonyData.SocketData> socketData, @Nullable Boolean writeResult);
    void readValidVoipEntries(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readHostList(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readHostListCount(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * The key comes before ApType, the reverse of writeWlanSSID's type-then-ssid order.
     */
    void writeWlanSecurityKeys(IRequestFinished dataListener, @Nullable Boolean writeResult, String key, RouterWlan.ApType type);
    void readExternalIPAddress(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readDSLInterfaceConfig(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readDSLLinkInfo(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void factoryReset(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * There is no writeResult flag, and both password and type are plain strings.
     */
    void checkRouterPassword(IRequestFinished dataListener, String password, String type);
    void setGuestWlan(IRequestFinished dataListener, @Nullable Boolean writeResult, boolean activate);
    /**
     * Takes an int index, as do readWlanChannelInfo and writeWlanConfig.
     */
    void readRouterWlanData(IRequestFinished dataListener, @Nullable Boolean writeResult, int index);
    void readCommonLinkProperties(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * Takes only the listener and a GuestWlanSetupHelper, with no writeResult flag.
     */
    void setupGuestWlan(IRequestFinished dataListener, GuestWlanSetupHelper guestWlanSetupHelper);
    void isFirmwareUpgradeInProgress(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void writeProvisioningCode(IRequestFinished dataListener, String provisioningCode, @Nullable Boolean writeResult);
    void readProvisioningCode(IRequestFinished dataListener, @Nullable Boolean writeResult);
    void readWlanChannelInfo(IRequestFinished dataListener, @Nullable Boolean writeResult, int index);
    void writeWlanChannel(IRequestFinished dataListener, @Nullable Boolean writeResult, RouterWlan wlan, String channelInfo);
    /**
     * The firmware is named by a file path string.
     */
    void startFirmwareUpdate(IRequestFinished dataListener, @Nullable Boolean writeResult, String firmwareFilePath);
    /**
     * Returns its String directly and takes no listener.
     */
    String generateLoginUrl();
    /**
     * Reports through IRealtimeSampleReady rather than IRequestFinished, and takes no writeResult.
     */
    void getRealtimeData(IRealtimeSampleReady callback);
    void rebootRouter(IRequestFinished dataListener, @Nullable Boolean writeResult);
    /**
     * WPSType comes from FritzBoxRouter, and the pin is passed together with the band and access
     * point type.
     */
    void activateWPS(IRequestFinished dataListener, @Nullable Boolean writeResult, FritzBoxRouter.WPSType actionType, RouterWlan.Frequency frequency, RouterWlan.ApType apType, String pin);
    /**
     * Here the nullable Boolean is named activate instead of writeResult. It is followed by the
     * WLAN index and a SetConfig payload.
     */
    void writeWlanConfig(IRequestFinished dataListener, @Nullable Boolean activate, int index, SetConfig_1.SetConfig writeConfig);
}
