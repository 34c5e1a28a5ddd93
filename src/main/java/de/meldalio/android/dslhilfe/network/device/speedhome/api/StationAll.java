/*
 * Gson model of a station response. FetchMeshDataTask sets rawResponse to the unparsed body after
 * parsing.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StationAll implements Serializable
{
	@Expose
	public String rawResponse;

	@SerializedName("stations")
	public List<StationExtended> stations;
}
