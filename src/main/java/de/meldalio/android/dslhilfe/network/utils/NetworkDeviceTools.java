/*
 * Sorts devices found on the network into categories using their UPnP descriptions, chooses a
 * router driver class, and finds UPnP service control URLs. identifyDeviceType maps each UPnP root
 * device type to ROUTER, MESH or GENERIC. isConfigureableRouter, isMeshBase and detectRouterType
 * build on that result, and the first of these also checks the stored list of supported routers.
 * castGenericToSpecificRouter picks a router class from a database row, or else one of the two
 * generic router classes. getSupportedServices turns device types, service types and device names
 * into UPNPSERVICES categories by substring matching against the static identifier lists, which
 * are the only shared state and are never modified here.
 */
package de.meldalio.android.dslhilfe.network.utils;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.upnp.base.BaseUpnpDevice;
import de.meldalio.android.dslhilfe.network.upnp.base.ServiceElement;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants.DEVICETYPE;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants.ROUTERTYPE;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants.V1_SERVICETYPE;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * All members are static, so no instance is needed and calls share no state beyond the identifier
 * lists.
 */
public class NetworkDeviceTools {
    private static final Logger logger = Logger.getLogger(NetworkDeviceTools.class);

    /**
     * Entries are lowercase because matching lowercases only the input. For example,
     * "urn:schemas-upnp-org:device:InternetGatewayDevice:1" becomes "...internetgatewaydevice:1",
     * which contains this entry and yields ROUTER.
     */
    private static List<String> routerIdentifiers = Arrays.asList("internetgatewaydevice");
    /**
     * Checked against the device name only after a router identifier has matched. A name
     * containing "repeater" in any case turns that router match into UNKNOWN.
     */
    private static List<String> routerBlacklist = Arrays.asList("repeater");
    private static List<String> serverIdentifiers = Arrays.asList("mediaserver");
    /**
     * The DIAL entry is a device type, while its service-type counterpart sits in
     * mediaServiceIdentifiers, so DIAL devices can map to MEDIA by type or by service.
     */
    private static List<String> mediaIdentifiers = Arrays.asList("mediaplayer", "mediarenderer", "dial-multiscreen-org:device:dial");
    private static List<String> mediaServiceIdentifiers = Arrays.asList("dial-multiscreen-org:service:dial");
    private static List<String> audioIdentifiers = Arrays.asList("schemas-upnp-org:device:zoneplayer", "schemas-raumfeld-com:device", "schemas-denon-com:device");
    private static List<String> audioServiceIdentifiers = Arrays.asList("upnp-org:serviceid:musicservices");
    /**
     * Matched against the device name instead of the device type, and only when no type list
     * matched first.
     */
    private static List<String> audioModelNameIdentifiers = Arrays.asList("google home");
    private static List<String> printerIdentifiers = Arrays.asList("schemas-upnp-org:device:print");
    private static List<String> printerServiceIdentifiers = Arrays.asList("schemas-upnp-org:service:print");
    private static List<String> tvIdentifiers = Arrays.asList("samsung.com:service:multiscreenservice", "schemas-upnp-org:device:tvdevice");
    /**
     * These are service types, so they are only consulted by getServiceFromServiceName, never
     * against device types.
     */
    private static List<String> tvServiceIdentifiers = Arrays.asList("lge-com:service:webos", "metz.de:service:rcrservice");
    // compared against lower-cased device types
    private static List<String> wifiIdentifiers = Arrays.asList("schemas-upnp-org:device:wlanaccesspointdevice");
    /**
     * Service-type counterpart of wifiIdentifiers, checked last among the service lists.
     */
    private static List<String> wifiServiceIdentifiers = Arrays.asList("dslforum-org:service:wlanconfiguration");
    private static List<String> smartHomeIdentifiers = Arrays.asList("schemas-upnp-org:device:qhb2device", "busch-jaeger:device");
    /**
     * Like audioModelNameIdentifiers, this is matched against the lowercased device name after all
     * type checks.
     */
    private static List<String> smartHomeModelNameIdentifiers = Arrays.asList("philips hue");


    /**
     * Queries every Router row through the generated DAO singleton on each call, with no caching.
     * If no DAO instance is available, an empty list is returned, so no device counts as
     * configurable.
     */
    public static List<Router> supportedRouter() {
        RouterDAO routerDAOWrapper = RouterDAO_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());

        if(routerDAOWrapper != null)
            return routerDAOWrapper.findAll();

        return new ArrayList<>();
    }

    /**
     * Each UPnP entry with a non-null device adds one category. The list has no duplicates, so it
     * holds at most three values, in order of first appearance. For example, entries of type
     * dslforum InternetGatewayDevice:1 and MediaServer:1 give [ROUTER, GENERIC]. A device without
     * UPnP data gives an empty list.
     */
    public static List<DEVICETYPE> identifyDeviceType(NetworkBaseDevice baseDevice) {
        List<DEVICETYPE> foundDeviceTypes = new ArrayList<>();

        // Detect device by UPNP(s)
        if (baseDevice.getUpnpData() != null && baseDevice.getUpnpData().size() > 0) {

            for (UpnpDevice upnpDevice : baseDevice.getUpnpData()) {

                if (upnpDevice.getDevice() != null) {

                    // ROUTER
                    if ("urn:telekom-de:device:TO_InternetGatewayDevice:2".equalsIgnoreCase(upnpDevice.getDevice().getDeviceType()) ||
                            "urn:dslforum-org:device:InternetGatewayDevice:1".equalsIgnoreCase(upnpDevice.getDevice().getDeviceType())) {

                        // Only these two exact type strings count as routers, compared ignoring
                        // case. Any other version suffix falls through to GENERIC.
                        if (!foundDeviceTypes.contains(DEVICETYPE.ROUTER))
                            foundDeviceTypes.add(DEVICETYPE.ROUTER);

                    }
                    // MESH
                    else if ("Speed Home WiFi".equals(upnpDevice.getDevice().getModelName()) &&
                            "urn:schemas-upnp-org:device:WLANAccesspointDevice:1".equalsIgnoreCase(upnpDevice.getDevice().getDeviceType())) {

                        // MESH needs both the exact, case-sensitive model name and the access
                        // point type. The same model name with another type is classified as
                        // GENERIC instead.
                        if (!foundDeviceTypes.contains(DEVICETYPE.MESH))
                            foundDeviceTypes.add(DEVICETYPE.MESH);


                    }
                    // GENERIC Devices
                    else {

                        if (!foundDeviceTypes.contains(DEVICETYPE.GENERIC))
                            foundDeviceTypes.add(DEVICETYPE.GENERIC);

                    }

                }

            }

        }

        return foundDeviceTypes;
    }

    /**
     * Returns true only if the device was identified as ROUTER and some UPnP entry's model name
     * equals a supported router's model name, ignoring case. The entry that matches by model name
     * need not be the one that matched ROUTER by type.
     */
    public static boolean isConfigureableRouter(NetworkBaseDevice baseDevice) {
        boolean isMatched = false;

        if (identifyDeviceType(baseDevice).contains(DEVICETYPE.ROUTER)) {

            for (UpnpDevice upnpDevice : baseDevice.getUpnpData()) {

                // supportedRouter runs a fresh query for every UPnP entry visited, so a device
                // with several entries repeats the lookup.
                for (Router router : supportedRouter()) {

                    if (upnpDevice.getDevice() != null && router.getModelName().equalsIgnoreCase(upnpDevice.getDevice().getModelName())) {
                        isMatched = true;
                        break;
                    }

                }

                // The inner break leaves only the router loop; this second break stops the outer
                // scan once any match is found.
                if (isMatched)
                    break;

            }

        }

        return isMatched;

    }

    /**
     * The device's own mesh flag is only trusted after classification as MESH or ROUTER; any other
     * device yields false. identifyDeviceType may run twice here.
     */
    public static boolean isMeshBase(NetworkBaseDevice baseDevice) {
        boolean isMeshBase = false;

        if (identifyDeviceType(baseDevice).contains(DEVICETYPE.MESH) ||
                identifyDeviceType(baseDevice).contains(DEVICETYPE.ROUTER)) {
            isMeshBase = baseDevice.isMeshBase();
        }

        return isMeshBase;
    }

    /**
     * Among configurable routers, the first UPnP entry whose type exactly matches one of the two
     * gateway URNs decides V1 or V2. The switch compares case-sensitively, whereas
     * identifyDeviceType ignores case, so a router whose type differs only in letter case passes
     * isConfigureableRouter but still returns UNSUPPORTED.
     */
    public static ROUTERTYPE detectRouterType(NetworkBaseDevice baseDevice) {
        ROUTERTYPE routerType = ROUTERTYPE.UNSUPPORTED;

        if (isConfigureableRouter(baseDevice)) {

            for (UpnpDevice upnpDevice : baseDevice.getUpnpData()) {

                // Switching on a null String throws NullPointerException, so entries without a
                // type are skipped first.
                if (upnpDevice.getDevice() == null || upnpDevice.getDevice().getDeviceType() == null)
                    continue;

                switch (upnpDevice.getDevice().getDeviceType()) {

                    case "urn:dslforum-org:device:InternetGatewayDevice:1":
                        return ROUTERTYPE.V1;

                    case "urn:telekom-de:device:TO_InternetGatewayDevice:2":
                        return ROUTERTYPE.V2;

                }

            }

        }

        return routerType;

    }

    /**
     * Searches the root services of each entry, then each sub device and each of its sub devices,
     * which is two nesting levels and no deeper. It returns the control URL of the first service
     * whose type ends with serviceType's value. If the input is null or empty, or nothing matches,
     * it returns the empty string.
     */
    public static String getServicePathByServiceType(List<UpnpDevice> upnpDevices, V1_SERVICETYPE serviceType) {
        String returnValue = "";

        if (upnpDevices != null && upnpDevices.size() > 0) {

            for (UpnpDevice upnpDevice : upnpDevices) {

                // Entries with an empty control URL or no root service list are skipped
                // completely, including their sub devices.
                if (!TextUtils.isEmpty(upnpDevice.getCtrlUrl()) && upnpDevice.getDevice() != null && upnpDevice.getDevice().getServiceList() != null) {

                    // search information in root device
                    for (ServiceElement serviceElement : upnpDevice.getDevice().getServiceList()) {

                        if (!TextUtils.isEmpty(serviceElement.getServiceType())) {

                            // The comparison is a case-sensitive suffix test, so the enum value
                            // only needs to match the trailing part of the full service URN.
                            if (serviceElement.getServiceType().endsWith(serviceType.getValue())) {
                                return serviceElement.getControlUrl();
                            }

                        }

                    }

                    // search information in sub device
                    if (upnpDevice.getDevice().getDeviceList() != null && upnpDevice.getDevice().getDeviceList().size() > 0) {

                        for (BaseUpnpDevice subDevice : upnpDevice.getDevice().getDeviceList()) {

                            // A null service list is replaced by an empty one, so that sub device
                            // is passed over while its own sub devices are still searched.
                            for (ServiceElement serviceElement : subDevice.getServiceList() != null ? subDevice.getServiceList() : new ArrayList<ServiceElement>()) {

                                if (!TextUtils.isEmpty(serviceElement.getServiceType())) {

                                    if (serviceElement.getServiceType().endsWith(serviceType.getValue())) {
                                        return serviceElement.getControlUrl();
                                    }

                                }

                            }

                            // search information in sub sub device
                            if (subDevice.getDeviceList() != null && subDevice.getDeviceList().size() > 0) {

                                for (BaseUpnpDevice subSubDevice : subDevice.getDeviceList()) {

                                    for (ServiceElement serviceElement : subSubDevice.getServiceList() != null ? subSubDevice.getServiceList() : new ArrayList<ServiceElement>()) {

                                        if (!TextUtils.isEmpty(serviceElement.getServiceType())) {

                                            if (serviceElement.getServiceType().endsWith(serviceType.getValue())) {
                                                return serviceElement.getControlUrl();
                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        return returnValue;
    }

    /**
     * Walks the same root, sub device and sub-sub device levels as getServicePathByServiceType,
     * but compares the trailing part of each service ID against a plain string. The first match's
     * control URL wins; otherwise the empty string is returned.
     */
    public static String getServicePathByServiceID(List<UpnpDevice> upnpDevices, String serviceID) {
        String returnValue = "";

        if (upnpDevices != null && upnpDevices.size() > 0) {

            for (UpnpDevice upnpDevice : upnpDevices) {

                if (!TextUtils.isEmpty(upnpDevice.getCtrlUrl()) && upnpDevice.getDevice() != null && upnpDevice.getDevice().getServiceList() != null) {

                    // search information in root device
                    for (ServiceElement serviceElement : upnpDevice.getDevice().getServiceList()) {

                        if (!TextUtils.isEmpty(serviceElement.getServiceId())) {

                            // The test is a case-sensitive endsWith, so a short ID fragment
                            // matches any service ID ending with it.
                            if (serviceElement.getServiceId().endsWith(serviceID)) {
                                return serviceElement.getControlUrl();
                            }

                        }

                    }

                    // search information in sub device
                    if (upnpDevice.getDevice().getDeviceList() != null && upnpDevice.getDevice().getDeviceList().size() > 0) {

                        for (BaseUpnpDevice subDevice : upnpDevice.getDevice().getDeviceList()) {

                            for (ServiceElement serviceElement : subDevice.getServiceList()) {

                                if (!TextUtils.isEmpty(serviceElement.getServiceId())) {

                                    if (serviceElement.getServiceId().endsWith(serviceID)) {
                                        return serviceElement.getControlUrl();
                                    }

                                }

                            }

                            // search information in sub sub device
                            if (subDevice.getDeviceList() != null && subDevice.getDeviceList().size() > 0) {

                                for (BaseUpnpDevice subSubDevice : subDevice.getDeviceList()) {

                                    for (ServiceElement serviceElement : subSubDevice.getServiceList()) {

                                        if (!TextUtils.isEmpty(serviceElement.getServiceId())) {

                                            if (serviceElement.getServiceId().endsWith(serviceID)) {
                                                return serviceElement.getControlUrl();
                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        return returnValue;

    }

    /**
     * Priority order: the first UPnP entry's model name, then the first NSD service name, then
     * mDeviceName, then the IP address, then a fixed fallback. Because the branches are else-if, a
     * UPnP entry with an empty model name skips NSD and the IP and returns mDeviceName, which may
     * be empty.
     */
    public static String findPrioDeviceName(NetworkBaseDevice baseDevice) {

        // find device name
        if (baseDevice.getUpnpData() != null && baseDevice.getUpnpData().size() > 0 && baseDevice.getUpnpData().get(0).getDevice() != null) {

            // set device information by UPNP
            if (!TextUtils.isEmpty(baseDevice.getUpnpData().get(0).getDevice().getModelName())) {
                return baseDevice.getUpnpData().get(0).getDevice().getModelName();
            }

        } else if (baseDevice.getmNsdServiceInfo() != null && baseDevice.getmNsdServiceInfo().size() > 0) {

            // set device information by NSD
            if (!TextUtils.isEmpty(baseDevice.getmNsdServiceInfo().get(0).getServiceName())) {
                return baseDevice.getmNsdServiceInfo().get(0).getServiceName();
            }

        } else if (TextUtils.isEmpty(baseDevice.mDeviceName)) {

            if (!TextUtils.isEmpty(baseDevice.mIPAddress)) {
                return baseDevice.mIPAddress;
            }

            // Returned when the device has neither a name nor an IP address, so callers always
            // receive a non-empty string in this branch.
            return "0.0.0.0";

        }

        return baseDevice.mDeviceName;
    }

    /**
     * Looks up a Router row by the generic router's device name and description. If the row names
     * a class, that class is built by reflection with no fallback on failure. Otherwise V1 gives
     * GenericV1Router and any other type, including UNSUPPORTED, gives GenericV2Router.
     */
    public static GenericRouter castGenericToSpecificRouter(final ROUTERTYPE routertype, final GenericRouter genericRouter) {
        GenericRouter returnRouter = null;

        RouterDAO_ routerDAO = RouterDAO_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext());
        Router router = routerDAO.findByModelNameAndModelDescription(genericRouter.getDeviceName(), genericRouter.getDeviceDescription());

        if (router != null && !TextUtils.isEmpty(router.getClassName())) {

            try {

                // The stored class name is a simple name inside the router package. It needs a
                // constructor whose parameter is declared exactly as NetworkBaseDevice, or
                // NoSuchMethodException results. A class that is not a GenericRouter throws
                // ClassCastException, which is not among the caught exceptions.
                returnRouter = (GenericRouter) Class.forName("de.meldalio.android.dslhilfe.network.device.router." + router.getClassName())
                        .getDeclaredConstructor(NetworkBaseDevice.class)
                        .newInstance(genericRouter);

                return returnRouter;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // If a configured class cannot be built, the method returns null instead of trying the
            // generic classes.
            return null;
        }

        if (routertype == ROUTERTYPE.V1) {
            returnRouter = new GenericV1Router(genericRouter);

        } else {
            returnRouter = new GenericV2Router(genericRouter);

        }

        return returnRouter;
    }

    /**
     * Collects categories without duplicates, in discovery order. A null device or one without
     * UPnP data gives an empty list, and entries without a device type are skipped, sub devices
     * included.
     */
    public static List<UPNPSERVICES> getSupportedServices(NetworkBaseDevice deviceItem) {
        List<UPNPSERVICES> returnList = new ArrayList<>();

        String deviceName = deviceItem != null ? deviceItem.mDeviceName : null;

        if (deviceItem != null && deviceItem.getUpnpData() != null && deviceItem.getUpnpData().size() > 0) {

            for (UpnpDevice upnpDevice : deviceItem.getUpnpData()) {

                if (upnpDevice.getDevice() != null) {

                    if (!TextUtils.isEmpty(upnpDevice.getDevice().getDeviceType())) {

                        // Both name arguments receive the same mDeviceName, so the router
                        // blacklist and the model-name lists see the same string.
                        UPNPSERVICES upnpService = getServiceFromDeviceType(deviceName, upnpDevice.getDevice().getDeviceType(), deviceItem.mDeviceName);

                        // The else branch also runs when the type category is already in the list.
                        // For example, a second router entry scans its root services and can add
                        // WIFI through a wlanconfiguration service.
                        if (upnpService != UPNPSERVICES.UNKNOWN && !returnList.contains(upnpService)) {
                            returnList.add(upnpService);

                        } else {
                            // iterate over services
                            if (upnpDevice.getDevice().getServiceList() != null && upnpDevice.getDevice().getServiceList().size() > 0) {

                                for (ServiceElement serviceElement : upnpDevice.getDevice().getServiceList()) {

                                    if (!TextUtils.isEmpty(serviceElement.getServiceType())) {

                                        upnpService = getServiceFromServiceName(serviceElement.getServiceType());

                                        if (upnpService != UPNPSERVICES.UNKNOWN && !returnList.contains(upnpService))
                                            returnList.add(upnpService);

                                    }

                                }

                            }

                        }

                        // iterate over subdevices
                        if (upnpDevice.getDevice().getDeviceList() != null && upnpDevice.getDevice().getDeviceList().size() > 0) {

                            for (BaseUpnpDevice baseUpnpDevice : upnpDevice.getDevice().getDeviceList()) {

                                if (baseUpnpDevice.getServiceList() != null && baseUpnpDevice.getServiceList().size() > 0) {

                                    for (ServiceElement serviceElement : baseUpnpDevice.getServiceList()) {

                                        if (!TextUtils.isEmpty(serviceElement.getServiceType())) {

                                            UPNPSERVICES subService = getServiceFromServiceName(serviceElement.getServiceType());

                                            if (subService != UPNPSERVICES.UNKNOWN && !returnList.contains(subService))
                                                returnList.add(subService);

                                        }

                                    }

                                }

                            }

                        }
                    }

                }

            }
        }

        return returnList;
    }

    /**
     * Each category other than UNKNOWN has a distinct single-bit code, from 1 for ROUTER up to 256
     * for WIFI. resource holds the drawable id of its icon; UNKNOWN carries -1 in place of a
     * drawable.
     */
    public enum UPNPSERVICES {
        UNKNOWN(0, -1),
        ROUTER(1, R.drawable.ic_router_outline),
        SERVER(1 << 1, R.drawable.ic_server_outline),
        PRINTER(1 << 2, R.drawable.ic_printer_outline),
        MEDIA(1 << 3, R.drawable.ic_video_outline),
        AUDIO(1 << 4, R.drawable.ic_music_outline),
        TV(1 << 5, R.drawable.ic_tv_outline),
        MOVIE(1 << 6, R.drawable.ic_movie_outline),
        SMARTHOME(1 << 7, R.drawable.ic_smarthome_outline),
        WIFI(1 << 8, R.drawable.ic_vector_wlan);

        private int code;
        public int resource;

        UPNPSERVICES(int code, int resource) {
            this.code = code;
            this.resource = resource;
        }
    }

    /**
     * Tries the device-type lists in a fixed order: router, server, media, audio, printer, wifi,
     * tv, smarthome. The first substring hit wins. For example,
     * "urn:schemas-upnp-org:device:MediaRenderer:1" lowercases to a string containing
     * "mediarenderer" and returns MEDIA before the audio lists are tried.
     */
    private static UPNPSERVICES getServiceFromDeviceType(String friendlyname, String devicetype, String mdeviceName) {

        if (!TextUtils.isEmpty(devicetype)) {

            // find ROUTER devices
            for (String deviceElement : routerIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    boolean isBlacklisted = false;

                    if (!TextUtils.isEmpty(friendlyname)) {

                        for (String blacklistElement : routerBlacklist) {

                            if (friendlyname.toLowerCase().contains(blacklistElement)) {
                                isBlacklisted = true;
                                break;
                            }

                        }

                    }

                    // Returning here means a blacklisted router gets UNKNOWN directly and never
                    // reaches the other type lists or the name checks.
                    return isBlacklisted ? UPNPSERVICES.UNKNOWN : UPNPSERVICES.ROUTER;
                }

            }

            // find SERVER devices
            for (String deviceElement : serverIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.SERVER;
                }

            }

            // find MEDIA devices
            for (String deviceElement : mediaIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.MEDIA;
                }

            }

            // find AUDIO devices
            for (String deviceElement : audioIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.AUDIO;
                }

            }

            // find PRINTER devices
            for (String deviceElement : printerIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.PRINTER;
                }

            }

            // find WIFI devices
            for (String deviceElement : wifiIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.WIFI;
                }

            }

            // find TV devices
            for (String deviceElement : tvIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.TV;
                }

            }

            // find SMARTHOME devices
            for (String deviceElement : smartHomeIdentifiers) {

                if (devicetype.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.SMARTHOME;
                }

            }

        }

        // Reached only when the type is empty or matched no list, so a matching device type always
        // takes precedence over the name.
        if (!TextUtils.isEmpty(mdeviceName)) {

            // find AUDIO devices
            for (String deviceElement : audioModelNameIdentifiers) {

                if (mdeviceName.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.AUDIO;
                }

            }

            // find SMARTHOME devices
            for (String deviceElement : smartHomeModelNameIdentifiers) {

                if (mdeviceName.toLowerCase().contains(deviceElement)) {
                    return UPNPSERVICES.SMARTHOME;
                }

            }

        }

        return UPNPSERVICES.UNKNOWN;
    }

    /**
     * Only the media, audio, printer, tv and wifi service lists apply here, in that order, so
     * service types never yield ROUTER, SERVER or SMARTHOME. For example,
     * "urn:schemas-upnp-org:service:PrintBasic:1" lowercased contains the printer entry and gives
     * PRINTER.
     */
    private static UPNPSERVICES getServiceFromServiceName(String servicename) {

        if (TextUtils.isEmpty(servicename))
            return UPNPSERVICES.UNKNOWN;


        // find MEDIA devices
        for (String deviceElement : mediaServiceIdentifiers) {

            if (servicename.toLowerCase().contains(deviceElement)) {
                return UPNPSERVICES.MEDIA;
            }

        }

        // find AUDIO devices
        for (String deviceElement : audioServiceIdentifiers) {

            if (servicename.toLowerCase().contains(deviceElement)) {
                return UPNPSERVICES.AUDIO;
            }

        }

        // find PRINTER devices
        for (String deviceElement : printerServiceIdentifiers) {

            if (servicename.toLowerCase().contains(deviceElement)) {
                return UPNPSERVICES.PRINTER;
            }

        }

        // find TV devices
        for (String deviceElement : tvServiceIdentifiers) {

            if (servicename.toLowerCase().contains(deviceElement)) {
                return UPNPSERVICES.TV;
            }

        }

        // find WIFI devices
        for (String deviceElement : wifiServiceIdentifiers) {

            if (servicename.toLowerCase().contains(deviceElement)) {
                return UPNPSERVICES.WIFI;
            }

        }

        return UPNPSERVICES.UNKNOWN;
    }

    /**
     * BRIDGE, MESH and ROUTER items always count; other types count only through the name checks
     * below. A null item yields false.
     */
    public static boolean isInfrastructureDevice(NetworkDeviceItem item) {

        if (item != null) {

            switch (item.devicetype) {

                case BRIDGE:
                case MESH:
                case ROUTER:
                    return true;

                default:

                    // The model name test is case-sensitive and includes the spaces, while the
                    // friendly name is uppercased and compared without spaces. For example, a
                    // friendly name of "speedhomewifi-01" matches, but "Speed Home WiFi" as a
                    // friendly name does not.
                    if ((!TextUtils.isEmpty(item.modelName) && item.modelName.contains("Speed Home WiFi")) ||
                            (!TextUtils.isEmpty(item.friendlyName) && item.friendlyName.toUpperCase().contains("SPEEDHOMEWIFI"))) {
                        return true;
                    }

                    break;
            }

        }

        return false;
    }

}
