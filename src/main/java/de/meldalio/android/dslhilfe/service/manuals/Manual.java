/*
 * Simple XML mapping of one manual entry with title, name, url and size child elements, exposed
 * through read-only getters.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Manual {
	@Element(name="title")
	String _title;
	
	@Element(name="name")
	String _name;

	@Element(name="url")
	String _url;

	@Element(name="size")
	long _size;
	
	public String getTitle() {
		return _title;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getUrl() {
		return _url;
	}
	
	public long getSize() {
		return _size;
	}
}
