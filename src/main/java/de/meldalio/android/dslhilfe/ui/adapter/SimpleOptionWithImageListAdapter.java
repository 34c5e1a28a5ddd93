/*
 * Fills option rows with an icon and a label from ListItemWithImage entries. The constructors
 * choose the row layout, option_list_entry_reverse unless a custom one is given, plus an optional
 * starting list. bindView reads the entry at the position and fills list_entry_textview and
 * list_entry_icon.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.ListItemWithImage;
import de.meldalio.android.dslhilfe.ui.util.ListItemWithImageList;

import java.util.List;

public class SimpleOptionWithImageListAdapter extends
		SimpleOptionListAdapter<ListItemWithImage> {

	/**
	 * Kept by every constructor for this subclass, because the parent's two-argument-list
	 * constructor does not keep its own context.
	 */
	Context context;

	public SimpleOptionWithImageListAdapter(Context context) {
		super(context, R.layout.option_list_entry_reverse);
		this.context = context;
	}

	/**
	 * 
	 * @param context
	 *            used context
	 * @param defaultItemList
	 *            List of items to show
	 * @param customLayout
	 *            custom layout to show entries, must have R.id.list_entry_icon
	 *            and R.id.list_entry_textview
	 */
	public SimpleOptionWithImageListAdapter(Context context,
			List<ListItemWithImage> defaultItemList, int customLayout) {
		super(context, customLayout, defaultItemList);
		this.context = context;
	}

	public SimpleOptionWithImageListAdapter(Context context,
			List<ListItemWithImage> defaultItemList) {
		super(context, R.layout.option_list_entry_reverse, defaultItemList);
		this.context = context;
	}

	public SimpleOptionWithImageListAdapter(Context context,
			ListItemWithImageList defaultItemList) {
		// ListItemWithImageList is accepted here because it is itself a List of ListItemWithImage.
		super(context, R.layout.option_list_entry_reverse, defaultItemList);
		this.context = context;
	}

	@Override
	protected void bindView(int position, View view) {
		FocusableItem<ListItemWithImage> item = get(position);

		TextView textView = (TextView) view
				.findViewById(R.id.list_entry_textview);
		// A string resource id of -1 means there is none, and the entry's plain text is shown
		// instead.
		if (item.getValue().getStringResId() != -1) {
			textView.setText(item.getValue().getStringResId());
		} else {
			textView.setText(item.getValue().getText());
		}

		ImageView imageView = (ImageView) view
				.findViewById(R.id.list_entry_icon);
		// The image resource is always set, so every entry must provide a usable image id.
		imageView.setImageResource(item.getValue().getImageResId());

	}
}
