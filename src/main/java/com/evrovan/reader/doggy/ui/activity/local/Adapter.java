/*
 * Drives an import list of document groups and the files under them, on top of an expandable
 * adapter with a sticky group header. Each row's DocBean subclass decides its view type. Group
 * rows and group-child rows get their own holders, and the sticky header reuses the group holder.
 * Checking a file row adds it to childList and to selectedFileMap, keyed by path, and then
 * notifies the import observer; files whose path is in addToShelfFileMap ignore check changes.
 * isAllselect compares the selection with the total number of group children minus the files
 * already added.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.qbw.recyclerview.expandable.ExpandableAdapter;
import com.qbw.recyclerview.expandable.StickyLayout;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.activity.local.entity.Child;
import com.evrovan.reader.doggy.ui.activity.local.entity.DocBean;
import com.evrovan.reader.doggy.ui.activity.local.entity.Group;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;
import com.evrovan.reader.doggy.ui.activity.local.holder.BaseViewHolder;
import com.evrovan.reader.doggy.ui.activity.local.holder.GroupItemViewHolder;
import com.evrovan.reader.doggy.ui.activity.local.holder.GroupViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Adapter extends ExpandableAdapter<DocBean> implements StickyLayout.StickyListener {

    public List<GroupChild> childList = new ArrayList<>();
    public HashMap<String,GroupChild> selectedFileMap = new HashMap<>();
    public HashMap<String,GroupChild> addToShelfFileMap = new HashMap<>();
    public String IntelligentAdapterLog="IntelligentAdapterLog";
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public Adapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder<DocBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case Type.GROUP:
                viewHolder = new GroupViewHolder(mContext, parent);
                break;
            case Type.GROUP_CHILD:
                viewHolder = new GroupItemViewHolder(mContext, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // findView runs on every bind before bindData. bindData gets both maps so the holder can
        // show which files are already added and which are selected.
        viewHolder.findView();
        viewHolder.bindData(position, getItem(position),addToShelfFileMap,selectedFileMap);
        if (holder.getItemViewType() == Type.GROUP_CHILD) {
            final GroupChild childItem = (GroupChild) getItem(position);
            final GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) viewHolder;
            // A new listener is attached on each bind. It captures this position's GroupChild, so
            // a recycled holder reports changes for the item it now shows.
            groupItemViewHolder.selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Files already in addToShelfFileMap are locked: toggling them changes neither
                    // the select flag, the collections nor the observer.
                    if(!addToShelfFileMap.containsKey(childItem.getPath())) {
                        childItem.select = isChecked;
                        if (isChecked) {
                            BQLogAgent.onEvent("js_4_1_5");//存入选中 统计
                            // The contains check keeps childList free of duplicates when the same
                            // file is checked again after a rebind; selectedFileMap needs no check
                            // because put on the same path overwrites.
                            if (!childList.contains(childItem)) {
                                childList.add(childItem);
                            }
                            selectedFileMap.put(childItem.getPath(),childItem);
                        } else {
                            if (childList.contains(childItem)) {
                                childList.remove(childItem);
                            }
                            selectedFileMap.remove(childItem.getPath());
                        }
                        // The observer receives the new select state after every accepted toggle,
                        // both checks and unchecks.
                        ObserverManager.getInstance().getImportObserve().notifyItemCheckChanged(childItem.select);
                    }
                }
            });
            // A row click listener is installed only when one is registered. It reports the
            // position passed to this bind.
            if (mOnItemClickListener != null) {
                groupItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(groupItemViewHolder.itemView, position);
                    }
                });


                }
            }


    }

    /**
     * Returns the live childList rather than a copy, so callers that change it also change this
     * adapter's selection.
     */
    public List<GroupChild> getSelectedBooks(){

        return childList;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // An empty adapter reports DEFAULT. Otherwise the type comes from the DocBean subclass,
        // and unrecognised subclasses fall back to the base adapter's view type.
        if (getItemCount() == 0) {
            viewType = Type.DEFAULT;
        } else {
            DocBean entity = getItem(position);
            if (entity instanceof Child) {
                viewType = Type.CHILD;
            } else if (entity instanceof Group) {
                viewType = Type.GROUP;
            }  else if (entity instanceof GroupChild){
                viewType = Type.GROUP_CHILD;
            }
            else {
                viewType = super.getItemViewType(position);
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateStickyGroupViewHolder(int groupType, ViewGroup parent) {
        // Only GROUP gets a sticky header holder; any other group type returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (groupType) {
            case Type.GROUP:
                viewHolder = new GroupViewHolder(mContext, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindStickyGroupViewHolder(int adapterPosition, int groupPosition, RecyclerView.ViewHolder stickyGroupViewHolder) {
        BaseViewHolder groupViewHolder = (BaseViewHolder) stickyGroupViewHolder;
        // The sticky header is bound with null maps, so the group holder's bindData has to accept
        // null maps.
        groupViewHolder.bindData(adapterPosition, getGroup(groupPosition),null,null);
    }

    @Override
    public int getStickyGroupViewHolderHeight(int groupType) {
        // Heights come from dimension resources and are truncated to int. Types other than GROUP
        // and GROUP1 report 0.
        switch (groupType) {
            case Type.GROUP:
                return (int) mContext.getResources().getDimension(R.dimen.group_height);
            case Type.GROUP1:
                return (int) mContext.getResources().getDimension(R.dimen.group1_height);
        }
        return 0;
    }

    @Override
    public int[] getStickyGroupViewHolderHorizontalMargin(int groupType) {
        switch (groupType) {
            case Type.GROUP1:
                // Only GROUP1 gets horizontal margins, as the pair {50, 150}; other types return
                // null.
                return new int[]{50, 150};
        }
        return null;
    }

    @Override
    public boolean isPostionGroup(int adapPos) {
        // Both GROUP and GROUP1 rows count as group positions for the sticky logic.
        return Type.GROUP == getItemViewType(adapPos) || Type.GROUP1 == getItemViewType(adapPos);
    }

    @Override
    public boolean isPostionGroupChild(int adapPos) {
        return Type.GROUP_CHILD == getItemViewType(adapPos);
    }

    @Override
    public boolean isPositionFooter(int adapPos) {
        return Type.FOOTER == getItemViewType(adapPos);
    }


    public static class Type {
        public static final int CHILD = 1;
        public static final int GROUP = 2;
        public static final int GROUP_CHILD = 3;
        public static final int FOOTER = 4;
        public static final int HEADER = 5;
        public static final int GROUP1 = 6;
        public static final int DEFAULT = 7;
    }

    public boolean hasBookSelected(){
        // This is true when at least one file is in childList, which toggles add to and remove
        // from.
        return this!=null && getSelectedBooks().size()>0;
    }

    /**
     * Example: three groups with 4, 3 and 5 children give 12 in total, and 2 of them are already
     * on the shelf, which gives realChild 10. The result is true only when childList holds exactly
     * 10 files. An adapter with no children always gives false.
     */
    public boolean isAllselect(){
        boolean selectAll = false;
        int childCount = getAdaterChildCount();
        if (childCount != 0) {
            int realChild = childCount - addToShelfFileMap.size();
            if (realChild == childList.size()) {
                selectAll = true;
            }
        }
        return selectAll;
    }

    /**
     * Counts files across all groups by summing getGroupChildCount for each group index.
     */
    public int getAdaterChildCount(){
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getGroupChildCount(i);
        }

        return count;
    }

}
