/*
 * Shows the navigation drawer as a RecyclerView of plain TextViews built in code, one per string
 * in the data set. Rows whose position has an icon in getItemDrawable are menu entries; the
 * others, positions 1 and 5, are category labels with a bold typeface and a gray color.
 * Dimensions, typefaces and colors are resolved once in the constructor and reused for every row,
 * with fixed row heights on large screens. mSelectedItemPosition holds the highlighted row, and
 * setSelectedItem rebinds both the old and the new row. Each row is tagged with its position so
 * DrawerClickListener can tell the rows apart.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

/**
 * Adapter fuer das Menu Items
 *
 */
public class DrawerRecycleAdapter extends RecyclerView.Adapter<DrawerRecycleAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Set on every row, label rows included; it receives the row view, whose tag is its position.
     */
    private final View.OnClickListener mListener;
    private final int BU1PlusOneThirds;
    private final int BU2px;
    private final int BUpx;
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_TEXT_WITH_IMAGE = 1;
    private final int BU2PlusHalfpx;
    private final int BU6px;
    private final int BU6Halfpx;
    private final int BU1Halfpx;
    /**
     * Color state list used both for entry text and to tint entry icons, so both follow the
     * selected and activated state.
     */
    private final ColorStateList mItemBackground;
    private final Typeface itemsTypeface, categoriesTypeface;
    private int categoryColor;
    /**
     * True for the large and extra-large screen size classes; it selects fixed row heights instead
     * of wrap_content.
     */
    private boolean largeLayout;

    private String[] mDataset;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedItem is called.
     */
    private int mSelectedItemPosition;

    public DrawerRecycleAdapter(Context context, String[] dataSet, View.OnClickListener listener) {
        mDataset = dataSet;

        // getDimensionPixelSize converts each dimension to a whole number of pixels, and the
        // values are cached for onCreateViewHolder.
        BU1PlusOneThirds = context.getResources().getDimensionPixelSize(R.dimen.BU1PlusOneThirds);
        BU2px = context.getResources().getDimensionPixelSize(R.dimen.BU2);
        BUpx = context.getResources().getDimensionPixelSize(R.dimen.BU);
        BU2PlusHalfpx = context.getResources().getDimensionPixelSize(R.dimen.BU2Half);
        BU6px = context.getResources().getDimensionPixelSize(R.dimen.BU6);
        BU6Halfpx = context.getResources().getDimensionPixelSize(R.dimen.BU6Half);
        BU1Halfpx = context.getResources().getDimensionPixelSize(R.dimen.BU1Half);

        mListener = listener;

        mItemBackground = ContextCompat.getColorStateList(context, R.color.selector_list_item_text);
        // Font asset paths come from string resources; createFromAsset throws if an asset is
        // missing, so a bad path makes construction fail.
        itemsTypeface = Typeface.createFromAsset(context.
                getResources().getAssets(), context.getString(R.string.FONT_TELEGROTESKSCREEN_REGULAR));

        categoriesTypeface = Typeface.createFromAsset(context.
                getResources().getAssets(), context.getString(R.string.FONT_TELEGROTESKSCREEN_BOLD));
        categoryColor = ContextCompat.getColor(context, R.color.dt_gray38);

        // SCREENLAYOUT_SIZE_MASK keeps only the size bits, and the size constants rise from small
        // to extra large, so >= LARGE matches both large and extra large.
        largeLayout = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        public TextView mTextView;

        public ViewHolder(TextView textView) {
            super(textView);
            this.mTextView = textView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare TextView is the whole row, so the holder's view and the click target are the same
        // view.
        TextView v = new TextView(parent.getContext());
        v.setGravity(Gravity.CENTER_VERTICAL);

        // On large screens entries are BU6 tall and labels BU6Half tall; on other screens both
        // wrap their content and padding alone sets the spacing.
        if (largeLayout) {
            if (viewType == VIEW_TYPE_TEXT_WITH_IMAGE) {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BU6px));
                v.setPadding(BU2px, BU1PlusOneThirds, BU2px, BU1PlusOneThirds);
                v.setBackgroundResource(R.color.selector_list_bg);
                v.setTextColor(mItemBackground);
                v.setTypeface(itemsTypeface);
            } else {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BU6Halfpx));
                v.setPadding(BU2px, BU2PlusHalfpx, BU2px, BUpx);
                v.setTypeface(categoriesTypeface);
                v.setTextColor(categoryColor);
            }
            // Only entries get drawable padding, because label rows never show an icon.
            if (viewType == VIEW_TYPE_TEXT_WITH_IMAGE) {
                v.setCompoundDrawablePadding(BU1Halfpx);
            }
        } else {
            if (viewType == VIEW_TYPE_TEXT_WITH_IMAGE) {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                v.setPadding(BU2px, BU1PlusOneThirds, BU2px, BU1PlusOneThirds);
                v.setBackgroundResource(R.color.selector_list_bg);
                v.setTextColor(mItemBackground);
                v.setTypeface(itemsTypeface);
            } else {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                v.setPadding(BU2px, BU2px, BU2px, BUpx);
                v.setTypeface(categoriesTypeface);
                v.setTextColor(categoryColor);
            }
            if (viewType == VIEW_TYPE_TEXT_WITH_IMAGE) {
                v.setCompoundDrawablePadding(BUpx);
            }
        }

        v.setOnClickListener(mListener);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextView.setText(mDataset[position]);
        // Holders are created per view type, so a label row never reuses a view that once had an
        // icon.
        if (getItemViewType(position) == VIEW_TYPE_TEXT_WITH_IMAGE) {
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(getItemDrawable(position), 0, 0, 0);

            // tint the drawable with the item text colors
            DrawableCompat.setTintList(holder.mTextView.getCompoundDrawables()[0], mItemBackground);
        }
        // Both selected and activated are set so that selectors keyed on either state react.
        boolean selected = mSelectedItemPosition == position;
        holder.mTextView.setSelected(selected);
        holder.mTextView.setActivated(selected);
        // DrawerClickListener.onClick reads this position as the menu id.
        holder.mTextView.setTag(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks a position with no icon, which makes it a label; positions above
        // 8 throw from getItemDrawable.
        return getItemDrawable(position) == Integer.MIN_VALUE ? VIEW_TYPE_TEXT : VIEW_TYPE_TEXT_WITH_IMAGE;
    }

    /**
     * Redraws the previously selected row and the row at the given position.
     */
    public void setSelectedItem(int selectedItemPosition) {
        // Both rows must be rebound: the old one to clear its highlight and the new one to show
        // it. For example, with 0 selected, setSelectedItem(3) rebinds rows 0 and 3.
        int previousPosition = mSelectedItemPosition;
        mSelectedItemPosition = selectedItemPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedItemPosition);
    }

    /**
     * Maps fixed positions to icons. The data set can hold at most nine strings, because
     * getItemViewType calls this for every position and any position above 8 throws.
     */
    private int getItemDrawable(int position) {
        switch (position) {
            case 0:
                return R.drawable.ic_vector_home;
            case 1:
                return Integer.MIN_VALUE;
            case 2:
                return R.drawable.ic_vector_connect_device;
            case 3:
                return R.drawable.ic_vector_help_services;
            case 4:
                return R.drawable.ic_vector_tools;
            case 5:
                return Integer.MIN_VALUE;
            case 6:
                return R.drawable.ic_vector_contact;
            case 7:
                return R.drawable.ic_vector_privacy;
            case 8:
                return R.drawable.ic_vector_imprint;
            default:
                throw new IllegalArgumentException("menu item #" + position + " not exist");
        }
    }

    @Override
    public void onClick(View v) {

    }
}
