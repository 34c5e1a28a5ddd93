package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;

/**
 * A phone number shown in a selection list together with its checked state.
 */
public class CheckNumber implements Serializable {

	private static final long serialVersionUID = 1L;
	private String selectedNumber;
	private boolean checked;

	public CheckNumber(String selectedNumber, boolean checked) {
		this.selectedNumber = selectedNumber;
		this.checked = checked;
	}

	public String getSelectedNumber() {
		return selectedNumber;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
