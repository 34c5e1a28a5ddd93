package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;

/**
 * A router model from the unsupported router table: the app recognises it but does not configure it.
 * Ancient routers are older models the app asks the user to replace.
 */
public class UnsupportedRouter extends DomainBase<Long> implements INamed, Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String modelname;
	private String description;
	private String shortid;
	private String image;
	private boolean ancient;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortID() {
		return shortid;
	}

	public void setShortID(String shortid) {
		this.shortid = shortid;
	}

	public String getModelName() {
		return modelname;
	}

	public void setModelName(String modelname) {
		this.modelname = modelname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isAncient() {
		return ancient;
	}

	public void setAncient(boolean ancient) {
		this.ancient = ancient;
	}

	@Override
	public String toString() {
		return "UnsupportedRouter: " + getName();
	}
}
