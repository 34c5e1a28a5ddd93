/*
 * Gives ArrayAdapter lists whose entries are wrapped in FocusableItem, leaving subclasses to bind
 * each row. getView reuses a recycled view or inflates the configured layout, then always calls
 * the abstract bindView with the position. addItem wraps raw values, and get returns the wrapper
 * at an index.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class SimpleOptionListAdapter<T> extends
		ArrayAdapter<FocusableItem<T>> {

	/**
	 * Subclasses can read this flag; nothing in this class reads it.
	 */
	protected boolean allEnabled = true;
	private int layoutId;
	private LayoutInflater layoutInflater;
	private Context context;

	public SimpleOptionListAdapter(Context context, int resource) {
		// Resource 0 goes to ArrayAdapter because getView is overridden and never uses the
		// parent's own inflation.
		super(context, 0);
		this.context = context;

		this.layoutId = resource;
		layoutInflater = LayoutInflater.from(context);
	}

	public SimpleOptionListAdapter(Context context, int resource,
			List<T> defaultList) {
		// The plain list passes through ListHelper.superSet before ArrayAdapter receives it.
		super(context, 0, ListHelper.superSet(defaultList));
		this.layoutId = resource;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Inflated with attachToRoot false, so the list attaches the returned row itself.
	 */
	protected View createNewView(int position, ViewGroup parent) {
		return layoutInflater.inflate(layoutId, parent, false);
	}

	protected abstract void bindView(int position, View view);

	public void addItem(T item) {
		super.add(new FocusableItem<T>(item));
	}

	public FocusableItem<T> get(int index) {
		return super.getItem(index);
	}

	public void setAllEnabled(boolean allEnabled) {
		this.allEnabled = allEnabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflate when there is nothing to reuse; bindView must reset every field, because a
		// reused view keeps the last row's contents.
		if (convertView == null) {
			convertView = createNewView(position, parent);
		}

		bindView(position, convertView);

		return convertView;
	}

}
