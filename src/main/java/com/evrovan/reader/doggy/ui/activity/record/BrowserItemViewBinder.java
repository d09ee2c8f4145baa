/*
 * Binds one Book into a row of the browsing-history list. The row shows the book name, its
 * formatted last-read time and an add-to-shelf button whose look and behaviour depend on the
 * display status. Tapping the row routes to "/app/detail" with the book id as "bkey". A long-press
 * forwards the book to an optional listener, together with the press position. The touch listener
 * records that position on ACTION_DOWN, before the long-press can fire. The posX/posY fields are
 * shared by every row this binder binds, so they always hold the most recent press in any row.
 */
package com.evrovan.reader.doggy.ui.activity.record;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.reader.doggy.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 浏览记录条目的ItemViewBinder类
 */
public class BrowserItemViewBinder extends ItemViewBinder<Book, BrowserItemViewBinder.BrowserHolder> {
    /**
     * Last ACTION_DOWN position. x is relative to the row; y is shifted by the row's top so it is
     * in the list's coordinates.
     */
    private float posX;
    private float posY;
    private OnLongClickListener longClickListener;

    @NonNull
    @Override
    protected BrowserItemViewBinder.BrowserHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BrowserItemViewBinder.BrowserHolder(inflater.inflate(R.layout.browser_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BrowserHolder holder, @NonNull Book item) {
        holder.bookNameTv.setText(item.getName());

        holder.timeTv.setText(StringUtil.formatTime(item.getLastReadTime()));

        // Only the exact status "browse" gets a live button; any other value, including null,
        // shows the already-added state. A click writes status "add", saves the book, then
        // restyles this holder in place without a rebind.
        if("browse".equals(item.getDisplayStatus())){
            holder.addTv.setText(R.string.book_add);
            holder.addTv.setBackgroundResource(R.drawable.add_shelf_selector);
            holder.addTv.setTextColor(ContextCompat.getColor(holder.addTv.getContext(), R.color.add_to_shelf_text_color));
            holder.addTv.setOnClickListener((view)->{
                item.setDisplayStatus("add");
                BookRepository.getInstance().saveBook(item);
                holder.addTv.setText(R.string.book_added);
                holder.addTv.setTextColor(ContextCompat.getColor(holder.addTv.getContext(), R.color.common_small_text_color));
                holder.addTv.setBackgroundColor(Color.TRANSPARENT);
            });
        }else {
            holder.addTv.setText(R.string.book_added);
            holder.addTv.setBackgroundResource(R.drawable.transparent_pic);
            // Holders are recycled, so a row last bound as "browse" would keep its old click
            // listener unless it is cleared here.
            holder.addTv.setOnClickListener(null);
            holder.addTv.setClickable(false);
            holder.addTv.setTextColor(ContextCompat.getColor(holder.addTv.getContext(), R.color.common_small_text_color));
        }

        holder.rootLayout.setOnClickListener((view)->{
            ARouter.getInstance()
                    .build("/app/detail")
                    .withString("bkey", item.getBookId())
                    .navigation();
        });

        holder.rootLayout.setOnLongClickListener((view)->{
            // With no listener set, returning false leaves the long-press unconsumed, so nothing
            // else changes.
            if(Empty.check(longClickListener)){
                return false;
            }
            longClickListener.onLongClick(view,posX,posY,item);
            return true;
        });

        // 记录按下位置，供长按弹出菜单定位
        holder.rootLayout.setOnTouchListener((view, event)->{
            // Returning false lets click and long-click still fire. Example: a press at y=20
            // inside a row whose top is 300 stores posY=320.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                posX = event.getX();
                posY = event.getY() + view.getTop();
            }
            return false;
        });
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    static class BrowserHolder extends RecyclerView.ViewHolder {
        public View rootLayout;
        public TextView bookNameTv;
        public TextView timeTv;
        public TextView addTv;

        public BrowserHolder(View itemView) {
            super(itemView);
            rootLayout = itemView;
            rootLayout = itemView.findViewById(R.id.rl_browse);
            bookNameTv = itemView.findViewById(R.id.book_name);
            timeTv = itemView.findViewById(R.id.browse_time);
            addTv = itemView.findViewById(R.id.add_to_shelf);
        }
    }

    /**
     * Receives the row view, the press position from the touch listener and the bound book.
     */
    interface OnLongClickListener{
        void onLongClick(View anchor, float posX, float posY, Book item);
    }
}
