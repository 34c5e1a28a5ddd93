/*
 * Builds the SOAP request for the X_VoIP DeleteVoIPEntry action. The constructor wraps the table
 * index in a Body, which nests it under the action element in the X_VoIP namespace with prefix u.
 * Serialization therefore yields s:Envelope, then s:Body, then u:DeleteVoIPEntry, then
 * NewVoIPTableIndex.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class DeleteVoIPEntry extends BaseRequest {
	// Context: urn:dslforum-org:service:X_VoIP:1#DeleteVoIPEntry

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body;

	public static class VoIPTableIndex {
		/**
		 * Required element; the index is sent as given, with no parsing or range check here.
		 */
		@Element(name = "NewVoIPTableIndex")
		public String newVoIPTableIndex;

		public VoIPTableIndex(String newVoIPTableIndex) {
			this.newVoIPTableIndex = newVoIPTableIndex;
		}
	}

	public static class Body {
		@Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
		@Element(name = "DeleteVoIPEntry")
		VoIPTableIndex voIPTableIndex;

		public Body(String newVoIPTableIndex) {
			this.voIPTableIndex = new VoIPTableIndex(newVoIPTableIndex);
		}
	}

	public DeleteVoIPEntry(String newVoIPTableIndex) {

		body = new Body(newVoIPTableIndex);
	}

}
