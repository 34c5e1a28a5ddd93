package de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Get current authentication state of the session.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetState extends BaseRequest {
    @Element(name = "Header", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Header header;

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    /**
     * The header is added only for a non-empty session id. With null or "" it stays null, and
     * because Header is optional no s:Header element is written.
     */
    public GetState(@Nullable String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            this.header = new GetState.Header(sessionId);
        }

        this.body = new GetState.Body();
    }

    private static class Header {

        @Element(name = "token")
        @Namespace(prefix = "avm", reference = "avm.de")
        Token token;

        public Header(String sessionId) {
            this.token = new Token(sessionId);
        }
    }

    private static class Token {
        @Text
        public String token;

        /**
         * This field is never assigned, so the empty default applies and s:mustUnderstand is
         * always written as "1".
         */
        @Attribute(name = "s:mustUnderstand", empty = "1")
        String mustUnderstand;

        public Token(String sessionId) {
            this.token = sessionId;
        }
    }

    public static class Body {
        @Element(name = "GetState")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:X_AVM-DE_Auth:1")
        String value;

        /**
         * The empty string makes u:GetState serialize as an empty element: the action with no
         * arguments.
         */
        public Body() {
            value = "";
        }
    }

    /**
     * Helper enumeration for the state values.
     */
    public enum STATE {
        DISABLED("disabled"), //the authentication is disabled
        WAITINGFORAUTH("waitingforauth"), //waiting of results for the current authentication methods
        ANOTHERAUTHPROCESS("anotherauthprocess"), //case: auth is still running but unfold user interface
        AUTHENTICATED("authenticated"), //successfully authenticated procedure
        STOPPED("stopped"), //user cancelled authentication procedure
        BLOCKED("blocked"), //too many failed login attempts (temporarily blocked)
        FAILURE("failure"); //unknown failure

        private final String state;

        STATE(String state) {
            this.state = state;
        }

        /**
         * Retrieve matching value type for a given enumeration identifier.
         */
        public static STATE getValue(String stateName) {
            // Null, empty and unknown names all map to FAILURE, so callers never get null back.
            if (TextUtils.isEmpty(stateName))
                return STATE.FAILURE;

            for (STATE state : values()) {
                // This compares against the constant name, ignoring case, not against the state
                // field. "authenticated" matches AUTHENTICATED only because each state string is
                // its constant name in lower case.
                if (state.toString().equalsIgnoreCase(stateName))
                    return state;
            }

            return STATE.FAILURE;
        }
    }
}
