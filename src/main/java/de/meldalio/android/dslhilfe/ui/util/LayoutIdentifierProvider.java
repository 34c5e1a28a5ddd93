/*
 * Returns 4711, 4712 and so on, one higher per call, process-wide.
 */
package de.meldalio.android.dslhilfe.ui.util;

public class LayoutIdentifierProvider
{
    private static int _id = 4711;

    public static int getId()
    {
        return _id++;
    }
}
