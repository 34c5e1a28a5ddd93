/*
 * Holds the UserInterface service URN, ending in #, which this service's request and response
 * classes share.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseUserInterface extends BaseResponse {

    public static final String USER_INTERFACE_SERVICE = "urn:dslforum-org:service:UserInterface:1#";
}
