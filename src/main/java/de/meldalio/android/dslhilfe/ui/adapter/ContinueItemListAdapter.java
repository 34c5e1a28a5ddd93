/*
 * Fills option-list rows from a mix of values, each stored as an item in the
 * SimpleOptionListAdapter base. A value can be an Integer string resource id, a literal String, or
 * a GenericHostEntry. Each constructor picks a row layout and adds its values in argument order.
 * bindView turns every value into one text in which line breaks separate the rows' lines. The
 * first line goes into the main text view, the second and third into optional extra views. Host
 * entries also get a connection icon chosen by interface type and activity.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.ui.util.ListViewUtil;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for option list items, consisting of one to three lines of text and an optional connection icon.
 */
public class ContinueItemListAdapter extends SimpleOptionListAdapter<Object> {

    public ContinueItemListAdapter(Context context, int resForTextItem) {
        // One resource-id item in the b3 layout.
        super(context, R.layout.option_list_entry_b3);
        addItem(resForTextItem);
    }

    public ContinueItemListAdapter(Context context, int resForTextItem1,
                                   int resForTextItem2) {
        super(context, R.layout.option_list_entry_b3);
        addItem(resForTextItem1);
        addItem(resForTextItem2);
    }

    public ContinueItemListAdapter(Context context, int resForTextItem1,
                                   int resForTextItem2, int resForTextItem3) {
        super(context, R.layout.option_list_entry_b3);
        addItem(resForTextItem1);
        addItem(resForTextItem2);
        addItem(resForTextItem3);
    }

    public ContinueItemListAdapter(Context context, int resForTextItem1,
                                   int resForTextItem2, int resForTextItem3, int resForTextItem4, int layoutId) {

        // Uses the caller's layout instead of b3.
        super(context, layoutId);
        addItem(resForTextItem1);
        addItem(resForTextItem2);
        addItem(resForTextItem3);
        // -1 means "no fourth item", so this constructor can produce three or four rows.
        if (resForTextItem4 != -1) {
            addItem(resForTextItem4);
        }

    }

    public ContinueItemListAdapter(Context context, int resForTextItem1,
                                   int resForTextItem2, int resForTextItem3, int resForTextItem4) {

        // Unlike the layout-taking overload above, the fourth id is always added here, even if it
        // is -1.
        super(context, R.layout.option_list_entry_b3);
        addItem(resForTextItem1);
        addItem(resForTextItem2);
        addItem(resForTextItem3);
        addItem(resForTextItem4);

    }

    public ContinueItemListAdapter(Context context, boolean twoLine,
                                   int resForTextItem1, int resForTextItem2, int resForTextItem3,
                                   int resForTextItem4, int layoutId) {

        super(context, layoutId);
        this.twoLine = twoLine;
        addItem(resForTextItem1);
        addItem(resForTextItem2);
        addItem(resForTextItem3);
        addItem(resForTextItem4);

    }

    /**
     * Java prefers a fixed-arity overload when one fits, so calls with zero to four ints go to the
     * constructors above. This one is reached only with five or more ints or an explicit int[].
     * Each value is treated as a string resource id.
     */
    public ContinueItemListAdapter(Context context, int... args) {
        super(context, R.layout.hybrid_option_list_entry_one_line);
        for (int arg : args) {
            addItem(arg);
        }
    }

    public ContinueItemListAdapter(Context context, boolean twoLine,
                                   int resForTextItem1, int resForTextItem2, int resForTextItem3) {
        // The layout is fixed to two lines whatever twoLine is set to.
        super(context, R.layout.option_list_entry_two_lines);
        this.twoLine = twoLine;
        addItem(resForTextItem1);
        addItem(resForTextItem2);
        addItem(resForTextItem3);
    }

    public ContinueItemListAdapter(Context context, boolean twoLine,
                                   int resForTextItem1, int resForTextItem2) {
        super(context, R.layout.hybrid_option_list_entry_one_line);
        this.twoLine = twoLine;
        addItem(resForTextItem1);
        addItem(resForTextItem2);
    }

    public ContinueItemListAdapter(Context context, boolean twoLine,
                                   String[] strings) {
        super(context, R.layout.hybrid_option_list_entry_one_line);
        this.twoLine = twoLine;
        // Strings are shown as-is; embedded line breaks split them into the second and third lines
        // in bindView.
        for (String s : strings) {
            addItem(s);
        }
    }

    public ContinueItemListAdapter(Context context, List<GenericHostEntry> list) {
        super(context, R.layout.option_list_entry_two_lines_three_bu);
        // Host rows always render as "name\nip", so twoLine is forced on and the layout has room
        // for the second line.
        twoLine = true;
        for (GenericHostEntry host : list) {
            addItem(host);
        }
    }

    /**
     * Context comes after the ids here, which keeps this overload apart from the (Context,
     * boolean, int, int) one above.
     */
    public ContinueItemListAdapter(boolean twoLine, int resForTextItem1, int resForTextItem2, Context context, int layoutId) {
        super(context, layoutId);
        this.twoLine = twoLine;
        addItem(resForTextItem1);
        addItem(resForTextItem2);
    }

    public ContinueItemListAdapter(boolean twoLine, int resForTextItem1, int resForTextItem2, int resForTextItem3, Context context, int layoutId) {
        super(context, layoutId);
        this.twoLine = twoLine;
        addItem(resForTextItem1);
        addItem(resForTextItem2);
        addItem(resForTextItem3);
    }

    public ContinueItemListAdapter(boolean addButton, Context context, String... titles) {
        // addButton only picks the layout; the titles are added the same way in both cases.
        super(context, addButton ? R.layout.option_list_entry_two_lines_three_bu : R.layout.option_list_entry_three_bu);

        for (int i = 0; i < titles.length; i++) {
            if (titles.length > i) {
                addItem(titles[i]);
            }
        }
    }

    public ContinueItemListAdapter(Context context, String[] strings) {
        // Plain strings in the radio-button single-line layout.
        super(context, R.layout.hybrid_radio_button_option_list_entry_one_line);
        for (String s : strings) {
            addItem(s);
        }
    }


    public ContinueItemListAdapter(Context context, String[] strings, int layoutId) {
        super(context, layoutId);
        for (String s : strings) {
            addItem(s);
        }
    }

    public ContinueItemListAdapter(Context context) {
        super(context, R.layout.option_list_entry_b3);
        // A single default "continue" entry.
        addItem(R.string.forward_continue);
    }

    public ContinueItemListAdapter(Context mContext, ArrayList mainMenuItems) {
        // Delegates with twoLine false, which selects the b3 layout.
        this(mContext, false, mainMenuItems);
    }

    /**
     * Uses the two-line layout if twoLine is set, otherwise the single-line layout.
     */
    public ContinueItemListAdapter(Context context, boolean twoLine, ArrayList mainMenuItems) {
        super(context, twoLine ? R.layout.option_list_entry_two_lines : R.layout.option_list_entry_b3);
        this.twoLine = twoLine;
        for (Object menuItem : mainMenuItems) {
            // Each element's toString must be a decimal resource id, for example "42" becomes 42.
            // Any other text makes parseInt throw NumberFormatException and aborts construction.
            addItem(Integer.parseInt(menuItem.toString()));
        }
    }

    /**
     * Field initializers run before the constructor body, so the assignments in the constructors
     * above override this default.
     */
    boolean twoLine = false;

    @Override
    protected void bindView(int position, View view) {

        // The base adapter wraps each value in a FocusableItem; the cast only restores the generic
        // type.
        FocusableItem<Object> fi = (FocusableItem<Object>) getItem(position);
        String header = "";
        if (fi.getValue() instanceof String) {
            header = (String) fi.getValue();
        } else if (fi.getValue() instanceof GenericHostEntry) {
            GenericHostEntry host = (GenericHostEntry) fi.getValue();
            // An empty host name or IP is replaced by a space so the split below keeps both lines.
            // Example: "router\n" would split into one part and hide the second line, while
            // "router\n " keeps a blank second line.
            header = TextUtils.isEmpty(host.hostName) ? " " : host.hostName;
            header = header + "\n";
            header = header + (TextUtils.isEmpty(host.ipAddress) ? " " : host.ipAddress);
            // Only host rows show the icon; the cases below hide it again for unknown interface
            // types.
            final ImageView img = (ImageView) view.findViewById(R.id.imageView1);
            img.setVisibility(View.VISIBLE);
            final PhysInterfaceType channel = ListViewUtil.getPhysInterfaceType(host.getInterfaceType());

            switch (channel) {

                case WIFI:
                    // Each known interface has an active and an inactive icon, picked by
                    // host.active.
                    img.setImageResource(host.active ? R.drawable.icon_verbindung_wlan : R.drawable.icon_verbindung_wlan_inaktiv);

                    break;
                case ETHERNET:
                    img.setImageResource(host.active ? R.drawable.icon_verbindung_ethernet : R.drawable.icon_verbindung_ethernet_inaktiv);
                    break;
                case USB:
                    img.setImageResource(host.active ? R.drawable.icon_verbindung_usb : R.drawable.icon_verbindung_usb_inaktiv);
                    break;
                default:
                    // Interfaces other than WiFi, Ethernet and USB get no icon.
                    img.setVisibility(View.GONE);
                    break;
            }


        } else {
            // Any other value is taken as an Integer string resource id; a value of another type
            // makes this cast throw ClassCastException.
            header = getContext().getString(((Integer) fi.getValue()).intValue());
        }

        // Only a text with a line break touches the extra text views. A single-line text leaves
        // them as the layout or an earlier bind set them.
        if (header.contains("\n")) {
            // split drops trailing empty strings, so "A\n" gives one part and takes the branch
            // that hides the second line.
            final String[] split = header.split("\n");
            header = split[0];
            if (split.length >= 2) {
                final String description = split[1];
                TextView textView2 = ((TextView) view.findViewById(R.id.list_entry_textview_second));
                // Layouts without a second text view skip both extra lines, and any text after the
                // first break is dropped.
                if (textView2 != null) {

                    textView2.setText(description);
                    textView2.setVisibility(View.VISIBLE);

                    // handle third line
                    if (split.length >= 3) {
                        // Assumes a layout with a second text view also has a third.
                        TextView textView3 = ((TextView) view.findViewById(R.id.list_entry_textview_third));
                        textView3.setText(split[2]);
                        textView3.setVisibility(View.VISIBLE);
                    } else {
                        TextView textView3 = ((TextView) view.findViewById(R.id.list_entry_textview_third));
                        textView3.setVisibility(View.GONE);
                    }


                }

            } else {
                // Hides a second line left over from a recycled row.
                TextView textView2 = ((TextView) view.findViewById(R.id.list_entry_textview_second));
                textView2.setVisibility(View.GONE);
            }
        }
        ((TextView) view.findViewById(R.id.list_entry_textview)).setText(header);

    }

}
