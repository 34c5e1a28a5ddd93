package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * One measured value of a speed test: the number, its icon and its unit.
 */
public class SpeedtestResultItem {

    private String speed;
    private final int iconRes;
    private String units;

    public SpeedtestResultItem(String speed, int iconRes, String units) {
        this.speed = speed;
        this.iconRes = iconRes;
        this.units = units;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
