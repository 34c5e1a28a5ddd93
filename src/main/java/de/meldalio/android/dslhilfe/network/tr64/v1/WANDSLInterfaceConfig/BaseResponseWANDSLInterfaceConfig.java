/*
 * Shared parent for WANDSLInterfaceConfig responses; it holds the service URN, ending in '#', onto
 * which response classes append an action name.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLInterfaceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseWANDSLInterfaceConfig extends BaseResponse
{
	// -----------------------------------------------
	// Constants
	// -----------------------------------------------
	
	public static final String WANDSL_INTERFACE_CONFIG_SERVICE = "urn:dslforum-org:service:WANDSLInterfaceConfig:1#";
}
