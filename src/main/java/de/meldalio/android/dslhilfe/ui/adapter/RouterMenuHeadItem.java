/*
 * Holds the immutable values that the router menu header displays: current and maximum downstream
 * and upstream rates, the connection type and its display name. Because isHeader returns true,
 * RouterMenuAdapter binds it with its header layout instead of the category row.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import de.meldalio.android.dslhilfe.model.NetworkModel;

/**
 * Helper class for RouterMenuAdapter
 */
public class RouterMenuHeadItem extends BaseCategoryItem {

    private final long downStreamRate;
    private final long upStreamRate;
    private final long maxDownStreamRate;
    private final long maxUpStreamRate;
    private final String connectionTypeFriendlyName;
    private final NetworkModel.CONNECTIONTYPE connectionType;
    /**
     * Parameter order differs from field order: the connection type and display name come between
     * the current rates and the maximum rates. Swapping the long arguments would not be caught by
     * the compiler.
     */
    public RouterMenuHeadItem(long downStreamRate, long upStreamRate, NetworkModel.CONNECTIONTYPE connectionType, String connectionTypeFriendlyName, long maxDownStreamRate, long maxUpStreamRate) {
        super();
        this.downStreamRate = downStreamRate;
        this.upStreamRate = upStreamRate;
        this.connectionTypeFriendlyName = connectionTypeFriendlyName;
        this.maxDownStreamRate = maxDownStreamRate;
        this.maxUpStreamRate = maxUpStreamRate;
        this.connectionType = connectionType;
    }

    public long getDownStreamRate() {
        return this.downStreamRate;
    }

    public long getUpStreamRate() {
        return this.upStreamRate;
    }

    public long getMaxDownStreamRate() {
        return this.maxDownStreamRate;
    }

    public long getMaxUpStreamRate() {
        return this.maxUpStreamRate;
    }

    public String getConnectionTypeFriendlyName() {
        return this.connectionTypeFriendlyName;
    }

    public NetworkModel.CONNECTIONTYPE getConnectionType() {
        return this.connectionType;
    }

    /**
     * Always true; the adapter relies on this to cast the item and pick the header layout.
     */
    @Override
    public boolean isHeader() {
        return true;
    }
}
