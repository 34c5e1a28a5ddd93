package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;

/**
 * A checklist module as stored in the checklistmodule table: a name the flows look it up by, the
 * title shown to the user and its type.
 */
public class ChecklistModule implements INamed, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The type column holds one of these names exactly.
	 */
	public enum ChecklistType {
		SETUP, ERRORASSISTANT, CONNECTDEVICE
	}

	private int id;
	private String name;
	private String title;
	private ChecklistType type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ChecklistType getType() {
		return type;
	}

	public void setType(ChecklistType type) {
		this.type = type;
	}

	/**
	 * Modules are the same when their names are; a null other gives false.
	 */
	public boolean isEqualTo(ChecklistModule other) {
		return other != null && name != null && name.equals(other.getName());
	}

	@Override
	public String toString() {
		return "ChecklistModule(" + name + ")";
	}
}
