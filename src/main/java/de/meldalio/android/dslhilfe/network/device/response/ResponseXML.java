/*
 * Maps a SOAP response envelope onto Java objects using the Simple XML framework. The envelope
 * holds a Body, which holds an optional fault, an optional parameter-value list and an optional
 * set-status. Which of these is non-null after parsing tells what kind of reply arrived.
 * GetParameterValuesResponse.createMap flattens the returned name/value pairs into a lookup table.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Base object for parsing responses
 */
@NamespaceList({
		@Namespace(reference = "http://schemas.xmlsoap.org/soap/encoding/", prefix = "SOAP-ENV"),
		@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "SOAP-ENV"),
		@Namespace(reference = "urn:telekom-de:totr64-2-n", prefix = "u"),
		@Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
		@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")
})
@Root(name = "Envelope")
public class ResponseXML {

	// Required, so an envelope without a Body fails to deserialize.
	@Element(name = "Body")
	public Body body;

	// Non-strict, so child elements not declared here are skipped instead of failing the parse.
	@Root(strict = false)
	public static class Body {
		@Element(name = "Fault", required = false)
		public Fault fault;

		@Element(name = "GetParameterValuesResponse", required = false)
		public GetParameterValuesResponse getParameterValuesResponse;

		@Element(name = "SetParameterValuesResponse", required = false)
		public SetParameterValueResponse setParameterValueResponse;
	}

	public static class Fault {
		/**
		 * The union accepts either capitalisation of the element, so both spellings fill the same
		 * field.
		 */
		@ElementUnion({
				@Element(name = "FaultCode", required = true),
				@Element(name = "faultcode", required = true)
		})
		private String faultcode;

		/**
		 * Read from the Fault element nested inside the first detail child, which carries its own
		 * code and string.
		 */
		@Element(name = "Fault")
		@Path("detail[1]")
		public FaultDetail detail;

		@ElementUnion({
				@Element(name = "FaultString", required = true),
				@Element(name = "faultstring", required = true)
		})
		public String faultstring;

	}

	// Non-strict, so extra elements inside the nested fault are ignored.
	@Root(strict = false)
	public static class FaultDetail {
		@Element(name = "FaultCode")
		public String faultCode;

		@Element(name = "FaultString")
		public String faultString;
	}

	public static class GetParameterValuesResponse {
		@ElementList(name = "ParameterList")
		public List<ParameterValueStruct> parameterList;

		/**
		 * Builds a name-to-value map from the parsed list. On duplicate names the later entry
		 * wins: entries (X, 1) then (X, 2) give {X=2}. Values may be null because Value is
		 * optional.
		 */
		public HashMap<String, String> createMap() {
			HashMap<String, String> map = new HashMap<>(parameterList.size());

			for (ParameterValueStruct v : parameterList)
				map.put(v.name, v.value);

			return map;
		}
	}

	public static class ParameterValueStruct {
		@Element(name = "Name")
		public final String name;

		@Element(name = "Value", required = false)
		public final String value;

		/**
		 * The constructor parameters repeat the element names so Simple can create the object
		 * through this constructor, setting its final fields.
		 */
		public ParameterValueStruct(@Element(name = "Name") String name, @Element(name = "Value") String value) {
			this.name = name;
			this.value = value;
		}
	}

	public static class SetParameterValueResponse {
		/**
		 * Optional, so getStatus returns null when the reply has no Status element.
		 */
		@Element(name = "Status", required = false)
		String status;

		public String getStatus() {
			return status;
		}
	}
}
