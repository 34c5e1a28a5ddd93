/*
 * Gson model of a topology response. FetchMeshDataTask overwrites rawResponse with the unparsed
 * body after Gson fills nodes.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopologyAll implements Serializable
{
	@Expose
	public String rawResponse;

	@SerializedName("nodes")
	public List<NodeExtended> nodes;
}
