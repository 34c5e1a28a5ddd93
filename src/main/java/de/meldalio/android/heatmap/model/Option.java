/*
 * Describes an option whose fixed type code is one of the constants 1 to 5, with an image id,
 * title and subtitle. Lombok adds setters only for the non-final fields.
 */
package de.meldalio.android.heatmap.model;

import lombok.Data;

@Data
public class Option {

	private final int optionType;

	private int optionImage;
	private String optionTitle;
	private String optionSubtitle;

	public static final int OPTION_DRAW_PLAN = 1;
	public static final int OPTION_DRAW_PLAN_ACTIVE = 2;
	public static final int OPTION_TAKE_PHOTO = 3;
	public static final int OPTION_UPLOAD_CLOUD = 4;
	public static final int OPTION_VIEW_FLOOR_PLANS = 5;

	public Option(int optionType) {
		this.optionType = optionType;
	}
}
