/*
 * Common type for tracking codes; its toString text becomes the tracked name.
 */
package de.meldalio.android.dslhilfe.service.tagging;

public interface TrackingInterface {

	String toString();

}
