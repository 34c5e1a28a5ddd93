/*
 * Maps the reply to IsFwUpgradeComplete as body, then MyBody, then the IsFwUpgradeCompleteResponse
 * values. getResponseValues returns those values, or null if either optional level is absent.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class IsFWUpgradeComplete_Response extends BaseResponseManagementServer {

    public IsFWUpgradeComplete_Response(){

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
        // Gives urn:dslforum-org:service:ManagementServer:1#IsFwUpgradeComplete, which follows the
        // element name the request writes rather than the class name.
        return BaseResponseManagementServer.MANAGEMENT_SERVER_SERVICE + "IsFwUpgradeComplete";
    }

    public static class MyBody extends BaseResponse.Body{

        @Element(name = "IsFwUpgradeCompleteResponse", required = false)
        public MyResponseValues responseValues;

        public MyBody(){
        }
    }

    public static class MyResponseValues extends BaseResponse.ResponseValues{

        /**
         * This field is required, so a response element without NewFWUpgradeCompleteState fails to
         * parse; the state stays an uninterpreted string.
         */
        @Element(name = "NewFWUpgradeCompleteState")
        public String newFWUpgradeCompleteState;
    }

}
