/*
 * Sets up an AppCompatEditText in code so both constructors give it the same look: the input-field
 * selector background, equal padding on all sides, a visible cursor, single-line text without
 * suggestions, and a font resource string stored as the view tag.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import de.meldalio.android.dslhilfe.R;

public class TelekomStyledEditText extends AppCompatEditText
{
    public TelekomStyledEditText(Context context)
    {
        this(context, null);
    }

    public TelekomStyledEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
        final int padding = (int) getResources().getDimension(R.dimen.BUHalf);

        setBackgroundResource(R.drawable.selector_input_field);
        setPadding(padding, padding, padding, padding);

        setCursorVisible(true);

        setSingleLine(true);

        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        setTag(getResources().getString(R.string.FONT_TELEGROTESKSCREEN_REGULAR));
    }
}
