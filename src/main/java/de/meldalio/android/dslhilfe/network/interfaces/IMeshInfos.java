/*
 * Fetches mesh status data by type and reports it back untyped, so receivers must cast
 * responseData according to statustype.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.device.speedhome.api.IRefreshStatus;

public interface IMeshInfos
{
	enum STATUSTYPE
	{
		/**
		 * Each constant carries a path fragment that getValue returns, for example TPLG_ALL gives
		 * "/tplg_all".
		 */
		TPLG_ALL("/tplg_all"),
		STATION_ALL("/station_all");

		private String value;

		STATUSTYPE(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return value;
		}
	}

	void onDataFetched(boolean success, STATUSTYPE statustype, Object responseData);
	void fetchData(STATUSTYPE statustype, IRefreshStatus listener);
}
