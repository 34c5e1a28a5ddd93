package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of manuals as stored in the manualgroups table, with the manuals linked to it.
 */
public class ManualGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private List<Manual> manuals = new ArrayList<Manual>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Manual> getManuals() {
		return manuals;
	}

	public void addManual(Manual manual) {
		manuals.add(manual);
	}
}
