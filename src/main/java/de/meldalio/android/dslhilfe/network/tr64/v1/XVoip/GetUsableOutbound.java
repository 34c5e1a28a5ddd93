/*
 * Builds the SOAP request for the X_VoIP GetUsableOutbound action from one table index. The
 * constructor creates the Body, which places a VoIPTableIndex under the u-prefixed action element.
 * That object's single field becomes the NewUsableTableIndex parameter.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetUsableOutbound extends BaseRequest {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetUsableOutbound

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body;

	public static class VoIPTableIndex {
		/**
		 * Required element; the index string is passed through unchanged, with no validation here.
		 */
		@Element(name = "NewUsableTableIndex")
		public  String newUsableTableIndex;

		public VoIPTableIndex(String newUsableTableIndex) {
			this.newUsableTableIndex = newUsableTableIndex;
		}
	}

	public static class Body {
		@Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
		@Element(name = "GetUsableOutbound")
		VoIPTableIndex voIPTableIndex;

		public Body(String newUsableTableIndex) {
			this.voIPTableIndex = new VoIPTableIndex(newUsableTableIndex);
		}
	}

	/**
	 * The index goes straight into the Body, so the request is fully built once this constructor
	 * returns.
	 */
	public GetUsableOutbound(String newUsableTableIndex) {

		body = new Body(newUsableTableIndex);
	}
}
