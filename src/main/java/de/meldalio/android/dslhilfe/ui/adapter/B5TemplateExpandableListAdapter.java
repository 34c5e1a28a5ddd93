/*
 * Shows a list of expandable entries: each group row has a title and an open/closed indicator, and
 * it expands into exactly one detail row with an image, a description and an optional link. The
 * group and its single child are backed by the same item, taken from the list by group position.
 * Tapping a visible link turns a string resource into a URL and sends it to whatever app handles
 * an ACTION_VIEW intent, started from the activity given to the constructor.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.B5TemplateExpandableItem;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;

public class B5TemplateExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Group position indexes this list directly, so the group count is its size and each index is
     * also the source of that group's only child.
     */
    private final ArrayList<B5TemplateExpandableItem> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater and context both come from the activity, so layouts use its theme and links
     * start from an activity context.
     */
    public B5TemplateExpandableListAdapter(TelekomStyledActivity telekomStyledActivity, ArrayList<B5TemplateExpandableItem> items, ErrorAssistHelper.ErrorContextModule errorContextModule) {
        this.items = items;
        this.inflater = telekomStyledActivity.getLayoutInflater();
        this.context = telekomStyledActivity;
    }

    /**
     * The resource id must point at a string holding a full URL; the extra marks the intent as
     * launched from this list.
     */
    private void openUrl(int linkUrlResId) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(linkUrlResId)));
        browserIntent.putExtra("from_exp_list",true);
        context.startActivity(browserIntent);
    }


    @Override
    public B5TemplateExpandableItem  getChild(int groupPosition, int childPosition) {
        // Each group has one child, so the child is the group's own item and childPosition is not
        // used.
        return items.get(groupPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        B5TemplateExpandableItem item = getGroup(groupPosition);
        if (convertView == null) {
            // A recycled row is reused as it is, so every field below is set again on each bind to
            // avoid showing another group's data.
            convertView = inflater.inflate(R.layout.b5_template_exp_list_detail, null);
        }
        ImageView childImage = (ImageView) convertView.findViewById(R.id.childImageIV);
        childImage.setImageResource(item.getImageResId());
        TextView childDesc = (TextView) convertView.findViewById(R.id.childDescTV);
        childDesc.setText(context.getString(item.getDescriptionResId()));
        TextView linkTextTV = (TextView) convertView.findViewById(R.id.childLinkTV);
        // -1 marks an item without a link; both branches set visibility, so a recycled row never
        // keeps a stale link.
        if (item.getLinkTextResId() == -1) {
            linkTextTV.setVisibility(View.GONE);
        } else {
            linkTextTV.setVisibility(View.VISIBLE);
            linkTextTV.setText(context.getString(item.getLinkTextResId()));
            linkTextTV.setOnClickListener(view -> {
                if (item.getListItemType()!=null) {
                    switch (item.getListItemType()) {
                        case HELP_COMMUNITY : {
                            break;
                        }
                        case T_SHOP : {
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // The URL resource is separate from the link text resource, so an item with link
                // text must also carry a valid URL id.
                openUrl(item.getLinkUrlResId());
            });
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one detail row per group, matching getChild.
        return 1;
    }


    @Override
    public B5TemplateExpandableItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return items.size();
    }


    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }


    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.b5_template_exp_list_group, null);
        }
        ImageView groupIndicator =  (ImageView) convertView.findViewById(R.id.groupIndicatorIV);

        B5TemplateExpandableItem item = getGroup(groupPosition);
        // The indicator is chosen again on every bind from the list's current expansion state.
        if (isExpanded) {
            groupIndicator.setImageResource(R.drawable.icon_expand_opened);
        } else {
            groupIndicator.setImageResource(R.drawable.icon_expand_closed);
        }
        TextView groupTxtTV =  (TextView) convertView.findViewById(R.id.groupTV);
        groupTxtTV.setText(context.getString(item.getGroupTitleResId()));
        return convertView;
    }


    /**
     * Every id is 0, so ids must not be reported as stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so a tap on a detail row reaches only the link's own
        // listener.
        return false;
    }


}
