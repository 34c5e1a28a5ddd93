/*
 * Builds the SOAP request for X_AVM-DE_GetOnlineMonitor, the one request here that carries an
 * argument. The constructor wraps the given index in a NewIndex inside Body, giving the nesting
 * Envelope, Body, action element, then NewSyncGroupIndex.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
public class X_AVM_DE_GetOnlineMonitor extends BaseRequest {

    @Element(name="Body", required=false)
    @Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
    public Body body;


    /**
     * The body is created here rather than at its declaration because it needs the index, which is
     * passed through as text without parsing.
     */
    public X_AVM_DE_GetOnlineMonitor(String index) {
        body = new Body(index);
    }


    private static class NewIndex {
        @Element(name = "NewSyncGroupIndex", required = true)
        String value;

        public NewIndex(String value) {
             this.value = value;
        };
    }

    private static class Body {
        public Body(String index) {
            newIndex = new NewIndex(index);
        };

        /**
         * The NewIndex object is written as the action element itself, so its NewSyncGroupIndex
         * field becomes the action's only child.
         */
        @Element(name = "X_AVM-DE_GetOnlineMonitor", required = true)
        @Namespace(reference = "urn:dslforum-org:service:WANCommonInterfaceConfig:1", prefix = "u")
        NewIndex newIndex;
    }


}
