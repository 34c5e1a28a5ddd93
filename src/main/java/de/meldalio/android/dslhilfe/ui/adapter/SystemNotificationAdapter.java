/*
 * Lists system notifications with two row kinds. Items whose getItemType is 0 become header rows
 * that show only their title. All other items become entries that show a formatted timestamp above
 * their title. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout,
 * and bindView branches on the holder's class.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SystemNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SystemNotificationItem> items;

    // Define the view types
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public SystemNotificationAdapter(ArrayList<SystemNotificationItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.system_notification_item, parent, false));
        } else if (viewType == TYPE_HEADER) {
            viewHolder = new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_head_item, parent, false));
        } else {
            // Reached only for a view type other than the two constants; getItemViewType itself
            // returns only those two.
            throw new RuntimeException("there is no type that matches the type " +
                    viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(getItem(position), holder);
    }

    public SystemNotificationItem getItem(int position){
        return (items != null && position < items.size() ? items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 0 maps to TYPE_HEADER and any other value, such as 1 or 5, to TYPE_ITEM.
        return getItem(position).getItemType() == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    protected void bindView(SystemNotificationItem item, RecyclerView.ViewHolder holder) {
        if(item != null) {
            // The branch is chosen by holder class rather than item type; both come from
            // getItemViewType for the same index.
            if(holder instanceof ViewHolderHeader) {
                ((ViewHolderHeader) holder).title.setText(item.getTitle());
            } else {
                ViewHolder view = (ViewHolder) holder;
                // Example layout: a pattern of day.month.year and 24-hour time, then the platform
                // line separator, then the title, so the title appears on a second line.
                // SimpleDateFormat uses the default locale and time zone.
                String text = (new SimpleDateFormat("dd.MM.yyyy HH:mm:ss")).format(item.getDate()) + System.getProperty("line.separator") + item.getTitle();
                view.title.setText(text);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView)view.findViewById(R.id.system_notification_item_text);
        }
    }

    private class ViewHolderHeader extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolderHeader(View view) {
            super(view);
            this.title = (TextView)view.findViewById(R.id.notification_head_item_title_text);
        }
    }
}
