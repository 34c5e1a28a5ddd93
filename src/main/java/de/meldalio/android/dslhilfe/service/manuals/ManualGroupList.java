/*
 * Root of the manuals document: a version element plus manualgroup entries listed directly under
 * the root, with no wrapping element. ManualsUpdater compares this version with the stored one.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ManualGroupList {
	@Element(name="version")
	String _version;
	
	@ElementList(inline=true, entry="manualgroup")
	List<ManualGroup> _manualgroups;

	public String getVersion() {
		return _version;
	}

	public List<ManualGroup> getManualGroups() {
		return _manualgroups;
	}
}
