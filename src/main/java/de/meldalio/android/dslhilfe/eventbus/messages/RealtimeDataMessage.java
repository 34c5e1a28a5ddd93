/*
 * Event carrying one DataUsageItem, handed to subscribers unchanged through getDataUsageItem.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;

public class RealtimeDataMessage
{
    private final DataUsageItem dataUsageItem;

    public RealtimeDataMessage(DataUsageItem dataUsageItem)
    {
        this.dataUsageItem = dataUsageItem;
    }

    public DataUsageItem getDataUsageItem()
    {
        return dataUsageItem;
    }
}
