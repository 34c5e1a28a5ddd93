/*
 * Represents the reply to SetEnableEasySupport, from which the code reads no values, so body keeps
 * the plain BaseResponse.Body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class SetEnableEasySupport_Response extends BaseResponseManagementServer {

    public SetEnableEasySupport_Response(){

    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public BaseResponse.Body body;

    @Override
    public BaseResponse.Body getBody(){
        return body;
    }

    @Override
    public BaseResponse.ResponseValues getResponseValues(){
        // Always null, because no result values are mapped for this action.
        return null;
    }

    public static String getActionUrl(){
        // Gives urn:dslforum-org:service:ManagementServer:1#SetEnableEasySupport.
        return BaseResponseManagementServer.MANAGEMENT_SERVER_SERVICE + "SetEnableEasySupport";
    }

}
