package de.meldalio.android.dslhilfe.service.location;

import java.util.List;

/**
 * The coverage answer: whether the query succeeded, the service's message and one entry per
 * frequency asked for.
 */
public class Coverages {
	private boolean success;
	private String message;
	private List<Coverage> coverages;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<Coverage> getCoverages() {
		return coverages;
	}

	public void setCoverages(List<Coverage> coverages) {
		this.coverages = coverages;
	}
}
