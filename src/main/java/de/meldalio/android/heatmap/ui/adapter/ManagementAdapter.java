/*
 * Holds the management screen's sectioned list and inserts items at positions chosen by a shared
 * SimpleManagementItemComparator. When asked, removing an item also rebinds the rest of its
 * section or drops a header whose section is now empty. The constructor installs a main-looper
 * handler whose callback changes how some of the base adapter's handler messages report
 * completion.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.mvp.view.ManagementView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

import timber.log.Timber;

/**
 * An Adapter that adds items at positions given by an ItemComparator.
 * <p>A {@link ManagementView} is passed in the constructor.
 *
 */
public class ManagementAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
    
    @NonNull
    private final ManagementView managementView;
    
    /**
     * Shared by all instances; addItems uses it to find each insertion point.
     */
    private static final SimpleManagementItemComparator comparator = new SimpleManagementItemComparator(false);
    
    
    public ManagementAdapter(@Nullable Object listeners, boolean stableIds, @NonNull ManagementView managementView) {
        this(null, listeners, stableIds, managementView);
    }
    
    public ManagementAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners,
                             boolean stableIds, @NonNull ManagementView managementView)
    {
        super(items, listeners, stableIds);
        this.managementView = managementView;
        // Replaces the base adapter's handler so its messages run on the main thread through
        // ManagementHandlerCallback.
        mHandler = new Handler(Looper.getMainLooper(), new ManagementHandlerCallback());
    }
    
    @Override
    public void updateDataSet(@Nullable List<AbstractFlexibleItem> items, boolean animate) {
        super.updateDataSet(items, animate);
    }
    
    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }
    
    /**
     * Adds each item at its sorted position.
     * @param items The new items to add in the current dataSet
     */
    public final boolean addItems(@NonNull List<AbstractFlexibleItem> items)
    {
        // Returns true if any item was added. Each sorted position is computed after the previous
        // item has been inserted.
        boolean added = false;
        for (AbstractFlexibleItem item : items)
        {
            int position = calculatePositionFor(item, comparator);
            boolean result = addItem(position, item);
            added |= result;
        }
        return added;
    }

    // When the flag is set, the remaining items of the section are refreshed, or the empty header is removed
    public void removeItem(@IntRange(from = 0) int position, boolean isConfigurationChange)
    {
        // The section header is looked up before the item is removed, so the section's remaining
        // items can be checked afterwards.
        if (isConfigurationChange)
        {
            AbstractFlexibleItem item = getItem(position);
            if (item != null)
            {
                IHeader header = getHeaderOf(item);
                super.removeItem(position);
                if (header != null)
                {
                    List<ISectionable> insideHeaderItems = getSectionItems(header);
                    // Remaining section items are rebound starting from the first one's global
                    // position. An emptied section loses its header: with a header at 4 and its
                    // only item at 5, removing 5 then removes 4.
                    if (insideHeaderItems.size() >= 1)
                    {
                        notifyItemRangeChanged(getGlobalPositionOf(insideHeaderItems.get(0)),
                            insideHeaderItems.size());
                    }
                    else
                    {
                        super.removeItem(getGlobalPositionOf(header));
                    }
                }
            }
            else
            {
                // A position that holds no item is only logged, and nothing is removed.
                Timber.w("removeItem(): invalid item to remove at position=" + position);
            }
        }
        else
        {
            // Without the flag only the item is removed, and a header left with no items stays in
            // the list.
            super.removeItem(position);
        }
    }
    
    private class ManagementHandlerCallback extends FlexibleAdapter.HandlerCallback {
        private ManagementHandlerCallback() {
            super();
        }
        @Override
        public boolean handleMessage(Message message) {
            // The base handler always runs first. Its result is then kept for codes 1, 2, 3 and 8,
            // replaced by true for codes 10 and 11, and replaced by false for any other code.
            boolean isOperationDone = super.handleMessage(message);
            // message codes of the base handler: some keep its result, some are always consumed
            switch (message.what)
            {
                case 1:
                case 2:
                case 3:
                case 8:
                    return isOperationDone;
                case 10:
                case 11:
                    return true;
            }
            return false;
        }
    }
}
