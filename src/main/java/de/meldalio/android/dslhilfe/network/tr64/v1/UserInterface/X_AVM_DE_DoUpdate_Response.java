/*
 * Maps the reply to X_AVM-DE_DoUpdate. body holds MyBody, which holds the
 * X_AVM-DE_DoUpdateResponse values, and getResponseValues returns them or null when the body or
 * the response element is missing.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class X_AVM_DE_DoUpdate_Response extends BaseResponseUserInterface {

    public X_AVM_DE_DoUpdate_Response(){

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
        // Gives urn:dslforum-org:service:UserInterface:1#X_AVM-DE_DoUpdate.
        return BaseResponseUserInterface.USER_INTERFACE_SERVICE + "X_AVM-DE_DoUpdate";
    }

    public static class MyBody extends BaseResponse.Body{

        @Element(name = "X_AVM-DE_DoUpdateResponse", required = false)
        public MyResponseValues responseValues;

        public MyBody(){
        }
    }

    /**
     * Unknown elements are ignored, but both fields are required, so a response element that lacks
     * either one fails to parse. Both values stay raw strings.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues{

        @Element(name = "NewX_AVM-DE_UpdateState")
        public String newUpdateState;

        @Element(name = "NewUpgradeAvailable")
        public String newUpgradeAvailable;
    }

}
