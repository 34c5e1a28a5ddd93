/*
 * Four security modes, OPEN, WEP, PSK and EAP, as plain constants with no data or behavior.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

public enum SecurityMode {
	OPEN,
	WEP,
	PSK,
	EAP
}
