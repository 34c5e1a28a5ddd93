package de.meldalio.android.dslhilfe.network.tr64.v2;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.Fault;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Reply of a v2 router to any of its requests. Only the element of the request's own reply is
 * filled; on a fault only fault is. Non-strict, so a header and unknown elements are skipped.
 */
@Root(name = "Envelope", strict = false)
@Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE)
public class Response {

    public static final String SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String CWMP = "urn:dslforum-org:cwmp-1-0";

    @Element(name = "Body", required = false)
    public Body body;

    public static String getParameterValuesActionUrl() {
        return CWMP + "#GetParameterValues";
    }

    public static String setParameterValuesActionUrl() {
        return CWMP + "#SetParameterValues";
    }

    public static String addObjectActionUrl() {
        return CWMP + "#AddObject";
    }

    public static String deleteObjectActionUrl() {
        return CWMP + "#DeleteObject";
    }

    @Root(strict = false)
    public static class Body {
        @Element(name = "GetParameterValuesResponse", required = false)
        public GetParameterValuesResponse getParameterValuesResponse;

        @Element(name = "SetParameterValuesResponse", required = false)
        public SetParameterValuesResponse setParameterValueResponse;

        @Element(name = "AddObjectResponse", required = false)
        public AddObjectResponse addObjectResponse;

        @Element(name = "DeleteObjectResponse", required = false)
        public DeleteObjectResponse deleteObjectResponse;

        /**
         * Filled only when the router answers with a fault; its detail carries the code.
         */
        @Element(name = "Fault", required = false)
        public Fault fault;
    }

    @Root(strict = false)
    public static class GetParameterValuesResponse {
        /**
         * Null when the reply has no ParameterList.
         */
        @ElementList(name = "ParameterList", entry = "ParameterValueStruct", required = false)
        public List<ParameterValueStruct> parameterList;

        /**
         * Name to value. A repeated name keeps the last value; a reply without list gives an empty
         * map.
         */
        public HashMap<String, String> createMap() {
            HashMap<String, String> map = new HashMap<>();
            if (parameterList != null) {
                for (ParameterValueStruct parameter : parameterList) {
                    map.put(parameter.name, parameter.value);
                }
            }
            return map;
        }
    }

    @Root(strict = false)
    public static class ParameterValueStruct {
        @Element(name = "Name", required = false)
        public String name;

        @Element(name = "Value", required = false)
        public String value;
    }

    @Root(strict = false)
    public static class SetParameterValuesResponse {
        @Element(name = "Status", required = false)
        private String status;

        public String getStatus() {
            return status;
        }
    }

    @Root(strict = false)
    public static class AddObjectResponse {
        @Element(name = "InstanceNumber", required = false)
        private String instanceNumber;

        public String getInstanceNumber() {
            return instanceNumber;
        }
    }

    @Root(strict = false)
    public static class DeleteObjectResponse {
        @Element(name = "Status", required = false)
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
