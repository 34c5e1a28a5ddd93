/*
 * Shared parent for WANDSLLinkConfig responses, carrying the service URN with its trailing '#'
 * onto which response classes append an action name.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLLinkConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseWANDSLLinkConfig extends BaseResponse
{
	// -----------------------------------------------
	// Constants
	// -----------------------------------------------
	
	public static final String WANDSL_LINK_CONFIG_SERVICE = "urn:dslforum-org:service:WANDSLLinkConfig:1#";
}
