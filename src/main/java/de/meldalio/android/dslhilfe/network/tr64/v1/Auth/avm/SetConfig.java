/*
 * Builds the SOAP envelope that asks the auth service to log in or out. The constructor turns the
 * chosen ACTION into an Action wrapper inside Body. Simple XML writes that as a SetConfig element
 * in the u namespace holding a NewAction child with the action's lowercase string. No header is
 * written.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Use to set the configuration of the authentication service.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetConfig extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public SetConfig(SetConfig.ACTION action) {
        this.body = new SetConfig.Body(action);
    }

    /**
     * Set of possible actions for this endpoint to pass to avoid magic values.
     */
    public enum ACTION {

        LOGIN ("login"),
        LOGOUT ("logout"),
        ;

        private final String action;

        ACTION(String action) {
            this.action = action;
        }
    }

    private static class Action {
        @Element(name = "NewAction")
        String action;

        public Action(SetConfig.ACTION action) {
            // A nested class may read the enum's private string, so LOGIN becomes "login" in the
            // XML.
            this.action = action.action;
        }
    }

    public static class Body {
        @Element(name = "SetConfig")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:X_AVM-DE_Auth:1")
        Action action;

        public Body(SetConfig.ACTION action) {
            this.action = new SetConfig.Action(action);
        }
    }
}
