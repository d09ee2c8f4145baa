package com.evrovan.reader.doggy.ui.view.avatar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

import java.util.List;

/**
 * The album's folder list: each folder with its picture count; a tap hands the folder on.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFolder folder);
    }

    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, final List<ImageFolder> folders, View contentView, Context context) {
        super(contentView, width, height, true);
        // a background lets a tap outside or back close the popup
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView list = contentView.findViewById(R.id.album_dir_list);
        list.setAdapter(new ArrayAdapter<ImageFolder>(context, android.R.layout.simple_list_item_1, folders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getName() + "  " + getItem(position).getCount() + "张");
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(folders.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        mImageDirSelected = onImageDirSelected;
    }
}
