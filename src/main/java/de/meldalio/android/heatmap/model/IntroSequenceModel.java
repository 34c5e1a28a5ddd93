/*
 * Three strings for an intro step, assigned directly by its Parcel wrapper.
 */
package de.meldalio.android.heatmap.model;

import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Data
public class IntroSequenceModel {

	String introTitle;
	String introDescription;
	String introAnimPath;
}
