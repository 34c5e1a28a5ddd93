/*
 * Empty marker event whose type alone signals turning the flashlight on.
 */
package de.meldalio.android.dslhilfe.ui.camera.events;

public class FlashLightOnEvent {
}
