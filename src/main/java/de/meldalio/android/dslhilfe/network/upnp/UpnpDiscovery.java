/*
 * The constructor fixes the search type and sets the inherited isRouterSearch flag and
 * maxUPNPTimeout. prepareMessages later reads that flag to fill the inherited upnpMessages list
 * with M-SEARCH requests, each formatted by createSearchMessage.
 */
package de.meldalio.android.dslhilfe.network.upnp;

import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.upnp.base.BaseUpnpDiscovery;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * SSDP discovery for one search type. A router search asks for the two TR-064 gateway device types
 * and listens UPNP_ROUTER_SEARCH_TIMEOUT ms; any other search asks for all devices, with the
 * shorter window of its type.
 */
public class UpnpDiscovery extends BaseUpnpDiscovery
{
    private static final Logger logger = Logger.getLogger(UpnpDiscovery.class);

    private final RouterSearchManager.SEARCHTYPE searchtype;

    public UpnpDiscovery(RouterSearchManager.SEARCHTYPE searchtype)
    {
        this.searchtype = searchtype;

        // OTHER_DEVICES and DATA_COLLECTION are the only non-router cases; every other search type
        // falls through to default and is treated as a router search.
        switch (searchtype)
        {
            case OTHER_DEVICES:
                isRouterSearch = false;
                maxUPNPTimeout = NetworkConstants.UPNP_OTHER_SEARCH_TIMEOUT;
                break;
            case DATA_COLLECTION:
                isRouterSearch = false;
                maxUPNPTimeout = NetworkConstants.UPNP_DATA_COLLECTION_TIMEOUT;
                break;
            default:
                isRouterSearch = true;
                maxUPNPTimeout = NetworkConstants.UPNP_ROUTER_SEARCH_TIMEOUT;
                break;
        }
    }

    public RouterSearchManager.SEARCHTYPE getSearchtype()
    {
        return searchtype;
    }

    @Override
    public void prepareMessages()
    {
        // A fresh list on each call, so calling prepareMessages again replaces the earlier
        // messages instead of appending to them.
        upnpMessages = new ArrayList<>();

        // Whichever branch runs, the list ends up holding exactly two messages.
        if (isRouterSearch)
        {
            upnpMessages.add(createSearchMessage(NetworkConstants.URN_TR64V1));
            upnpMessages.add(createSearchMessage(NetworkConstants.URN_TR64V2));
        }
        else
        {
            upnpMessages.add(createSearchMessage(NetworkConstants.URN_ROOTDEVICE));
            upnpMessages.add(createSearchMessage(NetworkConstants.URN_ALL));
        }
        logger.debug("Prepared " + upnpMessages.size() + " M-SEARCH messages for " + searchtype);
    }

    private String createSearchMessage(String searchTarget)
    {
        // Follows the SSDP request layout: HOST names the multicast target, MAN must be the quoted
        // "ssdp:discover", MX 3 lets devices delay their reply by up to 3 seconds, and ST carries
        // the search target. Every header ends with CRLF, and the final empty CRLF line ends the
        // message.
        return "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + NetworkConstants.getSsdpTargetHost() + ":" + NetworkConstants.getSsdpTargetPort() + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 3\r\n"
                + "ST: " + searchTarget + "\r\n"
                + "\r\n";
    }
}
