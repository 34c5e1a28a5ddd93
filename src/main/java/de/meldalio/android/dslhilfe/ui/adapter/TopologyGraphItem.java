/*
 * Pairs a network device with a router flag for one graph cell; the no-argument constructor leaves
 * the device null, which the graph adapter draws as an empty cell.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class TopologyGraphItem {
    public boolean isRouter = false;
    public NetworkDeviceItem networkDeviceItem;

    public TopologyGraphItem() {
    }

    public TopologyGraphItem(final NetworkDeviceItem networkDeviceItem) {
        this.networkDeviceItem = networkDeviceItem;
    }

    public TopologyGraphItem(final NetworkDeviceItem networkDeviceItem, final boolean isRouter) {
        this.networkDeviceItem = networkDeviceItem;
        this.isRouter = isRouter;
    }

}
