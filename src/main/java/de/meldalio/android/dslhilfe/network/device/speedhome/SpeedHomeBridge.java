/*
 * Subclasses NetworkBaseDevice without adding any fields, constructors or behaviour.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

public class SpeedHomeBridge extends NetworkBaseDevice {
}
