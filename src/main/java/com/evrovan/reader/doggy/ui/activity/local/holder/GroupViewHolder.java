package com.evrovan.reader.doggy.ui.activity.local.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.activity.local.entity.Group;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;

import java.util.HashMap;

/**
 * A group header of the scanned file list: the group's title.
 */
public class GroupViewHolder extends BaseViewHolder<Group> {
    public TextView title;

    public GroupViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.intelligent_list_group, parent);
    }

    @Override
    public void findView() {
        title = itemView.findViewById(R.id.group_title);
    }

    @Override
    public void bindData(int adapPos, Group group, HashMap<String, GroupChild> addToShelfFileMap, HashMap<String, GroupChild> selectedFileMap) {
        title.setText(group.mTitle);
    }
}
