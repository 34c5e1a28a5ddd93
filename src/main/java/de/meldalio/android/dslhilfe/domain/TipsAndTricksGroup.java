package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of tips and tricks pages as stored in the tipsandtricksgroup table: its image name, its
 * title and its pages in order.
 */
public class TipsAndTricksGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String image;
	private String title;
	private List<TipsAndTricksPage> pages = new ArrayList<TipsAndTricksPage>();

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

	public List<TipsAndTricksPage> getPages() {
		return pages;
	}

	public void setPages(List<TipsAndTricksPage> pages) {
		this.pages = pages;
	}
}
