/*
 * A TextWatcher that, on every text change, tells its callback whether the text now has at least
 * _minLength characters.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Dieser TextWatcher überwacht ANZAHL an Charaktere in einem Textfeld und gibt zurück,
 * ob die Anzahl Charaktere einem gegebenen Minimum erreicht haben.
 */
public class MinTextLengthWatcher implements TextWatcher
{
    public interface MinTextLengthWatcherCallback
    {
        public void minTextLengthReached(boolean isMinTextLengthReached);
    }

    private int _minLength;
    private MinTextLengthWatcherCallback _callback;

    public MinTextLengthWatcher(int minLength, MinTextLengthWatcherCallback callback)
    {
        _minLength = minLength;
        _callback = callback;
    }

    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count)
    {
        // Reported on every change, not only when the threshold is crossed. With a minimum of 8,
        // typing the 7th character reports false and the 8th reports true.
        final boolean isMinTextLengthReached = s.toString().length() >= _minLength;

        // A null callback is allowed, and the check then has no effect.
        if (_callback != null)
        {
            _callback.minTextLengthReached(isMinTextLengthReached);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }
}
