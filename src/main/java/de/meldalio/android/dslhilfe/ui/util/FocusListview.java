/*
 * A ListView that forwards the enabled state and item focus to a SimpleOptionListAdapter, whether
 * the adapter is set directly or wrapped in a HeaderViewListAdapter, which ListView uses once
 * headers or footers are added. With the wrapper, positions passed to focusItem count the header,
 * so they are shifted down by one. unfocusAll and focusItem throw an Error for any other adapter
 * type, while setEnabled then only applies the plain ListView behaviour.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.meldalio.android.dslhilfe.ui.adapter.FocusableItem;
import de.meldalio.android.dslhilfe.ui.adapter.SimpleOptionListAdapter;

import org.apache.log4j.Logger;

public class FocusListview extends ListView {
    private static final Logger logger = Logger.getLogger(FocusListview.class);

    public interface FocusListviewEnabledListener {
        boolean isEnabled(int id);
    }

    public FocusListview(Context context) {
        super(context);
    }

    public FocusListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public void setEnabled(boolean enabled) {
        // The view itself is enabled first, and its items are updated after that.
        super.setEnabled(enabled);
        ListAdapter adapter = getAdapter();
        if(adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrappedAdapater = (HeaderViewListAdapter) adapter;
            if(wrappedAdapater.getWrappedAdapter() instanceof SimpleOptionListAdapter) {
                SimpleOptionListAdapter fAdapter = (SimpleOptionListAdapter) wrappedAdapater.getWrappedAdapter();
                // Each option item takes the same enabled state, and notifyDataSetChanged redraws
                // the rows.
                fAdapter.setAllEnabled(enabled);
                fAdapter.notifyDataSetChanged();
            }
        }
        else if(adapter instanceof SimpleOptionListAdapter) {
            SimpleOptionListAdapter fAdapter = (SimpleOptionListAdapter) adapter;
            fAdapter.setAllEnabled(enabled);
            fAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the focus flag on every adapter item, and every item must be a FocusableItem or the
     * cast fails.
     */
    public void unfocusAll() {
        ListAdapter adapter = getAdapter();

        if(adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrappedAdapater = (HeaderViewListAdapter) adapter;
            if(wrappedAdapater.getWrappedAdapter() instanceof SimpleOptionListAdapter) {
                SimpleOptionListAdapter fAdapter = (SimpleOptionListAdapter) wrappedAdapater.getWrappedAdapter();
                // getCount of the wrapped adapter excludes the header, so every option item is
                // covered.
                for(int i = 0; i < fAdapter.getCount(); i++) {
                    FocusableItem item = (FocusableItem) fAdapter.getItem(i);
                    item.setFocused(false);
                }
                fAdapter.notifyDataSetChanged();
            }
        }
        else if(adapter instanceof SimpleOptionListAdapter) { // with-out header
            SimpleOptionListAdapter fAdapter = (SimpleOptionListAdapter) adapter;
            for(int i = 0; i < fAdapter.getCount(); i++) {
                FocusableItem item = (FocusableItem) fAdapter.getItem(i);
                item.setFocused(false);
            }
            fAdapter.notifyDataSetChanged();
        } else {
            // An Error rather than an exception is thrown for an unsupported adapter.
            throw new Error("Neighter HeaderViewListAdapter nor SimpleOptionListAdapter " + adapter.toString());
        }
    }

    /**
     * Sets focus on one item only, and the other items keep their focus state, so single focus
     * needs unfocusAll first.
     */
    public void focusItem(int id) {
        ListAdapter adapter = getAdapter();

        if(adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrappedAdapater = (HeaderViewListAdapter) adapter;

            if(wrappedAdapater.getWrappedAdapter() instanceof SimpleOptionListAdapter) {
                SimpleOptionListAdapter fAdapter = (SimpleOptionListAdapter) wrappedAdapater.getWrappedAdapter();
                logger.info("focusItem with header " + (id - 1) + " of " + fAdapter.getCount());
                // With one header, for example, id 3 addresses adapter item 2.
                FocusableItem item = (FocusableItem) fAdapter.getItem(id - 1); // Der Header von der ItemList ist nicht enthalten. Für einen regulaeren Item-Fokus muss daher die ID verringert werden.
                item.setFocused(true);
                fAdapter.notifyDataSetChanged();
            }
        }
        else if(adapter instanceof SimpleOptionListAdapter) { // with-out header
            SimpleOptionListAdapter fAdapter = (SimpleOptionListAdapter) adapter;
            logger.info("focusItem without header " + id + " of " + fAdapter.getCount());
            // Without a header the id is used directly as the adapter position.
            FocusableItem item = (FocusableItem) fAdapter.getItem(id);
            item.setFocused(true);
            fAdapter.notifyDataSetChanged();
        } else {
            throw new Error("Neighter HeaderViewListAdapter nor SimpleOptionListAdapter " + adapter.toString());
        }
    }
}
