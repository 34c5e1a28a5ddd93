/*
 * Displays a fixed, position-dependent chain of speed test results in a RecyclerView: header rows
 * with an icon and title alternate with measurement rows for download, upload and ping. A row's
 * view type comes from its item and its index: any item whose isHeader is true is a header, a
 * non-header at index 3 is the router measurement, and every other non-header is a regular speed
 * test result. onBindViewHolder derives the type again and hands off to bindHeaderView or
 * bindResultsView, which cast the item to the header or measured class. Indices 2, 3 and 4 are
 * hard-coded, so callers must order the list to match them.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedtestChainResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 
    private List<BaseCategoryItem> items;
    /**
     * View types returned by getItemViewType; the two result types share one layout and differ
     * only in whether the ping row is visible.
     */
    private static final int ITEM_TYPE_HEADER = 1, ITEM_TYPE_SPEEDTEST_RESULTS = 2, ITEM_TYPE_ROUTER_SPEED_RESULTS = 3;
    /**
     * Fixed adapter indices used during binding: headers at 2 and 4 show the vertical line, the
     * header at 4 also gets a square line, and index 3 is the router result row.
     */
    private static final int GLOBE_SOLID_ICON_POSITION = 4, ROUTER_HEADER_POSITION = 2, ROUTER_SPEED_RESULTS_POSITION = 3;

    public SpeedtestChainResultAdapter(ArrayList<BaseCategoryItem> items) {
        this.items = items;
    }
 
    @Override
    public int getItemViewType(int position) {
        // The header check comes before the index check, so a header at index 3 is still
        // ITEM_TYPE_HEADER. A measured item at index 3 gets ITEM_TYPE_ROUTER_SPEED_RESULTS, and
        // one at index 1 gets ITEM_TYPE_SPEEDTEST_RESULTS.
        return getItem(position).isHeader() ? ITEM_TYPE_HEADER : ((position == ROUTER_SPEED_RESULTS_POSITION) ? ITEM_TYPE_ROUTER_SPEED_RESULTS : ITEM_TYPE_SPEEDTEST_RESULTS);
    }
 
    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		switch (viewType) {
			case ITEM_TYPE_HEADER:
				return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speedtest_chain_result_header_item, parent, false));
			case ITEM_TYPE_SPEEDTEST_RESULTS:
			case ITEM_TYPE_ROUTER_SPEED_RESULTS:
				return new SpeedtestResultsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speedtest_result_chain_view, parent, false));
			default:
				return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speedtest_result_item, parent, false));
		}
	}

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is worked out again from the index so that the dispatch here matches the holder
		// class onCreateViewHolder made for this index.
		switch (getItemViewType(position)) {
			case ITEM_TYPE_HEADER:
				bindHeaderView(getItem(position), holder, position);
				break;
			case ITEM_TYPE_SPEEDTEST_RESULTS:
			case ITEM_TYPE_ROUTER_SPEED_RESULTS:
				bindResultsView(getItem(position), holder, position);
				break;
		}
	}

    public BaseCategoryItem getItem(int position){
        // Returns null for an index at or past the end, or when the list is null; both binders
        // then leave the holder untouched.
        return (items != null && position < items.size() ? items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindHeaderView(BaseCategoryItem item, RecyclerView.ViewHolder holder, int position) {
        if(item != null) {
            HeaderViewHolder view = (HeaderViewHolder) holder;
            SpeedtestChainResultHeaderItem headerItem = (SpeedtestChainResultHeaderItem) item;

            view.icon.setImageResource(headerItem.getIcon());
            view.headerTitle.setText(headerItem.getTitle());
	        // Both branches are needed because holders are recycled across indices. A header that
	        // used to sit at index 2 or 4 would otherwise keep a visible line. GONE also removes
	        // the line's space from the layout.
	        if (position == ROUTER_HEADER_POSITION || position == GLOBE_SOLID_ICON_POSITION) {
				view.verticalLine.setVisibility(View.VISIBLE);
	        } else {
				view.verticalLine.setVisibility(View.GONE);
	        }

	        // At the last header, copies the line's width into its height to make it square; other
	        // headers get the inflated height back. The params are changed in
	        // place and set again so the view lays itself out anew.
	        ViewGroup.LayoutParams params = view.verticalLine.getLayoutParams();
	        // Example: a line inflated 2 px wide and 40 px tall becomes 2 x 2 at index 4 and goes
	        // back to 40 when the holder is reused at index 2. If the width is a layout constant
	        // such as WRAP_CONTENT, that constant is copied as well.
	        params.height = position == GLOBE_SOLID_ICON_POSITION ? params.width : view.defaultLineHeight;
	        view.verticalLine.setLayoutParams(params);
        }
    }

    private void bindResultsView(BaseCategoryItem item, RecyclerView.ViewHolder holder, int position) {
        if(item != null) {
            SpeedtestResultsViewHolder view = (SpeedtestResultsViewHolder) holder;
            // Assumes that every non-header item is a SpeedtestChainResultMeasuredItem; any other
            // BaseCategoryItem subclass here throws ClassCastException.
            SpeedtestChainResultMeasuredItem resultItem = (SpeedtestChainResultMeasuredItem) item;

	        view.icon.setImageResource(resultItem.getIcon());
            view.downloadFirstDigitsTv.setText(resultItem.getDownloadSpeed());
            view.downloadUnits.setText(resultItem.getDownloadSpeedUnits());
            view.uploadFirstDigitsTv.setText(resultItem.getUploadSpeed());
            view.uploadUnits.setText(resultItem.getUploadSpeedUnits());
            // Visibility is set in both branches because of recycling. The ping texts are written
            // only when the row is shown, so a hidden row may keep old text that nobody sees.
            if(getItemViewType(position) == ITEM_TYPE_ROUTER_SPEED_RESULTS) {
                view.pingRow.setVisibility(View.GONE);
            }
            else {
                view.pingRow.setVisibility(View.VISIBLE);
                view.pingFirstDigitsTv.setText(resultItem.getPingValue());
                view.pingUnits.setText(resultItem.getPingUnits());
            }
        }
    }
 
    /**
     * Holder for both result view types; it looks up the child views once when the holder is
     * created.
     */
    public class SpeedtestResultsViewHolder extends RecyclerView.ViewHolder {

    	public ImageView icon;
        public TextView downloadFirstDigitsTv, uploadFirstDigitsTv, pingFirstDigitsTv, downloadUnits, uploadUnits, pingUnits;
        public View pingRow;
 
        public SpeedtestResultsViewHolder(View view) {
            super(view);

	        this.icon = (ImageView)view.findViewById(R.id.connection_type_image);
            this.downloadFirstDigitsTv = (TextView) view.findViewById(R.id.speedtest_chain_result_down_item_first_digits);
            this.downloadUnits = (TextView) view.findViewById(R.id.speedtest_chain_result_down_item_units);
            this.uploadFirstDigitsTv = (TextView) view.findViewById(R.id.speedtest_chain_result_up_item_first_digits);
            this.uploadUnits = (TextView) view.findViewById(R.id.speedtest_chain_result_up_item_units);
            this.pingRow = view.findViewById(R.id.ping_row);
            this.pingFirstDigitsTv = (TextView) view.findViewById(R.id.speedtest_chain_result_ping_item_first_digits);
            this.pingUnits = (TextView) view.findViewById(R.id.speedtest_chain_result_ping_item_units);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView headerTitle;
        public View verticalLine;
        private int defaultLineHeight;

        public HeaderViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.speedtest_chain_result_item_image);
            this.headerTitle = (TextView) view.findViewById(R.id.speedtest_chain_result_item_title);
            this.verticalLine = view.findViewById(R.id.vertical_line);
            // Read once at creation, before any binding changes the params, so bindHeaderView can
            // restore this height after making the line square at index 4.
            this.defaultLineHeight = this.verticalLine.getLayoutParams().height;
        }
    }
}
