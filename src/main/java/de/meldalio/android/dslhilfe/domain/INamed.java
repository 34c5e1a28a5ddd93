package de.meldalio.android.dslhilfe.domain;

/*
 * All things which have an name like Objects which should be displayed in an list.
 */
public interface INamed
{
    /**
     * Text shown for the item in a list. Checklist takes it from its module title, and Device
     * returns its stored name.
     */
    public String getName();
}
