/*
 * Binds a list of Device objects to rows of devices_list_item, each showing the device's name.
 * Rows are reused through a holder kept in the view's tag.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Device;

import java.util.List;

/**
 * ArrayAdapter fuer Anzeige der gefundenen Geraete
 *
 */
public class DeviceAdapter extends ArrayAdapter<Device> {
    private Context context;
    private List<Device> data;

    /**
     * context must be an Activity, because getView casts it to reach the layout inflater.
     */
    public DeviceAdapter(Context context, List<Device> data) {
        super(context, R.layout.devices_list_item, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DeviceHolder holder;

        // A row is inflated only when there is none to recycle; the holder stored as the tag
        // caches the title view so later binds skip findViewById.
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.devices_list_item, parent, false);
            holder = new DeviceHolder();
            holder.title = (TextView) row.findViewById(R.id.list_complex_title);

            row.setTag(holder);
        } else {
            holder = (DeviceHolder) row.getTag();
        }

        // position indexes the list given to the constructor, which is the same list passed to the
        // ArrayAdapter superclass.
        Device device = data.get(position);
        holder.title.setText(device.getName());

        return row;
    }

    /**
     * Static so that it holds no reference to the adapter; it only caches the row's title view.
     */
    public static class DeviceHolder {
        TextView title;
    }

}
