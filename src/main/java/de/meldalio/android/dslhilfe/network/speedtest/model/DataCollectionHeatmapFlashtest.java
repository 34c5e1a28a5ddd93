/*
 * Plain pair of two strings, crt and mid, set once in the constructor and exposed only through
 * getters, with no setters.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

public class DataCollectionHeatmapFlashtest {

    private String crt;

    private String mid;

    public DataCollectionHeatmapFlashtest(String crt, String mid) {
        this.crt = crt;
        this.mid = mid;
    }

    public String getCrt() {
        return crt;
    }

    public String getMid() {
        return mid;
    }
}
