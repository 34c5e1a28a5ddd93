/*
 * A serializable calendar id and display name; toString returns only the name, so anything
 * rendering items by toString shows the name.
 */
package de.meldalio.android.dslhilfe.ui.util;

import java.io.Serializable;

/**
 * One calendar of the device's calendar provider.
 */
public class CalendarEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String name;

	public CalendarEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
