package de.meldalio.android.dslhilfe.service.location;

/**
 * One frequency's entry of the coverage answer: its key and whether the position is covered.
 */
public class Coverage {
	private String key;
	private boolean covered;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isCovered() {
		return covered;
	}

	public void setCovered(boolean covered) {
		this.covered = covered;
	}
}
