package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_1;

import java.util.List;

/**
 * Generic Controller interface for all router controllers
 */
public interface IGenericController
{
	/**
	 * Connects to the router.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void connect(ICommunicationFinished viewCallback);

	/**
	 * Checks if the fw upgrade is still in progress
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void isFirmwareUpgradeInProgress(ICommunicationFinished viewCallback);

	/**
	 * Fetches the router debug data.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchRouterDebugData(ICommunicationFinished viewCallback);

	/**
	 * Starts fetching all router specific data.
	 *
	 * @param callback Response callback to fire the result to view layer
	 */
	void fetchRouterSpecificData(ICommunicationFinished callback);

	/**
	 * Sets the easy support state.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param enableEasySupport new easy support state
	 */
	void writeEasySupport(ICommunicationFinished viewCallback, boolean enableEasySupport);

	/**
	 * Startet einen Reboot des Routers.
	 *
	 * @param callback Response callback to fire the result to view layer
	 */
	void rebootRouter(ICommunicationFinished callback);

	/**
	 * Parameter fuer SetupError Hilfe laden.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param inUsePassword password flag passed on to the router controller
	 */
	void fetchErrorAssistSetupData(ICommunicationFinished viewCallback, boolean inUsePassword);

	/**
	 * Reads the wifi channels in use.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void getChannelsInUse(ICommunicationFinished viewCallback);

	/**
	 * Fetches the data of the router.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchMyRouterData(ICommunicationFinished viewCallback);

	/**
	 * Daten des Routers auslesen.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchBasicRouterInformations(ICommunicationFinished viewCallback);

	/**
	 * Fetches the speedtest data.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void getSpeedtestData(ICommunicationFinished viewCallback);

	/**
	 * Fetches the background data.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchBackgroundData(ICommunicationFinished viewCallback);

	/**
	 * Sets the WPS configuration of the router.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void setWPSConfig(ICommunicationFinished viewCallback, FritzBoxRouter.WPSType inBeepError, GenericV2Router.WPSType inWpsType8_9_10, RouterWlan.Frequency inFrequency, RouterWlan.ApType inApType, String inWpsIdentifier);

	/**
	 * Starts fetching basic information about the router and its wifi.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchRouterDataAndEasySupport(ICommunicationFinished viewCallback);

	/**
	 * Query speedport for all wifi data.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchMyWlanData(ICommunicationFinished viewCallback);

	/**
	 * Writes SSID and security keys to all wlans.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param inData       Wlan data to write
	 */
	void writeWlanSSIDAndSecurityKeysToAll(ICommunicationFinished viewCallback, WlanData inData);

	/**
	 * Sets the wifi channels.
	 *
	 * @param viewCallback     Response callback to fire the result to view layer
	 * @param oldWlanSettings  Standard Settings for wlan
	 * @param newRouterWlan    New description of the Wlan (2,4/5 Ghz & Type)
	 * @param newChannel24     Channel in 2,4 Ghz Sector
	 * @param newChannel5inUse Channel in 5 Ghz Sector
	 */
	void setWifiChannel(ICommunicationFinished viewCallback, RouterWlan oldWlanSettings, RouterWlan newRouterWlan, String newChannel24, String newChannel5inUse);

	/**
	 * TR-Befehl SetConfig_1
	 *
	 * @param viewCallback     Response callback to fire the result to view layer
	 * @param wlanNumber       Wlan Number in TR List
	 * @param inWlanConfigData WlanConfigData Object containing channel
	 */
	void writeWlanConfig(ICommunicationFinished viewCallback, int wlanNumber, SetConfig_1.SetConfig inWlanConfigData);

	/**
	 * Setzt den SSID- Namen
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param inSSID       New SSID for Wlan e.g. 2,4 Ghz Main
	 * @param apType       Type of AP e.g MAIN
	 * @param frequency    Frequency of AP e.g. 2,4 Ghz
	 */
	void writeWlanSSID(ICommunicationFinished viewCallback, String inSSID, RouterWlan.ApType apType, RouterWlan.Frequency frequency);

	/**
	 * Activates or deactivates a specific wlan type
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param frequency    the frquency of wlan to activate
	 * @param enable       flag that indicates if the wlan should be activated or deactivated
	 */
	void writeWifiStatus(ICommunicationFinished viewCallback, RouterWlan.Frequency frequency, boolean enable);

	/**
	 * Setzt Sicherheitstoken.
	 *
	 * @param viewCallback       Response callback to fire the result to view layer
	 * @param inWpaPresharedKey2 New WPA PSK2 Key for PSK2 reference
	 * @param inWepKey           New WPA Key for WPA reference
	 * @param inWlanType         Wlan Type for selecting right wlan
	 * @param inFrequency        Frequency for selecting right wlan
	 */
	void writeWlanSecurityKeys(ICommunicationFinished viewCallback, String inWepKey, String inWpaPresharedKey2, RouterWlan.ApType inWlanType, RouterWlan.Frequency inFrequency);

	/**
	 * Writes telephony data.
	 *
	 * @param viewCallback       Response callback to fire the result to view layer
	 * @param inTelephonyEnabled Boolean if telephony alarm is active
	 * @param inTelephonyList    TelephonyList with entrys containing the correct sockets with alarm activated or disabled
	 */
	void writeTelephonyData(ICommunicationFinished viewCallback, boolean inTelephonyEnabled, List<TelephonyData.SocketData> inTelephonyList);

	/**
	 * Sets the out number for all sockets
	 *
	 * @param viewCallback  Response callback to fire the result to view layer
	 * @param inStandartOut Out Number as String
	 */
	void writeOutNumberToAllSockets(ICommunicationFinished viewCallback, String inStandartOut);

	/**
	 * Writes the complete telephony data
	 *
	 * @param viewCallback       Response callback to fire the result to view layer
	 * @param inTelephonyEnabled Boolean if telephony alarm is active
	 * @param inTelephonyList    TelephonyList with entrys containing the correct sockets with alarm activated or disabled
	 */
	void writeCompleteTelephonyData(ICommunicationFinished viewCallback, boolean inTelephonyEnabled, List<TelephonyData.SocketData> inTelephonyList);

	/**
	 * Loads Telephony Data
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchTelephonyData(ICommunicationFinished viewCallback);


	/**
	 * Method fetches the number of instance (TimeRules) from the router
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void readTimeRulesInstanceNumber(ICommunicationFinished viewCallback);

	/**
	 * Adds a time rule
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void addTimeRule(ICommunicationFinished viewCallback);

	/**
	 * Deletes a time rule object
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param objectId     String number of object to delete
	 */
	void deleteTimeRuleObject(ICommunicationFinished viewCallback, String objectId);

	/**
	 * Adds a device object to a time rule
	 *
	 * @param viewCallback    Response callback to fire the result to view layer
	 * @param objectInstances String with object instance
	 */
	void addDeviceObjectToTimeRule(ICommunicationFinished viewCallback, String objectInstances);

	/**
	 * Adds a device to a time rule
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param deviceId     Device id as String
	 * @param currentName  current name of device
	 * @param newName      new name of device to be set
	 */
	void addDeviceToTimeRule(ICommunicationFinished viewCallback, String deviceId, String currentName, String newName);

	/**
	 * Speedport method to change deny permissions
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void setupTimeRuleForBlockedDevices(ICommunicationFinished viewCallback, String deviceId);

	/**
	 * Method fetches deny permission for device id
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param deviceId     deviceId as String
	 */
	void getBlockedDevices(ICommunicationFinished viewCallback, String deviceId);

	/**
	 * Method delete device from any time rule
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 * @param deviceId     deviceId as String
	 */
	void deleteDeviceFromTimeRule(ICommunicationFinished viewCallback, String deviceId);

	/**
	 * Checks for new hosts
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void checkForNewHosts(ICommunicationFinished viewCallback);

	/**
	 * The annotation only silences unused warnings. Every implementation still has to provide this
	 * method, because all interface methods are abstract.
	 */
	@SuppressWarnings("unused")
    void readHostListCount(ICommunicationFinished viewCallback);

	/**
	 * Reads the LAN host list. As with the other reads, the result reaches the view as a
	 * BaseResponse, which the receiver may need to downcast.
	 */
	void fetchLanHosts(ICommunicationFinished viewCallback);

	/**
	 * Fetches the access values.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void getAccessValues(ICommunicationFinished viewCallback);

	/**
	 * Validates the password
	 *
	 * @param viewCallback                Response callback to fire the result to view layer
	 * @param password                    String with current password
	 * @param confirmationOfNewPasssword  String with confirmaton of password
	 */
	void validatePassword(ICommunicationFinished viewCallback, String password, String confirmationOfNewPasssword);

	/**
	 * Fetches realtime data samples from the router.
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void fetchRealtimeData(IRealtimeSampleReady viewCallback);

	/**
	 * Fetches the router data collection
	 *
	 * @param viewCallback Response callback to fire the result to view layer
	 */
	void getRouterDataCollection(ICommunicationFinished viewCallback);

	/**
	 * Cancels all packages
	 */
	void cancelAllPackages();

	/**
	 * Fetches the common link properties data
	 *
	 * @param callback Response callback to fire the result to view layer
	 */
	void fetchCommonLinkPropertiesData(ICommunicationFinished callback);

	/**
	 * Fetches the PPP connection status
	 *
	 * @param callback Response callback to fire the result to view layer
	 */
	void fetchPPPConnectionStatus(ICommunicationFinished callback);

	/**
	 * Fetches the wifi data
	 *
	 * @param callback Response callback to fire the result to view layer
	 */
	void fetchWifiData(ICommunicationFinished callback);

	/**
	 * Fetches the data for the IP renew
	 *
	 * @param callback Response callback to fire the result to view layer
	 */
	void fetchIPRenewData(ICommunicationFinished callback);

	/**
	 * Returns nothing. The Tonline access data reaches the caller only through callback, so
	 * callers must wait for it.
	 */
	void fetchTonlineAccessData(ICommunicationFinished callback);

	/**
	 * The provisioning code comes back only through callback, never as a return value.
	 */
	void fetchProvisioningCode(ICommunicationFinished callback);

	/**
	 * Despite the get prefix this returns void; the DSL sync speed is only delivered through
	 * callback.
	 */
	void getDSLSyncSpeed(ICommunicationFinished callback);

	/**
	 * The router log arrives through callback as a BaseResponse that the receiver may need to
	 * downcast.
	 */
	void fetchRouterLog(ICommunicationFinished callback);

	/**
	 * One call covers both adding and updating the SIP account described by access.
	 */
	void addOrUpdateSIPAccount(ICommunicationFinished callback, Access access);

	/**
	 * Returns nothing. The exchange data is delivered only through callback.
	 */
	void fetchRouterExchangeData(ICommunicationFinished callback);

	/**
	 * Generates correct login URL for all routers for opening in webview
	 *
	 * @param router Current router object
	 * @return Correct configuration url to call
	 */
	String generateLoginUrl(GenericRouter router);

	/**
	 * frequency and apType together pick one wlan, and enabled set to false switches WPS off for
	 * it.
	 */
	void enableWPSForWlan(ICommunicationFinished callback, RouterWlan.Frequency frequency, RouterWlan.ApType apType, boolean enabled);

	/**
	 * Uses the same frequency and apType pair as enableWPSForWlan to pick the wlan. The supported
	 * methods come back through callback.
	 */
	void getWPSSupportedMethods(ICommunicationFinished callback, RouterWlan.Frequency frequency, RouterWlan.ApType apType);

	/**
	 * Applies everything held in guestWlanSetupHelper in one call, whereas setGuestWlan only
	 * switches the guest wlan on or off.
	 */
	void setupGuestWlan(ICommunicationFinished callback, GuestWlanSetupHelper guestWlanSetupHelper);

	/**
	 * Only toggles the guest wlan. Its other settings are not passed here.
	 */
	void setGuestWlan(ICommunicationFinished callback, boolean enabled);

	/**
	 * The parameter name gives the unit as minutes; for example, 90 means one and a half hours.
	 */
	void setGuestWlanActivationTime(ICommunicationFinished callback, int activeForMinutes);

	/**
	 * The firmware information comes back through callback rather than as a return value.
	 */
	void fetchRouterFirmware(ICommunicationFinished callback);

	/**
	 * isFirmwareUpgradeInProgress reports whether an upgrade started here is still running.
	 */
	void startFirmwareUpdate(ICommunicationFinished callback, String firmwareUrl);
}
