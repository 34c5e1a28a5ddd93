/*
 * Serializes a WPS mode change, with an optional client PIN, into a SOAP envelope for the
 * X_AVM-DE_SetWPSConfig action on WLANConfiguration:2. The constructor passes both values through
 * Body into WPSParam. Simple XML writes WPSParam's fields as the children of
 * u:X_AVM-DE_SetWPSConfig.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class X_AVM_DE_SetWPSConfig_2 extends BaseRequest {

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body;

	/**
	 * Builds the X_AVM-DE_SetWPSConfig request on the WLANConfiguration:2 namespace. The client
	 * PIN element is optional, so a null PIN is allowed, while wpsType must be non-null.
	 */
	public X_AVM_DE_SetWPSConfig_2(FritzBoxRouter.WPSType wpsType, String clientPIN) {
		body = new Body(wpsType,clientPIN);
	}

	public static class WPSParam {
		/**
		 * This element is required; its text is whatever WPSType.toString returns for the chosen
		 * mode.
		 */
		@Element(name = "NewX_AVM-DE_WPSMode")
		public String wpsMode;
		/**
		 * This element is left out of the XML when the PIN is null.
		 */
		@Element(name = "NewX_AVM-DE_WPSClientPIN", required = false)
		public String clientPIN;

		public WPSParam(FritzBoxRouter.WPSType wpsMode, String clientPIN) {
			this.wpsMode = wpsMode.toString();
			this.clientPIN = clientPIN;
		}
	}


	public static class Body {
		/**
		 * The service number in this namespace must match the action the request is sent to.
		 */
		@Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:2", prefix = "u")
		@Element(name = "X_AVM-DE_SetWPSConfig")
		WPSParam wpsParam;

		public Body (FritzBoxRouter.WPSType wpsMode, String clientPIN) {
			this.wpsParam = new WPSParam(wpsMode,clientPIN);
		}

	}



}
