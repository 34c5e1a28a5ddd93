/*
 * Html.TagHandler that renders tags whose name starts with "para" as indented, bulleted
 * paragraphs. An opening tag pushes a new margin span and bullet span onto two parallel stacks and
 * marks the position with zero-width SPAN_MARK_MARK spans. The closing tag pops the newest pair
 * and stretches it from the marked start to the current end, so nested tags close innermost first.
 * Other tags are ignored here.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.XMLReader;

public class SettingsPrivacyHtmlTagHandler implements Html.TagHandler {

    /**
     * Parallel to bulletStack: entries at the same index belong to the same open tag.
     */
    private List<Object> formatStack = new LinkedList<Object>();

    private List<Object> bulletStack = new LinkedList<Object>();

    Context context;

    public SettingsPrivacyHtmlTagHandler(Context context) {
        this.context = context;
    }

    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ((tag.startsWith("para"))) {
            processBullet(opening, output);
        }
    }

    /**
     * Returns the newest span of the given kind whose flags are exactly SPAN_MARK_MARK, scanning
     * the returned array from its end; returns null if there is none.
     */
    private Object getLast(Editable text, Class kind) {

        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }

    private void applySpan(Editable text, int len, int where) {
        // A closing tag with nothing pending is ignored.
        if (formatStack.isEmpty()) {
            return;
        }

        // Both stacks are taken from the tail, so a closing tag uses the newest pending pair.
        Object format = formatStack.remove(formatStack.size() - 1);
        Object bullet = bulletStack.remove(bulletStack.size() - 1);
        // Finds the zero-width marker left by the matching opening tag to learn where the
        // paragraph began.
        Object obj = getLast(text, format.getClass());
        int start = text.getSpanStart(obj);
        text.removeSpan(obj);

        // An empty paragraph, whose start equals the current length, gets no spans.
        if (start != len) {
            text.setSpan(bullet, start, len, where);
            text.setSpan(format, start, len, where);
        }
    }

    private void processBullet(boolean opening, Editable output) {
        int len = output.length();
        if (opening) {
            // Margin of 50 px for the first and following lines; the bullet gap is 2 px.
            Object obj = new LeadingMarginSpan.Standard(50, 50);
            Object bullet = new BulletSpan(2);
            formatStack.add(obj);
            bulletStack.add(bullet);
            output.setSpan(bullet, len, len, Spannable.SPAN_MARK_MARK);
            output.setSpan(obj, len, len, Spannable.SPAN_MARK_MARK);
        } else {
            applySpan(output, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

}
