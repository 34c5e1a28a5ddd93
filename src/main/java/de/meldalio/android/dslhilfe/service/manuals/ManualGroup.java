/*
 * Simple XML mapping of a titled group whose manuals element wraps a list of manual entries, each
 * read as a Manual.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ManualGroup {
	@Element(name="title") 
	String _title;
	
	@ElementList(name="manuals", entry="manual")
	List<Manual> _manuals;

	public String getTitle() {
		return _title;
	}

	public List<Manual> getManuals() {
		return _manuals;
	}
}
