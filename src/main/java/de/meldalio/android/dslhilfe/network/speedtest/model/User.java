/*
 * Holds public strings rlm and nme, which toString joins into one line.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

public class User{

    public String toString()
    {
        return "rlm " + rlm + " | nme: " + nme;
    }
    public String rlm;
    public String nme;
}
