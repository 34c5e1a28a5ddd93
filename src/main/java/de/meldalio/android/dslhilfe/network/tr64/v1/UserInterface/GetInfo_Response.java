/*
 * Maps the reply to UserInterface GetInfo. body holds MyBody, MyBody holds the GetInfoResponse
 * values, and getResponseValues returns them or null when a level is missing. getActionUrl gives
 * urn:dslforum-org:service:UserInterface:1#GetInfo.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetInfo_Response extends BaseResponseUserInterface {

    public GetInfo_Response(){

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
        return BaseResponseUserInterface.USER_INTERFACE_SERVICE + "GetInfo";
    }

    public static class MyBody extends BaseResponse.Body{

        @Element(name = "GetInfoResponse", required = false)
        public MyResponseValues responseValues;

        public MyBody(){
        }
    }

    /**
     * Every field is optional and unknown elements are ignored, so any subset of these values
     * parses. Absent values stay null, so callers must check each one before use, and all values
     * are kept as raw strings.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues{

        /**
         * The field names drop the X_AVM-DE_ part of the element names, here and for the next four
         * fields.
         */
        @Element(name = "NewX_AVM-DE_UpdateState", required = false)
        public String newUpdateState;

        @Element(name = "NewX_AVM-DE_InfoURL", required = false)
        public String newInfoURL;

        @Element(name = "NewX_AVM-DE_DownloadURL", required = false)
        public String newDownloadURL;

        @Element(name = "NewX_AVM-DE_Version", required = false)
        public String newVersion;

        @Element(name = "NewX_AVM-DE_LaborVersion", required = false)
        public String newLaborVersion;

        @Element(name = "NewPasswordRequired", required = false)
        public String newPasswordRequired;

        @Element(name = "NewPasswordUserSelectable", required = false)
        public String newPasswordUserSelectable;

        /**
         * The X_AVM-DE_DoUpdate reply maps the same element as a required field.
         */
        @Element(name = "NewUpgradeAvailable", required = false)
        public String newUpgradeAvailable;

        @Element(name = "NewWarrantyDate", required = false)
        public String newWarrantyDate;
    }

}
