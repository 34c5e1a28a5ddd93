/*
 * Parses the reply of the X_AVM-DE_GetNumbers action, whose NewNumberList element holds an escaped
 * XML document as its text. Simple XML builds NumberList from that text through its @Text
 * constructor. That constructor runs a second Persister pass, turning the inner List of Item
 * entries into GetNumbersEntry objects. getResponseValues walks the envelope, Body and response
 * element, and returns null when the Body is absent.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.BaseResponseXVoip;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Persister;

public class GetNumbers_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_GetNumbers";
    }

    @ElementList(name = "List")
    public static class ItemList {
        /**
         * Inline and optional, so an inner List without Item children leaves items null rather
         * than empty.
         */
        @ElementList(entry = "Item", inline=true, required = false)
        public List<GetNumbersEntry> items;
    }

    public static class NumberList {
        @Text
        String text;
        public ItemList itemList;

        // The element text is itself an XML document holding the number list
        public NumberList(@Text String value) {
            Serializer serializer = new Persister();
            try {
                itemList = serializer.read(ItemList.class, value);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(required = false, name = "NewNumberList")
        public NumberList numberList;
    }

    @Root(strict = false)
    public static class MyBody extends Body {
        @Element(required = false, name = "X_AVM-DE_GetNumbersResponse")
        public MyResponseValues responseValues;
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        return body != null ? body.responseValues : null;
    }
}
