/*
 * Shows recommended books, each with its cover, name and, when enabled, its author. It uses the
 * base adapter's list and count but not its inflater or holder class, so it inflates its own row
 * layout and keeps child view references in a holder stored as the view's tag.
 */
package com.evrovan.reader.doggy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;

public class BookRecommendAdapter extends AbsAdapter<BookDataResult.BookInfo> {

    boolean includeAuthor = false;

    public BookRecommendAdapter(Context context, boolean includeAuthor) {
        // The base no-argument constructor leaves the inflater unset, so only the context is kept
        // here.
        this.includeAuthor = includeAuthor;
        this.mContext = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        //创建item的view
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater li = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater service no row can be built, and the still-null convertView is
            // returned.
            if (li == null) {
                return convertView;
            }

            convertView = li.inflate(R.layout.recommend_book_item, viewGroup, false);

            holder.book_cover = convertView.findViewById(R.id.book_cover);
            holder.book_name = convertView.findViewById(R.id.recommend_book_title);
            holder.book_author= convertView.findViewById(R.id.recommend_book_author);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //更新item的数据显示
        if(mDataList!=null&&holder!=null){
            // Rows index straight into the list; the count comes from the base getCount, so i
            // stays within the list's range.
            final BookDataResult.BookInfo book = mDataList.get(i);
            ImageLoaderManager.getImageLoader(mContext).displayImage(book.cover,holder.book_cover);
            holder.book_name.setText(book.name);
            if(includeAuthor){
                holder.book_author.setText(book.author);
            }else{
                // includeAuthor is set only in the constructor here, so no shown path makes a
                // hidden author field visible again.
                holder.book_author.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * item 控件的引用
     */
    static class ViewHolder {
        ImageView book_cover;
        TextView book_name;
        TextView book_author;
    }
}
