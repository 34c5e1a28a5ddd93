package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * It represents the helper for header in speedtest chain adapter
 */
public class SpeedtestChainResultHeaderItem extends BaseCategoryItem {

	/**
	 * Drawable resource id, passed to ImageView.setImageResource by the chain adapter.
	 */
	private int iconRes;
	private String headerTitle;

	public SpeedtestChainResultHeaderItem(int iconRes, String headerTitle) {
		this.iconRes = iconRes;
		this.headerTitle = headerTitle;
	}

	public int getIcon() {
		return iconRes;
	}

	public String getTitle() {
		return headerTitle;
	}

	/**
	 * Always true, which routes this item to the header view type.
	 */
	@Override
	public boolean isHeader() {
		return true;
	}
}
