/*
 * Feeds a RecyclerView with DetailItem rows and picks one of four row layouts for each item.
 * getItemViewType checks the item's flags in a fixed order: footer, then clickable description,
 * then grid, then basic. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes the item to bindView, which branches on the holder's class to fill its
 * views. Footer rows get the click listener passed to the constructor, plus a touch listener that
 * swaps their colors through buttonPressed and buttonReleased. The item list is held by reference,
 * so addAll changes the caller's list and then refreshes every row.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.customOnTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter fuer die DetailItems des RecyclerView
 * <p>
 * <b>Verwending Beispiel</b>
 * <pre>{@code
 * recyclerView.setAdapter(new DetailAdapter(context, onClickListener, dataSet));
 * }</pre>
 *
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor's context, used later to resolve the pressed and released colors of the
     * footer row.
     */
    protected Context context;
    /**
     * Stored by reference and never copied, so addAll appends to the same list object that the
     * caller passed in.
     */
    protected List<DetailItem> items;
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder switches on; any other
     * value makes onCreateViewHolder throw.
     */
    public static final int ITEM_TYPE_BASIC = 1;
    public static final int ITEM_TYPE_FOOTER = 2;
    public static final int ITEM_TYPE_LINK = 3;
    public static final int ITEM_TYPE_GRID = 4;
    /**
     * Attached only to footer rows in bindView, where the row view is also tagged "footer".
     */
    protected View.OnClickListener onClickListener;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * dataSet must not be null, because getItemCount and addAll call methods on it directly.
     */
    public DetailAdapter(Context context, View.OnClickListener onClickListener, ArrayList<DetailItem> dataSet) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView;
        RecyclerView.ViewHolder vh;

        switch (viewType) {
            case ITEM_TYPE_BASIC:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false);
                vh = new ViewHolderBasic(rowView);
                break;
            case ITEM_TYPE_LINK:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_link, parent, false);
                vh = new ViewHolderLink(rowView);
                break;
            case ITEM_TYPE_FOOTER:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_button_item, parent, false);
                vh = new ViewHolderFooter(rowView);
                break;
            case ITEM_TYPE_GRID:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_grid, parent, false);
                vh = new ViewHolderIconGrid(rowView);
                break;
            default:
                // getItemViewType in this class returns only the four handled ids, so this is
                // reached only if a subclass returns some other type.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The order settles overlaps: a footer wins over everything, and an item that is both
        // clickable and a grid is shown as a link.
        if (getItem(position).isFooter()) {
            return ITEM_TYPE_FOOTER;
        } else if (getItem(position).descriptionIsClickable()) {
            return ITEM_TYPE_LINK;
        } else if (getItem(position).isGrid()) {
            return ITEM_TYPE_GRID;
        } else {
            return ITEM_TYPE_BASIC;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for a position past the end of the list, and bindView then does
        // nothing.
        DetailItem item = getItem(position);
        bindView(item, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DetailItem getItem(int position) {
        // Returns null when the list is null or the position is at or beyond its size, for example
        // position 5 in a list of 5 items.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Methode zum hinzufuegen von vielen DetailItems auf einmal
     */
    public void addAll(List<DetailItem> list) {
        // The new items are appended in order, and notifyDataSetChanged rebinds all rows rather
        // than only the inserted range.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Methode um die einzelnen Views auf die Holder zu binden
     */
    protected void bindView(DetailItem item, RecyclerView.ViewHolder holder) {
        if (item != null) {

            // Branching on the holder's class rather than on the item flags keeps binding in step
            // with the layout that onCreateViewHolder inflated.
            if (holder instanceof ViewHolderBasic) {
                ViewHolderBasic viewHolderBasic = (ViewHolderBasic) holder;

                // getHeaderId is a string resource id, so the int overload of setText looks the
                // text up in resources.
                viewHolderBasic.header.setText(item.getHeaderId());
                viewHolderBasic.description.setText(item.getDescription());

            } else if (holder instanceof ViewHolderLink) {
                ViewHolderLink viewHolderLink = (ViewHolderLink) holder;

                viewHolderLink.header.setText(item.getHeaderId());
                viewHolderLink.description.setText(item.getDescription());

            } else if (holder instanceof ViewHolderFooter) {
                final ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;

                // Footer text and icon are fixed resources; the item's own header and description
                // are not used for footer rows.
                viewHolderFooter.title.setText(R.string.wlan_info_block_device);
                viewHolderFooter.subTitle.setText(R.string.wlan_info_block_device_subtitle);
                viewHolderFooter.image.setImageResource(R.drawable.ic_vector_lock);
                // Set again on every bind, so a recycled footer holder always carries this
                // adapter's listener.
                viewHolderFooter.itemView.setOnClickListener(onClickListener);
                viewHolderFooter.itemView.setTag("footer");

                // Touch listener to toggle color of the view
                holder.itemView.setOnTouchListener(new customOnTouchListener() {
                    @Override
                    public void actionDown() {
                        buttonPressed(viewHolderFooter.itemView, viewHolderFooter.title, viewHolderFooter.subTitle, viewHolderFooter.image);
                    }

                    @Override
                    public void actionUp() {
                        buttonReleased(viewHolderFooter.itemView, viewHolderFooter.title, viewHolderFooter.subTitle, viewHolderFooter.image);
                    }
                });
            } else if (holder instanceof ViewHolderIconGrid) {
                ViewHolderIconGrid viewHolderIconGrid = (ViewHolderIconGrid) holder;

                // Grid rows show only the header text and hand the icons to the item's own
                // adapter; these items have a null description.
                viewHolderIconGrid.upnpServicesHeadline.setText(item.getHeaderId());
                // Set Items to grid view
                viewHolderIconGrid.upnpIconsGridView.setAdapter(item.getUpnpImageAdapter());

            }
        }
    }

    /**
     * Methode um die Farben des Footer-Buttons beim Druecken zu aendern
     */
    void buttonPressed(View container, TextView title, TextView subTitle, ImageView image) {
        // Pressed look: background set to the magenta color resource, and icon and both texts set
        // to white. SRC_ATOP tints only the icon's opaque pixels.
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_magenta));
        image.setColorFilter(ContextCompat.getColor(context, R.color.dt_primary_corporate_white), PorterDuff.Mode.SRC_ATOP);
        title.setTextColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_white));
        subTitle.setTextColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_white));
    }

    /**
     * Methode um die Farben des Footer-Buttons beim Loslassen zurueckzusetzen
     */
    void buttonReleased(View container, TextView title, TextView subTitle, ImageView image) {
        // Restores the white background and the gray icon and text colors that buttonPressed
        // replaced.
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_white));
        image.setColorFilter(ContextCompat.getColor(context, R.color.dt_gray38), PorterDuff.Mode.SRC_ATOP);
        title.setTextColor(ContextCompat.getColor(context, R.color.dt_gray38));
        subTitle.setTextColor(ContextCompat.getColor(context, R.color.dt_gray38));
    }

    /**
     * Text Holder Klasse
     */
    public class ViewHolderBasic extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor so that binding does not repeat findViewById.
         */
        public TextView header;
        public TextView description;

        public ViewHolderBasic(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.detail_item_head);
            description = (TextView) itemView.findViewById(R.id.detail_item_desc);
        }
    }

    /**
     * Footer Holder Klasse
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subTitle;
        public ImageView image;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.detail_button_item_title);
            subTitle = (TextView) itemView.findViewById(R.id.detail_button_item_subtitle);
            image = (ImageView) itemView.findViewById(R.id.detail_button_item_image);
        }
    }

    /**
     * Link Holder Klasse
     */
    public class ViewHolderLink extends RecyclerView.ViewHolder {
        /**
         * Uses the same view ids as ViewHolderBasic, so both layouts must define detail_item_head
         * and detail_item_desc.
         */
        public TextView header;
        public TextView description;

        public ViewHolderLink(View itemView) {
            super(itemView);

            header = (TextView) itemView.findViewById(R.id.detail_item_head);
            description = (TextView) itemView.findViewById(R.id.detail_item_desc);
        }
    }

    /**
     * Holder for grid rows: a headline view and a GridView, whose adapter is supplied by the item
     * at bind time.
     */
    public class ViewHolderIconGrid extends RecyclerView.ViewHolder {

        public GridView upnpIconsGridView;
        public TelekomTextView upnpServicesHeadline;

        public ViewHolderIconGrid(View itemView) {
            super(itemView);

            upnpIconsGridView = (GridView) itemView.findViewById(R.id.upnpIconsGridView);
            upnpServicesHeadline = (TelekomTextView) itemView.findViewById(R.id.upnp_item_head);
        }
    }
}
