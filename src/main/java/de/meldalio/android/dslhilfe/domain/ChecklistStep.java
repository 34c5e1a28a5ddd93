/*
 * Plain serializable holder for the texts, image names, button labels, help references and
 * tracking values that make up one step of a checklist. Each field is set and read through a
 * matching setter and getter with no checks, and unset fields stay null.
 */
package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;

public class ChecklistStep implements Serializable
{

	/** 
	 * UID
	 */
	private static final long	serialVersionUID	= 1502348719446201971L;
	/**
	 * Marker string kept as a shared constant; this class never reads or inserts it, so code that
	 * searches step texts for it must match this exact value.
	 */
	public static final String FLAG_HOTLINE_DISPLAY	= "<HOTLINE_DISPLAY/>";

	/**
	 * A plain int, so a step whose id was never set reads 0.
	 */
	private int id;
	private String image;
	private String description;
	private String title;
	private String buttonText1;
	private String buttonText2;
	private String activity;
	private String infotitle;
	/**
	 * Help image and content references are held as strings and are not resolved here; turning
	 * them into resources is left to the caller.
	 */
	private String helpImageResID1;
	private String helpImageResID2;
	private String helpContentResID1;
	private String helpContentResID2;
	private String helpContentResID3;
	/**
	 * Accessed through getHelpPage and setHelpPage despite the lower-case field name.
	 */
	private String helppage;
	private String helpButtonText;
	private String trackingCodeView;
	private String tatId;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getImage()
	{
		return image;
	}
	
	public void setImage(String image)
	{
		this.image = image;
	}
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getButtonText1()
	{
		return buttonText1;
	}

	public void setButtonText1(String buttonText1)
	{
		this.buttonText1 = buttonText1;
	}

	public String getButtonText2()
	{
		return buttonText2;
	}

	public void setButtonText2(String buttonText2)
	{
		this.buttonText2 = buttonText2;
	}

	public String getActivity()
	{
		return activity;
	}

	public void setActivity(String activity)
	{
		this.activity = activity;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getInfotitle()
	{
		return infotitle;
	}

	public void setInfotitle(String infotitle)
	{
		this.infotitle = infotitle;
	}


	public String getHelpImageResID1()
	{
		return helpImageResID1;
	}

	public void setHelpImageResID1(String helpImageResID1)
	{
		this.helpImageResID1 = helpImageResID1;
	}

	public String getHelpImageResID2()
	{
		return helpImageResID2;
	}

	public void setHelpImageResID2(String helpImageResID2)
	{
		this.helpImageResID2 = helpImageResID2;
	}

	public String getHelpContentResID1()
	{
		return helpContentResID1;
	}

	public void setHelpContentResID1(String helpContentResID1)
	{
		this.helpContentResID1 = helpContentResID1;
	}

	public String getHelpContentResID2()
	{
		return helpContentResID2;
	}

	public void setHelpContentResID2(String helpContentResID2)
	{
		this.helpContentResID2 = helpContentResID2;
	}

	public String getHelpContentResID3()
	{
		return helpContentResID3;
	}

	public void setHelpContentResID3(String helpContentResID3)
	{
		this.helpContentResID3 = helpContentResID3;
	}

	public String getHelpPage()
	{
		return helppage; 
	}

	public void setHelpPage(String helppage)
	{
		this.helppage = helppage;
	}

	public String getHelpButtonText()
	{
		return helpButtonText;
	}

	public void setHelpButtonText(String helpButtonText)
	{
		this.helpButtonText = helpButtonText;
	}

	public String getTrackingCodeView()
	{
		return trackingCodeView;
	}

	public void setTrackingCodeView(String trackingCodeView)
	{
		this.trackingCodeView = trackingCodeView;
	}

	public String getTatId() {
		return tatId;
	}
	public void setTatId(String tatId) {
		this.tatId = tatId;
	}
}
