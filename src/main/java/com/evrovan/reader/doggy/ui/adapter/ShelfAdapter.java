package com.evrovan.reader.doggy.ui.adapter;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.model.ShelfBookGroup;
import com.evrovan.reader.doggy.presenter.contract.ShelfContract;
import com.evrovan.reader.doggy.ui.view.ShelfEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf grid: an optional full-width header, the shelf entries (books and folders), or the
 * empty view when there are none, and a full-width footer. It holds the group list it is given,
 * not a copy, so changes the presenter and the folder dialog make to that list show on the next
 * notify. In edit mode a book tap changes the selection instead of opening the book.
 */
public class ShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_DIR = 2;
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_FOOTER = 4;

    public interface OnBookClickListener {
        void onBookClick(Book book);
    }

    public interface OnItemSelectedListener {
        /**
         * isSelected is whether the book was selected before this tap.
         */
        void onItemSelected(boolean isSelected, Book book);
    }

    public interface OnDirClickListener {
        void onDirClick(ShelfBookGroup group);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ShelfBookGroup shelfBookGroup);
    }

    private List<ShelfBookGroup> groupList = new ArrayList<>();
    private final LongSparseArray<Book> selectedBookArray = new LongSparseArray<>();
    private boolean isEditMode = false;

    private View headerView;
    private View footerView;
    private ShelfEmptyView emptyView;
    private ShelfContract.View fragment;

    private OnBookClickListener onBookClickListener;
    private OnItemSelectedListener onItemSelectedListener;
    private OnDirClickListener onDirClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setFragment(ShelfContract.View fragment) {
        this.fragment = fragment;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerView = null;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * The empty view stays hidden until the shelf is found empty.
     */
    public void setEmptyView(ShelfEmptyView emptyView) {
        this.emptyView = emptyView;
        emptyView.hide();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBookClickListener listener) {
        onBookClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnDirClickListener(OnDirClickListener listener) {
        onDirClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setGroupList(List<ShelfBookGroup> groupList) {
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    public List<ShelfBookGroup> getGroupList() {
        return groupList;
    }

    /**
     * Every book on the shelf, those inside folders included.
     */
    public List<Book> getBookList() {
        List<Book> books = new ArrayList<>();
        for (ShelfBookGroup group : groupList) {
            if (group.isBook()) {
                books.add(group.getBook());
            } else if (group.isDir()) {
                books.addAll(group.getGroup());
            }
        }
        return books;
    }

    /**
     * Shows a preset book that the presenter added, unless the shelf already has it.
     */
    public void addInnerBook(Book book) {
        if (getGroupByBook(book) == null) {
            groupList.add(new ShelfBookGroup(book, false));
            notifyDataSetChanged();
        }
    }

    /**
     * The entry that holds the book: its own entry, or the folder it is in; null if none.
     */
    public ShelfBookGroup getGroupByBook(Book book) {
        for (ShelfBookGroup group : groupList) {
            if (group.isBook() && TextUtils.equals(book.getBookId(), group.getBook().getBookId())) {
                return group;
            }
            if (group.isDir()) {
                for (Book item : group.getGroup()) {
                    if (TextUtils.equals(book.getBookId(), item.getBookId())) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    public int getGroupTopCount() {
        int count = 0;
        for (ShelfBookGroup group : groupList) {
            if (group.isTop()) {
                count++;
            }
        }
        return count;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Entering or leaving edit mode starts with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        selectedBookArray.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles the book: a book that was selected is dropped, any other is added.
     */
    public void selectItem(boolean isSelected, Book book) {
        if (isSelected) {
            selectedBookArray.remove(book.get_id());
        } else {
            selectedBookArray.put(book.get_id(), book);
        }
        notifyDataSetChanged();
    }

    public LongSparseArray<Book> getSelectedBookArray() {
        return selectedBookArray;
    }

    public boolean isSelectAll() {
        List<Book> books = getBookList();
        return !books.isEmpty() && books.size() == selectedBookArray.size();
    }

    public void selectAll() {
        for (Book book : getBookList()) {
            selectedBookArray.put(book.get_id(), book);
        }
        notifyDataSetChanged();
    }

    public void selectCancelAll() {
        selectedBookArray.clear();
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return emptyView != null && groupList.isEmpty();
    }

    @Override
    public int getItemCount() {
        int body = showEmpty() ? 1 : groupList.size();
        return headerCount() + body + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int index = position - headerCount();
        if (showEmpty()) {
            return index == 0 ? TYPE_EMPTY : TYPE_FOOTER;
        }
        if (index >= groupList.size()) {
            return TYPE_FOOTER;
        }
        return groupList.get(index).isDir() ? TYPE_DIR : TYPE_BOOK;
    }

    /**
     * Header, empty view and footer span the whole row of a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_BOOK || type == TYPE_DIR ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new FullRowHolder(detach(headerView));
            case TYPE_EMPTY:
                return new FullRowHolder(detach(emptyView));
            case TYPE_FOOTER:
                return new FullRowHolder(detach(footerView));
            case TYPE_DIR:
                return new DirHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_item_dir, parent, false));
            default:
                return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_item_book, parent, false));
        }
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (emptyView != null) {
            if (showEmpty()) {
                emptyView.show();
            } else {
                emptyView.hide();
            }
        }
        if (holder instanceof BookHolder) {
            ((BookHolder) holder).bind(groupList.get(position - headerCount()));
        } else if (holder instanceof DirHolder) {
            ((DirHolder) holder).bind(groupList.get(position - headerCount()));
        }
    }

    static class FullRowHolder extends RecyclerView.ViewHolder {
        FullRowHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fills a shelf_item_book cell, here and in a folder's grid (ShelfGroupAdapter): name, cover,
     * update mark and, in edit mode, the select mark. Returns whether the book is selected.
     */
    static boolean bindBookCell(View cell, Book book, boolean editMode, LongSparseArray<Book> selection) {
        ((TextView) cell.findViewById(R.id.book_name)).setText(book.getName());
        ImageLoaderManager.getImageLoader(cell.getContext()).displayImage(book.getCover(),
                (ImageView) cell.findViewById(R.id.book_cover), R.drawable.book_default);
        cell.findViewById(R.id.iv_book_update).setVisibility(book.getIsUpdate() && !editMode ? View.VISIBLE : View.GONE);
        boolean selected = selection.get(book.get_id()) != null;
        View selectMark = cell.findViewById(R.id.iv_book_select);
        selectMark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectMark.setSelected(selected);
        return selected;
    }

    class BookHolder extends RecyclerView.ViewHolder {

        BookHolder(View itemView) {
            super(itemView);
        }

        void bind(final ShelfBookGroup group) {
            final Book book = group.getBook();
            final boolean selected = bindBookCell(itemView, book, isEditMode, selectedBookArray);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode) {
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(selected, book);
                        }
                    } else if (onBookClickListener != null) {
                        onBookClickListener.onBookClick(book);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(group);
                    }
                    return true;
                }
            });
        }
    }

    class DirHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView[] covers;
        TextView[] titles;
        ImageView[] defaults;

        DirHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.book_name);
            itemView.findViewById(R.id.book_dir_add).setVisibility(View.GONE);
            covers = new ImageView[]{itemView.findViewById(R.id.img_book_group_0), itemView.findViewById(R.id.img_book_group_1),
                    itemView.findViewById(R.id.img_book_group_2), itemView.findViewById(R.id.img_book_group_3)};
            titles = new TextView[]{itemView.findViewById(R.id.tv_book_group_0), itemView.findViewById(R.id.tv_book_group_1),
                    itemView.findViewById(R.id.tv_book_group_2), itemView.findViewById(R.id.tv_book_group_3)};
            defaults = new ImageView[]{itemView.findViewById(R.id.img_default_group_0), itemView.findViewById(R.id.img_default_group_1),
                    itemView.findViewById(R.id.img_default_group_2), itemView.findViewById(R.id.img_default_group_3)};
        }

        void bind(final ShelfBookGroup group) {
            name.setText(group.getName());
            // The first four books fill the thumbnails; the other slots are cleared.
            for (int i = 0; i < 4; i++) {
                if (i < group.getGroup().size()) {
                    Book book = group.getGroup().get(i);
                    defaults[i].setVisibility(View.VISIBLE);
                    titles[i].setText(book.getName());
                    ImageLoaderManager.getImageLoader(itemView.getContext()).displayImage(book.getCover(), covers[i], R.drawable.transparent_pic);
                } else {
                    defaults[i].setVisibility(View.GONE);
                    titles[i].setText("");
                    covers[i].setImageResource(R.drawable.transparent_pic);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDirClickListener != null) {
                        onDirClickListener.onDirClick(group);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(group);
                    }
                    return true;
                }
            });
        }
    }
}
