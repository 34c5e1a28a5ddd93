package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.models.AccessInfoModel;

/**
 * Generic callback interface implemented by the views which want to fetch Access data from ACS
 */
public interface IAccessInfos
{
	/**
	 * accessInfoModel carries the fetched data; success tells the view whether the fetch worked.
	 */
	void onFetchedAccessInfosFinished(boolean success, AccessInfoModel.AccessInfo accessInfoModel);
}
