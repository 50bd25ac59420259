/*
 * Base for two-level expandable lists: it flattens a map of groups to child lists into parallel,
 * position-indexed lists, inflates rows, and lets subclasses supply layouts and binding. A group
 * with no children gets a single null child, which is drawn with an empty-item layout as its own
 * view type. It also keeps at most one group open: expanding a group collapses the previous one,
 * and subclasses hear each real expand or collapse through onGroupStateChanged.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;

public abstract class BaseGroupAdapter<TParent, TChild> extends BaseExpandableListAdapter {
    protected Context context;
    protected ExpandableListView listView;
    protected Map<TParent, List<TChild>> groupMap;
    protected List<TParent> groups;
    protected List<List<TChild>> children;
    /**
     * Position of the open group, or -1 when no group is open.
     */
    protected int expandedGroup;
    /**
     * Set while this adapter collapses the previous group itself, so that collapse is not reported
     * as a state change.
     */
    protected boolean ignoreCollapse;

    public BaseGroupAdapter(Context context, ExpandableListView listView, Map<TParent, List<TChild>> groupMap) {
        this.groups = new ArrayList<>();
        this.children = new ArrayList<>();
        this.expandedGroup = -1;
        this.ignoreCollapse = false;
        this.context = context;
        this.listView = listView;
        this.groupMap = groupMap;

        // Group order follows the map's key iteration order; groups and children stay
        // index-aligned because each key appends to both lists.
        for (TParent group : groupMap.keySet()){
            this.groups.add(group);
            List<TChild> child = groupMap.get(group);
            // The null placeholder is added to the list stored in groupMap itself, so the caller's
            // map sees it too. This assumes no value in the map is null.
            if (child.size() == 0) {
                child.add(null);
            }
            this.children.add(child);
        }

        // Registration is the last step of this constructor, but it runs before any subclass
        // constructor body.
        listView.setAdapter(this);
    }

    protected abstract int getGroupLayout();
    protected abstract int getItemLayout();
    protected void onGroupStateChanged(int groupPosition, boolean isExpanded) { }
    protected abstract void bindChild(View convertView, TChild child);
    protected abstract void bindGroup(View convertView, TParent group, boolean isExpanded);

    @Override
    public Object getChild(int groupPosition, int childPosition){
        return this.children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition){
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition){
        // Type 0 marks the empty placeholder and type 1 a real child, matching the two types
        // declared below.
        return getChild(groupPosition, childPosition) == null ? 0 : 1;
    }

    @Override
    public int getChildTypeCount(){
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TChild child = this.children.get(groupPosition).get(childPosition);
        // The row is tagged with its child type as a string, "0" or "1", and is inflated again
        // whenever the tag check fails.
        String type = Integer.toString(getChildType(groupPosition, childPosition));
        if (convertView == null || convertView.getTag() != type) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(child == null?
                    R.layout.list_item_empty : getItemLayout(), null);
            convertView.setTag(type);
        }

        // Placeholder rows are left as inflated; bindChild is never called with null.
        if (child != null) {
            bindChild(convertView, child);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Equal to groups.size(), because both lists are filled together.
        return this.children.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TParent group = this.groups.get(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(getGroupLayout(), null);
        }

        bindGroup(convertView, group, isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // A collapse started from onGroupExpanded is skipped here, so the old group's closing is
        // not reported and expandedGroup is not reset.
        if (!ignoreCollapse) {
            expandedGroup = -1;
            onGroupStateChanged(groupPosition, false);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Example: with group 2 open, expanding group 5 collapses group 2 silently, then records 5
        // and reports (5, true).
        if (expandedGroup >= 0) {
            ignoreCollapse = true;
            listView.collapseGroup(expandedGroup);
        }
        // Cleared here rather than in onGroupCollapsed, so it is reset even when no group was
        // open.
        ignoreCollapse = false;
        expandedGroup = groupPosition;
        onGroupStateChanged(groupPosition, true);
    }
}
