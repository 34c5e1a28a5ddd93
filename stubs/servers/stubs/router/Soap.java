// Part of the stand-in home router (not part of the app): reading SOAP requests and writing SOAP
// replies and faults.
package stubs.router;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A SOAP request as the stand-in sees it: the action (local name of the first element in Body),
 * its direct child values by local name, and the parsed document for requests with structure.
 */
final class Soap {

    final String action;
    final Map<String, String> arguments = new LinkedHashMap<>();
    final Element actionElement;

    private Soap(String action, Element actionElement) {
        this.action = action;
        this.actionElement = actionElement;
    }

    static Soap parse(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new ByteArrayInputStream(body));
        // The Body is found by local name alone, so the envelope namespace is never checked and
        // any Header is skipped, while a SOAP 1.1 endpoint answers a wrong envelope namespace with
        // a VersionMismatch fault.
        Element bodyElement = firstChild(document.getDocumentElement(), "Body");
        if (bodyElement == null) {
            throw new IllegalArgumentException("no SOAP Body");
        }
        Element actionElement = firstElement(bodyElement);
        if (actionElement == null) {
            throw new IllegalArgumentException("empty SOAP Body");
        }
        Soap soap = new Soap(localName(actionElement), actionElement);
        for (Node n = actionElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                // Only the action element's direct children become arguments, each flattened to
                // its text content, and a repeated name keeps only its last value.
                soap.arguments.put(localName(n), n.getTextContent());
            }
        }
        return soap;
    }

    static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName().replaceFirst("^.*:", "");
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static Element firstChild(Node parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * TR-064 reply: &lt;u:ActionResponse xmlns:u="serviceType"&gt; with one element per value.
     */
    static byte[] tr64Response(String serviceType, String responseElement, Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\"?>\n")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">")
                .append("<s:Body><u:").append(responseElement).append(" xmlns:u=\"").append(serviceType).append("\">");
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        sb.append("</u:").append(responseElement).append("></s:Body></s:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * UPnP fault as TR-064 devices send it (with HTTP 500).
     */
    static byte[] upnpFault(int errorCode, String description) {
        String xml = "<?xml version=\"1.0\"?>\n"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring>"
                + "<detail><UPnPError xmlns=\"urn:dslforum-org:control-1-0\"><errorCode>" + errorCode + "</errorCode>"
                + "<errorDescription>" + escape(description) + "</errorDescription></UPnPError></detail>"
                + "</s:Fault></s:Body></s:Envelope>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static final String CWMP_ENVELOPE_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<soap-env:Envelope xmlns:soap-env=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:soap-enc=\"http://schemas.xmlsoap.org/soap/encoding/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:cwmp=\"urn:dslforum-org:cwmp-1-0\"><soap-env:Body>";
    private static final String CWMP_ENVELOPE_END = "</soap-env:Body></soap-env:Envelope>";

    static byte[] cwmpResponse(String inner) {
        return (CWMP_ENVELOPE_START + inner + CWMP_ENVELOPE_END).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * CWMP fault (with HTTP 500): FaultCode in the detail, e.g. 9005 invalid parameter name.
     */
    static byte[] cwmpFault(int faultCode, String faultString) {
        return cwmpResponse("<soap-env:Fault><faultcode>Client</faultcode><faultstring>CWMP fault</faultstring>"
                + "<detail><cwmp:Fault><FaultCode>" + faultCode + "</FaultCode><FaultString>" + escape(faultString)
                + "</FaultString></cwmp:Fault></detail></soap-env:Fault>");
    }
}
