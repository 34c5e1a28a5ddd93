/*
 * Holds one public string, act, which toString shows after a fixed label.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

public class NewToken{

        public String toString()
        {
            return "New Token: " + act;
        }

        public String act ;
    }
