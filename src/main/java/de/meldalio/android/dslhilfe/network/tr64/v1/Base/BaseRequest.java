/*
 * Common base for SOAP request envelopes. Each constructor run sets the envelope's encodingStyle
 * attribute and updates the shared auth flag from the subclass's IRequestPolicy annotation.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Base;

import de.meldalio.android.dslhilfe.network.interfaces.IRequestPolicy;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;

public abstract class BaseRequest {
    /**
     * Static, so all requests share one flag; each construction overwrites it with the policy of
     * the request built last.
     */
    public static boolean authRequired = true;

    @Attribute(name = "encodingStyle", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public String encodingStyle;

    public BaseRequest() {
        if (this.getClass().getAnnotation(IRequestPolicy.class) != null)
            authRequired = ((IRequestPolicy)this.getClass().getAnnotation(IRequestPolicy.class)).value();
        else
            authRequired = true; //default to auth required

        this.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    }
}
