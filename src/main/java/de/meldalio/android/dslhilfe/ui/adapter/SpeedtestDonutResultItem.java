/*
 * Mutable holder of an icon resource, a percentage string and a title string;
 * SpeedtestDonutResultAdapter parses the percentage as an int, so it must hold a whole number.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class SpeedtestDonutResultItem {

	private int iconRes;
	private String percentage, percentageTitle;

	public SpeedtestDonutResultItem(int iconRes, String percentage, String percentageTitle) {
		this.iconRes = iconRes;
		this.percentage = percentage;
		this.percentageTitle = percentageTitle;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public void setPercentageTitle(String percentageTitle) {
		this.percentageTitle = percentageTitle;
	}

	public int getIcon() {
		return iconRes;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPercentageTitle() {
        return percentageTitle;
    }
}
