/*
 * Wraps non-empty HTML in body tags and renames ul and li tags to beginList and listElement. Null
 * or empty input returns null.
 */
package de.meldalio.android.dslhilfe.ui.util;

public class HtmlTagHandlerHelper {

    public static String prepareHTMLForTagHandling(String html) {
        if (html != null && !html.isEmpty()) {
            final StringBuilder bodyWrapper = new StringBuilder();
            bodyWrapper.append("<body>");
            bodyWrapper.append(html);
            bodyWrapper.append("</body>");
            // For example, "<ul><li>A</li></ul>" becomes
            // "<body><beginList><listElement>A</listElement></beginList></body>".
            return bodyWrapper.toString().replace("<ul", "<beginList").replace("</ul", "</beginList")
                    .replace("<li", "<listElement").replace("</li", "</listElement");
        } else{

            return null;
        }
    }
}
