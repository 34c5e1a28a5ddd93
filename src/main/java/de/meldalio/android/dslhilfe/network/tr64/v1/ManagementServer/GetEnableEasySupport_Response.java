/*
 * Maps the reply to GetEnableEasySupport. body holds MyBody, which holds the
 * GetEnableEasySupportResponse values, and getResponseValues returns those values or null when the
 * body or the response element is missing.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class GetEnableEasySupport_Response extends BaseResponseManagementServer {

    public GetEnableEasySupport_Response(){

    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public MyBody body;

    @Override
    public MyBody getBody(){
        return body;
    }

    @Override
    public MyResponseValues getResponseValues(){
        return (body != null) ? body.responseValues : null;
    }

    public static String getActionUrl(){
        // Gives urn:dslforum-org:service:ManagementServer:1#GetEnableEasySupport.
        return BaseResponseManagementServer.MANAGEMENT_SERVER_SERVICE + "GetEnableEasySupport";
    }

    public static class MyBody extends BaseResponse.Body{

        @Element(name = "GetEnableEasySupportResponse", required = false)
        public MyResponseValues responseValues;

        public MyBody(){
        }
    }

    public static class MyResponseValues extends BaseResponse.ResponseValues{

        @Element(name = "NewEasySupportState")
        public String newEasySupportState;
    }

}
