/*
 * Holds one file row of the intelligent scan list. findView caches the five widgets from
 * intelligent_list_item, and bindData fills them from a GroupChild. It sets the checkbox from two
 * maps keyed by file path: files already on the shelf and files currently selected.
 */
package com.evrovan.reader.doggy.ui.activity.local.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;

import java.util.HashMap;

/**
 * @ClassName GroupItemViewHolder
 */

public class GroupItemViewHolder extends BaseViewHolder<GroupChild> {
    public TextView fileName;
    public TextView fileSize;
    public TextView fileDate;
    public ImageView fileType;
    public CheckBox selector;

    public GroupItemViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.intelligent_list_item, parent);
    }

    @Override
    public void findView() {
        fileName = itemView.findViewById(R.id.file_name);
        fileSize = itemView.findViewById(R.id.file_size);
        fileDate = itemView.findViewById(R.id.file_time);
        fileType = itemView.findViewById(R.id.book_type_id);
        selector = itemView.findViewById(R.id.local_item_selector);
    }

    @Override
    public void bindData(int adapPos, GroupChild groupChild, HashMap<String, GroupChild> addToShelfFileMap, HashMap<String, GroupChild> selectedFileMap) {
        fileName.setText(groupChild.getName());
        fileSize.setText(groupChild.getSize());
        fileDate.setText(groupChild.getDate());
        // The type match ignores case, so "TXT" gets the txt icon. A type other than txt, umd or
        // epub leaves whatever icon the recycled row last had.
        if ("txt".equalsIgnoreCase(groupChild.getType())) {
            fileType.setBackgroundResource(R.drawable.icon_txt);
        } else if ("umd".equalsIgnoreCase(groupChild.getType())) {
            fileType.setBackgroundResource(R.drawable.icon_umd);
        } else if ("epub".equalsIgnoreCase(groupChild.getType())) {
            fileType.setBackgroundResource(R.drawable.icon_epub);
        }
        // A recycled row first drops the previous child's listener and disabled box.
        selector.setOnCheckedChangeListener(null);
        selector.setEnabled(true);
        // The shelf map is checked first, so a path found in both maps shows as imported and
        // disabled, never as checked.
        if (addToShelfFileMap.containsKey(groupChild.getPath())) {
            selector.setEnabled(false);
            selector.setButtonDrawable(R.drawable.icon_book_imported);
        } else if (selectedFileMap.containsKey(groupChild.getPath())) {
            // The normal drawable is set again because a recycled row may still carry the imported
            // icon from an earlier child.
            selector.setButtonDrawable(R.drawable.local_item_selector);
            selector.setChecked(true);
        } else {
            selector.setButtonDrawable(R.drawable.local_item_selector);
            selector.setChecked(false);
        }
    }

}
