/*
 * Supplies the bookmark list, one row per group of labels from BookManager.getAllLabels; each
 * group is a pair whose second element holds the labels. A row shows the chapter name taken from
 * the group's first label. Below it goes a newly built LabelItemView for each label, each wired to
 * the shared callback. Row colors follow the current page style.
 */
package com.evrovan.booklib.book.page.view.index;

import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.db.dao.BookLabel;

import java.util.List;

/**
 * 书签
 */
public class LabelAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by refreshData; getCount requires it to be non-null.
     */
    private List<Pair<Integer, List<BookLabel>>> mData;

    /**
     * Handed to item views as rows bind, so it must be set before the list draws for clicks on
     * those rows to reach it.
     */
    private LabelItemView.CallBack mCallBack;

    LabelAdapter() {
        mData = BookManager.getInstance().getAllLabels();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setCallBack(LabelItemView.CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public Pair<Integer, List<BookLabel>> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_index_label_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mChapterName = convertView.findViewById(R.id.reader_index_label_name);
            viewHolder.mLabelContainer = convertView.findViewById(R.id.reader_index_label_container);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        PageStyle style = BookConfig.getPageConfig().getStyle();
        // With back type 2 the style's background is a drawable resource (ReaderIndexView passes
        // it to setBackgroundResource), not a color, so a fixed opaque color is used instead.
        if(style.getBackType() == 2) {
            convertView.setBackgroundColor(0xffeedec5);
        } else {
            convertView.setBackgroundColor(style.getBackground());
        }

        Pair<Integer, List<BookLabel>> item = getItem(position);
        holder.mChapterName.setTextColor(style.getTitleColor());
        // Requires every group to hold at least one label, since its first label supplies the
        // chapter name.
        holder.mChapterName.setText(item.second.get(0).getChapterName());
        // A recycled row still holds the previous group's label views, so they are removed before
        // the new ones are added.
        holder.mLabelContainer.removeAllViewsInLayout();
        for(BookLabel bookLabel : item.second) {
            LabelItemView view = new LabelItemView(parent.getContext());
            view.setLabel(bookLabel);
            view.setCallBack(mCallBack);
            holder.mLabelContainer.addView(view);
        }

        return convertView;
    }

    void refreshData() {
        mData = BookManager.getInstance().getAllLabels();

        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView mChapterName;
        ViewGroup mLabelContainer;
    }
}
