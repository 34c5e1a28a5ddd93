package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;

/**
 * One page of a tips and tricks group: an image name, a title, an HTML description and an
 * optional button (icon name, title and the link it leads to).
 */
public class TipsAndTricksPage implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String image;
	private String title;
	private String description;
	private String buttonIcon;
	private String buttonTitle;
	private String redirLink;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getButtonIcon() {
		return buttonIcon;
	}

	public void setButtonIcon(String buttonIcon) {
		this.buttonIcon = buttonIcon;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	public String getRedirLink() {
		return redirLink;
	}

	public void setRedirLink(String redirLink) {
		this.redirLink = redirLink;
	}
}
