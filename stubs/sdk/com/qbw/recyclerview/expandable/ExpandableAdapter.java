/* Stand-in for the qbw RecyclerView library's ExpandableAdapter (not served): a RecyclerView adapter
 * over groups, each followed in the list by its children. */
package com.qbw.recyclerview.expandable;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> mGroups = new ArrayList<>();
    private final List<List<T>> mChildren = new ArrayList<>();

    /** Adds a group with no children at the end; the caller notifies the change. */
    public void addGroup(T group) {
        mGroups.add(group);
        mChildren.add(new ArrayList<T>());
    }

    /** Adds a child at the end of the group; the caller notifies the change. */
    public void addGroupChild(int groupPosition, T child) {
        mChildren.get(groupPosition).add(child);
    }

    public void clear() {
        mGroups.clear();
        mChildren.clear();
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    public int getGroupChildCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @SuppressWarnings("unchecked")
    public <E extends T> E getGroup(int groupPosition) {
        return (E) mGroups.get(groupPosition);
    }

    @SuppressWarnings("unchecked")
    public <E extends T> E getGroupChild(int groupPosition, int childPosition) {
        return (E) mChildren.get(groupPosition).get(childPosition);
    }

    /** The item at a list position: a group, or one of the children listed after it. */
    @SuppressWarnings("unchecked")
    public <E extends T> E getItem(int position) {
        int rest = position;
        for (int i = 0; i < mGroups.size(); i++) {
            if (rest == 0) {
                return (E) mGroups.get(i);
            }
            List<T> children = mChildren.get(i);
            if (rest <= children.size()) {
                return (E) children.get(rest - 1);
            }
            rest -= children.size() + 1;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @Override
    public int getItemCount() {
        int count = mGroups.size();
        for (List<T> children : mChildren) {
            count += children.size();
        }
        return count;
    }
}
