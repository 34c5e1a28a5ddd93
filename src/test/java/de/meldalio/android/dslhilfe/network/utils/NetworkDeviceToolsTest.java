/*
 * Checks how NetworkDeviceTools classifies a discovered device. From its UPnP device type and
 * model name it decides whether the device is a router, whether it is configurable, which
 * ROUTERTYPE it has, and which router subclass castGenericToSpecificRouter makes of a
 * GenericRouter. Devices are built the way discovery builds them: from a description XML read by
 * Persister, wrapped in NetworkBaseDevice.
 */
package de.meldalio.android.dslhilfe.network.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmartV3;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants.ROUTERTYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

/**
 * Router type detection from the device description and the router table (assets/sql/create.sql).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDeviceToolsTest {

    /** A device as discovery builds it from its description. */
    private static NetworkBaseDevice device(String deviceType, String modelName) throws Exception {
        // The model name fills friendlyName, modelName and modelDescription alike, so the result
        // does not depend on which of these fields the detection reads.
        String xml = "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><URLBase>http://127.0.0.1:1/tr069</URLBase><device>"
                + "<deviceType>" + deviceType + "</deviceType><friendlyName>" + modelName + "</friendlyName>"
                + "<modelName>" + modelName + "</modelName><modelDescription>" + modelName + "</modelDescription>"
                + "<UDN>uuid:1</UDN></device></root>";
        UpnpDevice upnp = new Persister().read(UpnpDevice.class, xml, false);
        // The source address is set on the UPnP device before it is wrapped.
        upnp.setSourceAddress("127.0.0.1");
        return new NetworkBaseDevice(upnp);
    }

    private static GenericRouter specific(NetworkBaseDevice device) {
        // First detects the type, then replaces the GenericRouter with the class chosen for that
        // type and model.
        return NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(device), new GenericRouter(device));
    }

    @Test
    public void tableModelsGetTheirTypeAndClass() throws Exception {
        // A table model announced with the V1 device type is V1 and gets its own subclass.
        NetworkBaseDevice v1 = device(NetworkConstants.URN_TR64V1, "FRITZ!Box 7590");
        assertEquals(ROUTERTYPE.V1, NetworkDeviceTools.detectRouterType(v1));
        assertEquals(FritzBoxRouter.class, specific(v1).getClass());

        // A table model announced with the V2 device type is V2 and likewise gets its own
        // subclass.
        NetworkBaseDevice v2 = device(NetworkConstants.URN_TR64V2, "speedport smart 3");
        assertEquals(ROUTERTYPE.V2, NetworkDeviceTools.detectRouterType(v2));
        assertEquals(SpeedportSmartV3.class, specific(v2).getClass());
    }

    @Test
    public void modelsOutsideTheTableAreNotConfigurable() throws Exception {
        NetworkBaseDevice other = device(NetworkConstants.URN_TR64V1, "Other Box 1");
        // A model outside the table is still identified as a router, but it is not configurable
        // and its type is UNSUPPORTED.
        assertTrue(NetworkDeviceTools.identifyDeviceType(other).contains(NetworkConstants.DEVICETYPE.ROUTER));
        assertFalse(NetworkDeviceTools.isConfigureableRouter(other));
        assertEquals(ROUTERTYPE.UNSUPPORTED, NetworkDeviceTools.detectRouterType(other));
        // A table model announced with the IGD device type is not configurable, so the model alone
        // is not enough.
        assertFalse(NetworkDeviceTools.isConfigureableRouter(device(NetworkConstants.URN_UPNP_IGD, "FRITZ!Box 7590")));
    }

    @Test
    public void deviceTypeMatchesOnlyInItsExactCase() throws Exception {
        // This device type differs from a known URN only in letter case. isConfigureableRouter
        // accepts it, yet detectRouterType returns UNSUPPORTED.
        NetworkBaseDevice device = device("urn:DSLforum-org:device:InternetGatewayDevice:1", "FRITZ!Box 7590");
        assertTrue(NetworkDeviceTools.isConfigureableRouter(device));
        assertEquals(ROUTERTYPE.UNSUPPORTED, NetworkDeviceTools.detectRouterType(device));
    }

    @Test
    public void withoutATableRowTheGenericClassOfTheType() throws Exception {
        GenericRouter other = new GenericRouter(device(NetworkConstants.URN_TR64V1, "Other Box 1"));
        // With no table row for the model, V1 gives GenericV1Router, while UNSUPPORTED gives
        // GenericV2Router.
        assertEquals(GenericV1Router.class, NetworkDeviceTools.castGenericToSpecificRouter(ROUTERTYPE.V1, other).getClass());
        assertEquals(GenericV2Router.class, NetworkDeviceTools.castGenericToSpecificRouter(ROUTERTYPE.UNSUPPORTED, other).getClass());
    }
}
