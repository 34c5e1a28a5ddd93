/*
 * Finds mesh nodes present in a newer topology snapshot but not in an older one, matching them by
 * device ID, and checks whether a node's connection RSSI reaches a fixed threshold. Both helpers
 * are static and keep no state; null input yields an empty list or an RSSI of 0.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.utils;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;

import java.util.ArrayList;
import java.util.List;

public class SpeedHomeWifiUtils
{

    /**
     * Returns an empty list if either topology or either node list is null, or if the new list is
     * empty. If the old list is empty, it returns every new node. Otherwise it returns each new
     * node whose deviceId equals no old node's deviceId. A new node with null deviceInfo or an
     * empty deviceId never matches, so it is always returned.
     */
    public static List<NodeExtended> getNewNodes(TopologyAll oldTopology, TopologyAll newTopology)
    {
        List<NodeExtended> newNodes = new ArrayList<>();

        if (newTopology != null && oldTopology != null && newTopology.nodes != null && oldTopology.nodes != null)
        {
            if (newTopology.nodes.size() > 0)
            {
                if (oldTopology.nodes.size() == 0)
                {
                    newNodes.addAll(newTopology.nodes);
                } else
                {
                    for (NodeExtended newNode : newTopology.nodes)
                    {
                        // Despite its name, this flag is set when a matching old node is found, so
                        // only nodes left unmatched are added below.
                        boolean newDevice = false;

                        for (NodeExtended oldNode : oldTopology.nodes)
                        {
                            if (newNode.deviceInfo != null && oldNode.deviceInfo != null)
                            {
                                if (!TextUtils.isEmpty(newNode.deviceInfo.deviceId))
                                {
                                    // The deviceId check above guards only the new side; a null
                                    // old deviceId simply fails equals.
                                    if (newNode.deviceInfo.deviceId.equals(oldNode.deviceInfo.deviceId))
                                        newDevice = true;
                                }
                            }
                        }

                        if (!newDevice)
                            newNodes.add(newNode);
                    }
                }
            }
        }

        return newNodes;
    }

    public static boolean isSignalQualityOk(NodeExtended node)
    {
        // Stays 0 when the node or its deviceInfo is null, and 0 passes the check below, so a
        // missing node counts as acceptable.
        int rssi = 0;

        if (node != null && node.deviceInfo != null)
            rssi = node.deviceInfo.connectRssi;

        // The threshold is inclusive: -63 passes and -64 fails.
        return (rssi >= -63);
    }
}
