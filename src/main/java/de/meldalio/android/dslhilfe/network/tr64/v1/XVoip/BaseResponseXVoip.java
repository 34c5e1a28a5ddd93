/*
 * Shared base for X_VoIP responses, holding the service prefix that their action URLs append an
 * action name to.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseXVoip extends BaseResponse {
	public final static String XVoip_SERVICE = "urn:dslforum-org:service:X_VoIP:1#";
}
