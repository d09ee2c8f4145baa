/*
 * Renders one purchase record per list row and lets the user put that book on the shelf from the
 * row. Each bind takes the book key and name from the nested book info when it is present,
 * otherwise from the record itself. It formats the chapter count and the cost, then asks the local
 * book repository whether the book is already shelved, to choose between a disabled label and an
 * active add button. Tapping add fetches the book's data from the network, saves it to the
 * repository and rebinds the same row, so the next bind finds the book on the shelf and shows the
 * disabled state.
 */
package com.evrovan.reader.pay.ui;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.net.BuyRecordInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.ItemViewBinder;

public class BuyRecordItemViewBinder extends ItemViewBinder<BuyRecordInfo, BuyRecordItemViewBinder.BuyRecordHolder> {
    @NonNull
    @Override
    protected BuyRecordItemViewBinder.BuyRecordHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return new BuyRecordItemViewBinder.BuyRecordHolder(
                inflater.inflate(R.layout.buy_record_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BuyRecordItemViewBinder.BuyRecordHolder holder,
            @NonNull BuyRecordInfo item) {
        // For a record that Empty.check reports as empty, only name, date and cost get the
        // placeholder text.
        if (Empty.check(item)) {
            holder.bookName.setText(R.string.unknown);
            holder.date.setText(R.string.unknown);
            holder.money.setText(R.string.unknown);
        } else {


            // Final so the click listener below can use it; when the nested book info is present,
            // its key is used instead of the record's own key.
            final String bkey = Empty.check(item.getBookInfo()) ? item.getBkey() : item.getBookInfo().getBkey();
            holder.bookName.setText(Empty.check(item.getBookInfo()) ? item.getName() : item.getBookInfo().getName());
            holder.date.setText(item.getBuytime());
            holder.count.setText(
                    String.format(holder.count.getContext().getString(R.string.buy_record_chapter_count),
                            item.getCount()));

            String cost;
            // The cost shows only the nonzero part: gl 0 with voucher 5 gives 5 with the voucher
            // unit, voucher 0 with gl 30 gives 30 with the gl unit, and both nonzero gives both;
            // when both are 0 the first branch applies and shows 0 with the voucher unit.
            if (item.getGl() == 0) {
                cost = item.getVoucher() + "书券";
            } else if (item.getVoucher() == 0) {
                cost = item.getGl() + "搜豆";
            } else {
                cost = item.getGl() + "搜豆" + item.getVoucher() + "书券";
            }

            holder.money.setText(cost);
            // Any exception from the shelf check or the button setup is printed, and the row keeps
            // whatever was set before it.
            try {
                if (BookRepository.getInstance().isBookOnShelf(bkey)) {
                    holder.addBtn.setText(R.string.pay_buy_record_added_book);
                    holder.addBtn.setTextColor(
                            ContextCompat.getColor(holder.addBtn.getContext(), R.color.buy_record_gray));
                    holder.addBtn.setEnabled(false);
                    // Fully transparent, so the disabled label shows no button shape.
                    holder.addBtn.setBackgroundColor(0x00000000);
                } else {
                    holder.addBtn.setText(R.string.pay_buy_record_add_book);
                    holder.addBtn.setEnabled(true);
                    holder.addBtn.setBackgroundResource(R.drawable.buy_record_add_btn_bg);
                    holder.addBtn
                            .setTextColor(ContextCompat.getColor(holder.addBtn.getContext(), R.color.buy_record_red));
                    // A new listener is set on each bind of a row whose book is not on the shelf,
                    // replacing the one left from the row's previous item.
                    holder.addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records an analytics event before the request is sent.
                            BQLogAgent.onEvent("js_15_2_0");
                            Api.getBookService().getBookData(bkey)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiSubscriber<BookDataResult>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            Logger.e(error.getMessage());
                                            ToastUtils.show(v.getContext(), R.string.no_net_text);
                                        }

                                        @Override
                                        public void onSuccess(BookDataResult bookDataResults) {
                                            Book book = BookHelper.wrapBookDataResult(bookDataResults);
                                            book.setDisplayStatus("add");
                                            BookRepository.getInstance().saveBook(book);
                                            // Rebinds the row at the holder's current position, so
                                            // the shelf check runs again and the button becomes
                                            // disabled.
                                            getAdapter().notifyItemChanged(getPosition(holder));
                                        }
                                    });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the five views of a row, looked up once when the row is created.
     */
    static class BuyRecordHolder extends RecyclerView.ViewHolder {
        public TextView bookName;
        public TextView date;
        public TextView money;
        public Button addBtn;
        public TextView count;

        public BuyRecordHolder(View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.buy_record_book_name);
            date = itemView.findViewById(R.id.buy_record_buy_time);
            money = itemView.findViewById(R.id.buy_record_cost);
            addBtn = itemView.findViewById(R.id.buy_record_add_to_shelf);
            count = itemView.findViewById(R.id.buy_record_chapter_count);
        }
    }
}
