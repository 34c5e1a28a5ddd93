/*
 * Binds String options for SimpleOptionListAdapter: each row's text view, found by the id given to
 * the constructor, shows the item's value. Every direct child of the row then has its selected
 * state set to the item's focus, so selector resources can highlight it.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringListAdapter extends SimpleOptionListAdapter<String> {
    private int textViewResourceId;

    public StringListAdapter(Context context, int resourceId, int textViewResourceId) {
        super(context, resourceId);
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    protected void bindView(int position, View view) {
        FocusableItem<String> item = (FocusableItem<String>) getItem(position);
        TextView name = (TextView) view.findViewById(textViewResourceId);
        name.setText(item.getValue());

        ViewGroup viewGroup = (ViewGroup) view;
        // Only direct children are updated, and the row view must be a ViewGroup or the cast
        // throws ClassCastException.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View nextChild = viewGroup.getChildAt(i);
            nextChild.setSelected(item.isFocused());
        }
    }
}
