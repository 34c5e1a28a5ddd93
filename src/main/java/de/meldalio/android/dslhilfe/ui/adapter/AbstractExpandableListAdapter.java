package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * An expandable list of groups (the entries' keys) with their children (the entries' values).
 * Groups are inflated from the collapsed or the expanded header layout, children from the item
 * layout; a group view carries its entry as tag and a child view its child. Subclasses fill the
 * views.
 */
public abstract class AbstractExpandableListAdapter<G, C> extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final int groupLayout;
    private final int groupExpandedLayout;
    private final int childLayout;
    private final List<Map.Entry<G, List<C>>> entries;

    public AbstractExpandableListAdapter(Context context, int groupLayout, int groupExpandedLayout, int childLayout,
                                         List<Map.Entry<G, List<C>>> entries) {
        this.inflater = LayoutInflater.from(context);
        this.groupLayout = groupLayout;
        this.groupExpandedLayout = groupExpandedLayout;
        this.childLayout = childLayout;
        this.entries = entries;
    }

    @Override
    public int getGroupCount() {
        return entries.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return entries.get(groupPosition).getValue().size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return entries.get(groupPosition).getKey();
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return entries.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inflated anew each time, as the collapsed and expanded headers use different layouts.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(isExpanded ? groupExpandedLayout : groupLayout, parent, false);
        view.setTag(entries.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(childLayout, parent, false);
        view.setTag(getChild(groupPosition, childPosition));
        return view;
    }
}
