/*
 * Feeds the table-of-contents list with one row per chapter, from a private copy of BookManager's
 * chapter index list. Each row shows the chapter name, colored by whether it is the current
 * chapter or its file is present. A lock icon shows when the chapter isn't otherwise available.
 * refreshData reloads the copy and the current chapter index. It must run before the highlight is
 * right, since the index starts at 0.
 */
package com.evrovan.booklib.book.page.view.index;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.db.model.BookIndex;
import com.evrovan.commonlib.kits.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录
 */
public class IndexAdapter extends BaseAdapter {

    /**
     * Private copy, so later changes to BookManager's list don't reach the adapter until
     * refreshData runs.
     */
    private List<BookIndex> mData = new ArrayList<>();
    private int mCurrentChapterIndex;
    private boolean isLocal;

    IndexAdapter() {
        BookManager bookManager = BookManager.getInstance();
        String loc = bookManager.getBook().getLoc();
        // Any location value other than "4" counts as local, which hides every lock icon.
        isLocal = !"4".equals(loc);
        List<BookIndex> list = bookManager.getChapterIndexList();
        if(list != null) {
            mData.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BookIndex getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row shares id 0, so item ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up only for fresh rows; recycled rows reuse the
        // holder stored in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_index_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.reader_index_item_name);
            viewHolder.icon = convertView.findViewById(R.id.reader_index_item_lock);
            convertView.setTag(viewHolder);
        }

        BookIndex bookIndex = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(bookIndex.getName());
        // Checked on each bind, so a chapter file that appears later shows its new state once the
        // row is redrawn.
        boolean fileExist = FileUtil.isFileExist(bookIndex.getFilePath());

        // The current-chapter color wins even when its file is missing; the missing-file color
        // applies only to other chapters.
        if(bookIndex.getIndex() == mCurrentChapterIndex) {
            holder.name.setTextColor(Color.parseColor("#d8322a"));
        } else if(!fileExist) {
            holder.name.setTextColor(Color.parseColor("#5F594F"));
        } else {
            holder.name.setTextColor(Color.parseColor("#222222"));
        }

        // The lock shows only when all four checks fail: file absent, book not local, chapter
        // unpaid and user not limit-free.
        if(fileExist || isLocal || bookIndex.isPaid() || isLimitFree()) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            if (BookConfig.isNightMode()) {
                holder.icon.setImageResource(R.drawable.lock_night);
            } else {
                holder.icon.setImageResource(R.drawable.lock);
            }
        }

        return convertView;
    }

    private boolean isLimitFree() {
        BookManager manager = BookManager.getInstance();
        return manager.isLimitFreeUser();
    }

    void refreshData() {
        mCurrentChapterIndex = PageManager.getInstance().getCurrentChapterIndex();
        List<BookIndex> list = BookManager.getInstance().getChapterIndexList();
        // A null list leaves the previous rows in place, though the current chapter index is still
        // updated.
        if(list != null) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
