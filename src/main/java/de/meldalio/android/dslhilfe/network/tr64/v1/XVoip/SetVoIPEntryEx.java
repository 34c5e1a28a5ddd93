/*
 * Builds the SOAP request for the X_VoIP SetVoIPEntryEx action. It sends the index, provider,
 * username, password, number, registrar, registrar port and STUN server for one VoIP entry. The
 * constructor passes its five arguments through Body into VoIPEntryEx. VoIPEntryEx fills the
 * remaining fields from fixed defaults and NetworkConstants, and appends a suffix to the username.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetVoIPEntryEx extends BaseRequest {
	// Context: urn:dslforum-org:service:X_VoIP:1#SetVoIPEntryEx

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body;

	public static class VoIPEntryEx {
		@Element(name = "NewVoIPTableIndex")
		public  String	newVoIPTableIndex;
		/**
		 * These field defaults are assigned before the constructor body runs, and the constructor
		 * never overwrites them. Unless they are changed afterwards through the public fields, the
		 * three defaults are the values sent.
		 */
		@Element(name = "NewVoIPProvider")
		public  String	newVoIPProvider = "Anderer";
		@Element(name = "NewVoIPUsername")
		public  String	newVoIPUsername;
		@Element(name = "NewVoIPPassword")
		public  String	newVoIPPassword;
		@Element(name = "NewVoIPNumber")
		public  String	newVoIPNumber;
		@Element(name = "NewVoIPRegistrar")
		public  String	newVoIPRegistrar;
		@Element(name = "NewVoIPRegistrarPort")
		public  String	newVoIPRegistrarPort = "5060";
		/**
		 * Read from NetworkConstants anew for each instance, at construction time.
		 */
		@Element(name = "NewVoIPSTUNServer")
		public  String	newVoIPSTUNServer = NetworkConstants.getVoipStun();

		public VoIPEntryEx(String newVoIPTableIndex, String newVoIPUsername, String newVoIPPassword, String newVoIPNumber, String newVoIPRegistrar) {
			this.newVoIPTableIndex = newVoIPTableIndex;
			// The caller's value is only a prefix, and the suffix from NetworkConstants is
			// appended to it. Through string concatenation, a null prefix becomes the text "null"
			// followed by the suffix.
			this.newVoIPUsername = newVoIPUsername + NetworkConstants.getVoipUsernameSuffix();
			this.newVoIPPassword = newVoIPPassword;
			this.newVoIPNumber = newVoIPNumber;
			this.newVoIPRegistrar = newVoIPRegistrar;
		}
	}

	public static class Body {
		@Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
		@Element(name = "SetVoIPEntryEx")
		VoIPEntryEx voIPEntryEx;

		public Body(String newVoIPTableIndex, String newVoIPUsername, String newVoIPPassword, String newVoIPNumber, String newVoIPRegistrar) {
			this.voIPEntryEx = new VoIPEntryEx(newVoIPTableIndex, newVoIPUsername, newVoIPPassword, newVoIPNumber, newVoIPRegistrar);
		}
	}

	/**
	 * newVoIPUsernamePrefix is passed into the username parameter of VoIPEntryEx, where the suffix
	 * is added.
	 */
	public SetVoIPEntryEx(String newVoIPTableIndex, String newVoIPUsernamePrefix, String newVoIPPassword, String newVoIPNumber, String newVoIPRegistrar) {

		body = new Body(newVoIPTableIndex, newVoIPUsernamePrefix, newVoIPPassword, newVoIPNumber, newVoIPRegistrar);
	}
}
