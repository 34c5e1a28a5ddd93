/*
 * Splits a list of SpeedtestResultItem by index: 0 is download, 1 is upload and the optional 2 is
 * ping. The list needs at least two elements, or the download and upload getters throw
 * IndexOutOfBoundsException.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import java.util.List;

public class SpeedtestChainResultMeasuredItem extends BaseCategoryItem {

    private List<SpeedtestResultItem> items;
	private int iconRes;

	public SpeedtestChainResultMeasuredItem(List<SpeedtestResultItem> items, int iconRes) {
        this.items = items;
		this.iconRes = iconRes;
    }

    public String getDownloadSpeed() {
        return items.get(0).getSpeed();
    }

    public String getDownloadSpeedUnits() {
        return items.get(0).getUnits();
    }

    public String getUploadSpeed() {
        return items.get(1).getSpeed();
    }

    public String getUploadSpeedUnits() {
        return items.get(1).getUnits();
    }

    public String getPingValue() {
        // With only two elements, ping falls back to "0" and " ms"; the units include a leading
        // space.
        return items.size() > 2 ? items.get(2).getSpeed() : "0";
    }

    public String getPingUnits() {
        return items.size() > 2 ? items.get(2).getUnits() : " ms";
    }

    public int getIcon() {
        return iconRes;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
