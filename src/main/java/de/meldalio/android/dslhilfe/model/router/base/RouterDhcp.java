/*
 * Serializable holder for three public DHCP fields that are read and written directly, without
 * accessors.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import java.io.Serializable;

public class RouterDhcp implements Serializable {

	public String domainName;
	public String ipRouters;
	public boolean dhcpServerEnable;
	
}
