/*
 * Html.TagHandler that turns the custom beginList and listElement tags into bulleted paragraphs.
 * Opening a list appends a blank-line break and pushes the tag on a parent stack. Closing a list
 * element appends another break and covers the text since the previous break with a bullet span in
 * the configured colour. It then halves the size of the trailing newline.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.BulletSpanWithRadius;

import java.util.Vector;

import org.xml.sax.XMLReader;

public class TipsAndTricksHtmlTagHandler implements Html.TagHandler
{
    Context context;
    private int bulletColor;

    public TipsAndTricksHtmlTagHandler(Context context)
    {
        this.context = context;
        this.bulletColor = ContextCompat.getColor(context, R.color.dt_gray_128);
    }

    public TipsAndTricksHtmlTagHandler(Context context, int usedBulletColorResource)
    {
        this.context = context;
        this.bulletColor = ContextCompat.getColor(context, usedBulletColorResource);
    }

    private int mListItemCount = 0;
    private Vector<String> mListParents = new Vector<String>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
    {
        if (tag.equals("beginList"))
        {
            if (opening)
            {
                mListParents.add(tag);
                handleOpeningList(output);
            }
            else
            {
                mListParents.remove(tag);
            }

            // Reset the list item count back to zero
            mListItemCount = 0;
        }
        else if (tag.equals("listElement"))
        {
            if (!opening)
            {
                handleListTag(output);
            }
        }
    }

    /**
     * Walks the spans from last to first and returns the latest one whose flags are exactly
     * SPAN_MARK_MARK, or null when none match.
     */
    private Object getLast(Editable text, Class kind)
    {
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0)
            return null;

        for (int i = objs.length; i > 0; i--)
        {
            if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK)
                return objs[i - 1];
        }
        return null;
    }

    private void handleOpeningList(Editable output)
    {
        output.append("\n\n");
    }

    private void handleListTag(Editable output)
    {
        if (mListParents.lastElement().equals("beginList"))
        {
            output.append("\n\n");

            String[] split = output.toString().split("\n\n");

            int len = split.length;
            // split drops the trailing empty strings, so the last piece is the item just closed,
            // and adding 2 covers its appended break. For example, item text "abc" gives lastLen
            // 5, so the bullet span covers "abc\n\n".
            int lastLen = split[len - 1].length() + 2;
            int bulletGap = (int) context.getResources().getDimension(R.dimen.BU);

            output.setSpan(new BulletSpanWithRadius((int) context.getResources().getDimension(R.dimen.BUQuarter), bulletGap,
                    bulletColor, bulletGap), output.length()
                    - lastLen, output.length(), 0);

            // Shrink the trailing line break of the list item to half size
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
            output.setSpan(relativeSizeSpan, output.length() - 1, output.length(), 0);
        }
    }
}
