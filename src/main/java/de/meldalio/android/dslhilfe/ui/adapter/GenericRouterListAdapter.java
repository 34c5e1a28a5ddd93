/*
 * Shows discovered routers in an option list, one row per GenericRouter, with the friendly name on
 * the first text line and the IP address on the second.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;

import java.util.ArrayList;

public class GenericRouterListAdapter extends SimpleOptionListAdapter<GenericRouter> {

    public GenericRouterListAdapter(Context context, ArrayList<GenericRouter> items) {
        super(context, R.layout.option_list_entry_genericrouter);

        for (GenericRouter option : items) {
            addItem(option);
        }
    }

    @Override
    protected void bindView(int position, View view) {
        GenericRouter router = getItem(position).getValue();

        String info = router.getFriendlyName() + "\n";
        info += router.getIPAddress();

        if (info.contains("\n")) {
            String[] splitted = info.split("\n");
            info = splitted[0];
            if (splitted.length >= 2) {
                String second = splitted[1];
                TextView textViewSecond = (TextView) view.findViewById(R.id.list_entry_textview_second);
                if (textViewSecond != null) {
                    textViewSecond.setText(second);
                    textViewSecond.setVisibility(View.VISIBLE);

                    if (splitted.length >= 3) {
                        TextView textViewThird = ((TextView) view.findViewById(R.id.list_entry_textview_third));
                        textViewThird.setText(splitted[2]);
                        textViewThird.setVisibility(View.VISIBLE);
                    } else {
                        TextView textViewThird = ((TextView) view.findViewById(R.id.list_entry_textview_third));
                        // Visibility is set in each branch because rows are recycled and may still
                        // show lines from an earlier router.
                        textViewThird.setVisibility(View.GONE);
                    }
                }
            } else {
                TextView textViewSecond = ((TextView) view.findViewById(R.id.list_entry_textview_second));
                textViewSecond.setVisibility(View.GONE);
            }
        }
        String text = info;
        ((TextView) view.findViewById(R.id.list_entry_textview)).setText(text);
    }
}
