/*
 * Changeable state of one Wi-Fi channel bar: its number, a disorder value, and optimal and enabled
 * flags. The channel adapter reads these when binding, and its enableChannel method sets the
 * enabled flag.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class WlanChannelItem {

    private int number;
    private int disorder;
    private boolean optimal;
    /**
     * The channel adapter treats enabled as stronger than optimal when it chooses how to draw the
     * bar.
     */
    private boolean enabled;

    public WlanChannelItem(int number, int disorder, boolean optimal, boolean enabled) {
        this.number = number;
        this.disorder = disorder;
        this.optimal = optimal;
        this.enabled = enabled;
    }

    public void setDisorder(int disorder) {
        this.disorder = disorder;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getNumber() {
        return number;
    }

    public int getDisorder() {
        return disorder;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
