/*
 * Shows each list item's name in one text view of its row and colours the row by the item's focus
 * state. bindView finds the item at the position, writes its INamed name into the view with the id
 * given at construction, and logs an error if the layout lacks that view. It then marks every
 * direct child selected or not, so child drawables can switch images. Last, it sets the magenta
 * background for a focused row, or the configurable normal background otherwise.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.INamed;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementation of a list adapter for simple String content
 */
public class TextListAdapter<T extends INamed> extends SimpleOptionListAdapter<T> {
    private static final Logger logger = Logger.getLogger(TextListAdapter.class);
    private int textViewResourceId;
    /**
     * Background for unfocused rows. setNormalBackgroundResId replaces it, and the new value is
     * used from the next bind on.
     */
    private int normalBackgroundResId = R.color.selector_list_bg;

    public TextListAdapter(Context context, int resourceId, int textViewResourceId, List<T> items) {
        super(context, resourceId, items);
        this.textViewResourceId = textViewResourceId;
    }

    public void setNormalBackgroundResId(int normalBackgroundResId) {
        this.normalBackgroundResId = normalBackgroundResId;
    }

    @Override
    protected void bindView(int position, View convertView) {
        FocusableItem<T> item = getItem(position);

        // A missing item leaves the row exactly as it was.
        if(null == item) return;

        // convertView must be a ViewGroup, because the child loop below casts it.
        final TextView tv = convertView.findViewById(textViewResourceId);

        if (tv != null) {
            tv.setText(item.getValue().getName());
        } else {
            logger.error("layout element '" + textViewResourceId + "' not found!");
        }

        // Get children of viewgroup, so we can set bitmaps to selected and normal
        for(int idx = 0; idx < ((ViewGroup)convertView).getChildCount(); idx++) {
            ((ViewGroup)convertView).getChildAt(idx).setSelected(item.isFocused());
        }

        // Both branches set a background, so the row's colour always matches the current focus
        // state, whatever an earlier bind had set.
        if(item.isFocused()) {
            convertView.setBackgroundResource(R.color.dt_primary_corporate_magenta);
        } else {
            convertView.setBackgroundResource(normalBackgroundResId);
        }
    }
}
