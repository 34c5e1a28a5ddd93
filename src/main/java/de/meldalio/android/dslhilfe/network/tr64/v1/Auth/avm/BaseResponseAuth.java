package de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

/**
 * Base Soap response object for the AVM_Auth service.
 */
public abstract class BaseResponseAuth extends BaseResponse {
    /**
     * The service identifier for the AVM_Auth service.
     */
    public static final String AUTH_SERVICE = "urn:dslforum-org:service:X_AVM-DE_Auth:1#";
}
