package com.evrovan.reader.doggy.ui.adapter;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;

import java.util.List;

/**
 * The books of one shelf folder, in the folder dialog's grid. The selection is the shelf's own
 * array; in edit mode a tap reports the book to the selection listener instead of opening it.
 */
public class ShelfGroupAdapter extends BaseAdapter {

    public interface OnItemLongClickListener {
        void onItemLongClick(Book book);
    }

    private final Context mContext;
    private final List<Book> mBookList;
    private final LongSparseArray<Book> selectedBookArray;
    private boolean isEditMode;

    private OnItemLongClickListener onItemLongClickListener;
    private ShelfAdapter.OnBookClickListener onBookClickListener;
    private ShelfAdapter.OnItemSelectedListener onItemSelectedListener;

    public ShelfGroupAdapter(Context context, List<Book> bookList, boolean isEditMode, LongSparseArray<Book> selectedBookArray) {
        mContext = context;
        mBookList = bookList;
        this.isEditMode = isEditMode;
        this.selectedBookArray = selectedBookArray;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnBookClickListener(ShelfAdapter.OnBookClickListener listener) {
        onBookClickListener = listener;
    }

    public void setOnItemSelectedListener(ShelfAdapter.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Whether every book of the folder is selected.
     */
    public boolean isAllSelected() {
        for (Book book : mBookList) {
            if (selectedBookArray.get(book.get_id()) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return mBookList.size();
    }

    @Override
    public Book getItem(int position) {
        return mBookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shelf_item_book, parent, false);
        }
        final Book book = mBookList.get(position);
        final boolean selected = ShelfAdapter.bindBookCell(convertView, book, isEditMode, selectedBookArray);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(selected, book);
                    }
                    notifyDataSetChanged();
                } else if (onBookClickListener != null) {
                    onBookClickListener.onBookClick(book);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(book);
                }
                return true;
            }
        });
        return convertView;
    }
}
