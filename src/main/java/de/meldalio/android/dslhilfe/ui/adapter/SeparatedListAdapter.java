/*
 * Joins several child adapters into one list, putting a header row in front of each section. Each
 * section takes one position for its header plus its adapter's count. getItem, getItemViewType and
 * getView all walk the sections in insertion order, subtracting each section's size from the
 * position until it falls inside one. View type 0 is kept for headers, and each section gets its
 * own block of view types after that. Header rows are not selectable, and headers may carry an
 * icon taken by section index.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Adapter that implements a seperated list.
 */
public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * LinkedHashMap keeps sections in the order they were added, which every position lookup
	 * depends on; the section name is the key.
	 */
	public final Map<String, Adapter> sections = new LinkedHashMap<>();
	public final ArrayAdapter<String> headers;
	public final static int TYPE_SECTION_HEADER = 0;
	/**
	 * Only the three-argument constructor creates this list; with the two-argument constructor it
	 * stays null and no header icons are set.
	 */
	public ArrayList<Integer> headerIcons;

	private Context context;

	public SeparatedListAdapter(Context context, int headerLayoutId) {
		headers = new ArrayAdapter<>(context, headerLayoutId);
		this.context = context;
	}

	public SeparatedListAdapter(Context context, int resource,
			int textViewResourceId) {
		headers = new ArrayAdapter<>(context, resource, textViewResourceId);
		headerIcons = new ArrayList<Integer>();
		this.context = context;
	}

	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
	}

	/**
	 * Needs headerIcons from the three-argument constructor. Icon i is read for the i-th section,
	 * so indexes line up only when every section is added with an icon.
	 */
	public void addSection(String section, int iconId, Adapter adapter) {
		headers.add(section);
		headerIcons.add(iconId);
		sections.put(section, adapter);
	}

	@Override
	public Object getItem(int position) {
		// Example: section A has 2 items and B has 3. For position 4, A's size is 3, so position
		// becomes 1; in B, 1 < 4, so B's item 0 is returned.
		for (Entry<String, Adapter> section : sections.entrySet()) {
			Adapter adapter = section.getValue();
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return section.getKey();
			}
			if (position < size) {
				return adapter.getItem(position - 1);
			}

			// offset for section
			position -= size;
		}
		// Positions past the last section return null.
		return null;
	}

	@Override
	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		// For the A(2), B(3) example the total is 3 + 4 = 7.
		for (Adapter adapter : sections.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : sections.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Child types are shifted past the header type and every earlier section's types. Example:
		// A has 1 type and B has 2, so B's type 1 becomes 1 + 1 + 1 = 3, within the total of 4.
		int type = 1;
		for (Entry<String, Adapter> section : sections.entrySet()) {
			Adapter adapter = section.getValue();
			int size = adapter.getCount() + 1;

			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}

			// offset for section
			position -= size;
			type += adapter.getViewTypeCount();
		}
		// -1 signals a position beyond every section.
		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be selected or clicked.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Entry<String, Adapter> section : sections.entrySet()) {
			Adapter adapter = section.getValue();
			int size = adapter.getCount() + 1;

			if (position == 0) {
				// sectionnum counts the sections passed so far, so it picks the matching header
				// string and icon.
				View resView = headers.getView(sectionnum, convertView, parent);
				ImageView iv = (ImageView) resView
						.findViewById(R.id.header_icon);
				if (iv != null && headerIcons != null)
					iv.setImageResource(headerIcons.get(sectionnum));

				// The background colour is set again on every bind of a header view.
				resView.setBackgroundColor(this.context.getResources()
						.getColor(R.color.dt_primary_corporate_white));
				return resView;
			}
			if (position < size) {
				// Child adapters receive the position inside their own section, not the position
				// in the combined list.
				return adapter.getView(position - 1, convertView, parent);
			}

			// offset for section

			position -= size;
			sectionnum++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the combined position, so it changes whenever sections are added ahead of
		// an item.
		return position;
	}
}
