/*
 * A list of CalendarEntry items whose getNames copies each entry's name, in list order, into a new
 * list.
 */
package de.meldalio.android.dslhilfe.ui.util;

import java.util.ArrayList;
import java.util.List;

public class CalendarList extends
		ArrayList<CalendarEntry> {

	private static final long serialVersionUID = -5431319579015384433L;


	public List<String> getNames() {
		List<String> l = new ArrayList<String>();
		for(CalendarEntry e : this) {
			l.add(e.getName());
		}
		return l;
	}

}
