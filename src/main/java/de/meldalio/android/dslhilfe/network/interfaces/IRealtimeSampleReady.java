package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;

/**
 * Callback interface for receiving requested Realtime Data from the router.
 */

public interface IRealtimeSampleReady
{
	/**
	 * Gets one DataUsageItem per sample. onError carries no detail, so the cause is not passed on.
	 */
	void onSampleReady(DataUsageItem dataItem);

	void onError();
}
