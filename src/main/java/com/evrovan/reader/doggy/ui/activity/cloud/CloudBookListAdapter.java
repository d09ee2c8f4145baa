/*
 * Backs a cloud-shelf list view with a list of CloudBookData. Each row is drawn through a cached
 * view holder and shows cover, name, reading progress, date and one of three action areas chosen
 * by the item's status integer. In NORMAL mode, tapping a row opens the detail page. In EDIT mode,
 * tapping a row toggles a selected flag stored on the data object itself, and getSelectedBooks
 * reads that flag back. Download and open buttons do nothing in EDIT mode.
 */
package com.evrovan.reader.doggy.ui.activity.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.book.CloudBookManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.booklib.net.model.CloudBookData;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudBookListAdapter extends BaseAdapter {

    /**
     * NORMAL routes row taps to navigation; EDIT shows the check boxes and routes row taps to
     * selection.
     */
    public enum LIST_STATUS {
        NORMAL, EDIT
    }

    private static final String TAG = "CloudBookListAdapter";

    /**
     * Values compared against CloudBookData.getStatus() in checkStatus; any other value is drawn
     * like LOCAL_STATUS_DOWNLOAD.
     */
    public static final int LOCAL_STATUS_DOWNLOAD = 0;

    public static final int LOCAL_STATUS_OPEN = 1;

    public static final int LOCAL_STATUS_DOWNLOADING = 2;

    private Context context;

    /**
     * Created empty in the constructor and mutated in place, so getDataList hands out the live
     * list, not a snapshot.
     */
    private List<CloudBookData> data_list;

    /**
     * The percent formatter writes 0.25 as a percentage string such as "25%".
     */
    private NumberFormat format;

    private LIST_STATUS currentStatus = LIST_STATUS.NORMAL;

    /**
     * Scratch value reused by every getView call for the progress ratio; it carries no state
     * between rows.
     */
    private double tempPercent;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private static class HolderView {
        public TextView book_cover_name;
        public ImageView book_cover;
        public TextView bookName;
        public TextView bookProgress;
        public TextView bookDate;
        public View progress;
        public View open;
        public View download;
        public CheckBox selector;
    }

    /**
     * Redraws the list on any message; being created with the no-argument constructor, it runs on
     * the looper of the thread that builds the adapter, so other threads can post to it through
     * getHandler to refresh the rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
        }
    };

    /**
     * Leaving edit mode clears every selection before the redraw, so a later edit session starts
     * with nothing checked.
     */
    public void setCurrentStatus(LIST_STATUS status) {
        currentStatus = status;
        if (status == LIST_STATUS.NORMAL) {
            clearSelectedStatus();
        }
        notifyDataSetChanged();
    }

    public LIST_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public Handler getHandler() {
        return handler;
    }

    public void clearSelectedStatus() {
        for (CloudBookData data : data_list) {
            data.selected = false;
        }
    }

    /**
     * Has no effect outside EDIT mode.
     */
    public void selectAll() {
        if (currentStatus == LIST_STATUS.EDIT) {
            for (CloudBookData data : data_list) {
                data.selected = true;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place but, unlike clearBooks and appendItems, does not call
     * notifyDataSetChanged.
     */
    public void setDataList(List<CloudBookData> cloudBookList) {
        data_list.clear();
        data_list.addAll(cloudBookList);
    }

    public List<CloudBookData> getDataList() {
        return data_list;
    }

    public List<CloudBookData> getSelectedBooks() {
        List<CloudBookData> books = new ArrayList<>();
        for (CloudBookData b : data_list) {
            if (b.selected) {
                books.add(b);
            }
        }
        return books;
    }

    public void clearBooks() {
        data_list.clear();
        notifyDataSetChanged();
    }

    public void appendItems(List<CloudBookData> data_list) {
        this.data_list.addAll(data_list);
        notifyDataSetChanged();
    }

    public CloudBookListAdapter(Context context) {
        this.context = context;
        this.data_list = new ArrayList<>();
        format = NumberFormat.getPercentInstance();
    }

    @Override
    public int getCount() {
        return data_list == null ? 0 : data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list == null ? null : data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A fresh row is inflated and its holder stored as the view tag; the row click listener
        // later reads that tag back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cloudbook_listitem, null);
            holder = new HolderView();

            holder.book_cover_name = convertView.findViewById(R.id.cloudbook_cover_name);
            holder.book_cover = convertView.findViewById(R.id.cloudbook_item_icon);
            holder.bookName = convertView.findViewById(R.id.cloudbook_item_name);
            holder.bookProgress = convertView.findViewById(R.id.cloudbook_item_bookprogress);
            holder.bookDate = convertView.findViewById(R.id.cloudbook_item_date);
            holder.progress = convertView.findViewById(R.id.cloudbook_item_progress_layout);
            holder.open = convertView.findViewById(R.id.cloudbook_item_open);
            holder.download = convertView.findViewById(R.id.cloudbook_item_download);
            holder.selector = convertView.findViewById(R.id.cloudbook_item_selector);

            convertView.setTag(holder);
        } else {
            // Recycled rows keep the previous item's check state, and the step below only ever
            // sets it to true, so it is unchecked first.
            holder = (HolderView) convertView.getTag();
            //清除复用视图的选中状态
            resetHolder(holder);
        }

        final CloudBookData book = data_list.get(position);
        if (book.selected) {
            holder.selector.setChecked(true);
        }
        // A new listener is attached on every bind so it captures this row's book and position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStatus == LIST_STATUS.EDIT) {
                    // The check box is toggled by hand here because the tap landed on the row, not
                    // on the box.
                    CheckBox cb = ((HolderView)v.getTag()).selector;
                    cb.setChecked(!cb.isChecked());
                    book.selected = book.selected ? false : true;
                } else {
                    ARouter.getInstance().build("/app/detail")
                            .withString("bkey", data_list.get(position).getBookid())
                            .navigation();
                    BQLogAgent.onEvent("js_9_1_2");
                }
            }
        });
        // A tap on the box itself toggles the box by default, so this listener only mirrors that
        // change into book.selected.
        holder.selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book.selected = !book.selected;
                Logger.i(TAG, "set book:" + book.bookValue.bookName + " clicked selected:" + book.selected);
            }
        });

        ImageLoaderManager.getImageLoader(context).displayImage(book.bookValue.coverUrl, holder.book_cover);
        holder.book_cover_name.setText(book.bookValue.bookName);
        holder.bookName.setText(book.bookValue.bookName);
        // Example: chapterIndex 30 with lastChapter.index 120 gives 0.25, shown as 25%;
        // chapterIndex 130 gives about 1.08, which is clamped to 1 and shown as 100%.
        if (book.fields.chapterIndex > 0) {
            /**
             * 阅读进度最多显示100%
             */
            tempPercent = ((double)book.fields.chapterIndex)
                    / book.bookValue.lastChapter.index;
            tempPercent = Math.min(tempPercent, 1);
            holder.bookProgress.setText(String.format(context.getResources()
                    .getString(R.string.cloudshelf_reading_progress), format.format(tempPercent)));
        }
        else
            holder.bookProgress.setText(R.string.cloudshelf_reading_noprogress);

        // The timestamp is read as milliseconds by Date and shown as year-month-day.
        holder.bookDate.setText(sdf.format(new Date(book.getTimestamp())));

        // Visibility is set on every bind, in both branches, because recycled rows may come from
        // the other mode.
        if (currentStatus == LIST_STATUS.EDIT) {
            holder.selector.setVisibility(View.VISIBLE);
        } else {
            holder.selector.setVisibility(View.GONE);
        }

        // Runs last so the action area and its click listener always match the current item's
        // status.
        checkStatus(holder, book);

        return convertView;
    }

    /**
     * Each branch sets the visibility of all three action views, so no state from a recycled row
     * remains.
     */
    private void checkStatus(HolderView holder, CloudBookData book) {
        int status = book.getStatus();
        switch (status) {
            case LOCAL_STATUS_DOWNLOAD: showDownloadStatus(holder, book); break;
            case LOCAL_STATUS_OPEN: showOpenStatus(holder, book); break;
            case LOCAL_STATUS_DOWNLOADING: showDownloadingStatus(holder); break;
            default:showDownloadStatus(holder, book); break;
        }
    }

    /**
     * The listener is built per item so the captured book is the one whose download button was
     * tapped.
     */
    private View.OnClickListener getDownloadOnClickListener(final CloudBookData book) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BQLogAgent.onEvent("js_9_1_3");

                if (currentStatus != LIST_STATUS.EDIT) {

                    // With no connection, a toast is shown and the status is left unchanged.
                    if (!NetworkUtil.isConnected(v.getContext())) {
                        ToastUtils.show(v.getContext(), v.getContext().getString(R.string.no_net_text));
                    } else {
                        // The row is drawn as downloading, then set to open as soon as
                        // downloadCloudBook returns, with a redraw after each change.
                        book.setStatus(LOCAL_STATUS_DOWNLOADING);
                        notifyDataSetChanged();
                        CloudBookManager.getInstance().downloadCloudBook(book);
                        book.setStatus(LOCAL_STATUS_OPEN);
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Only the check box needs resetting; every other holder view is fully rewritten on each bind.
     */
    private void resetHolder(HolderView holder) {
        holder.selector.setChecked(false);
    }

    private void showDownloadingStatus(HolderView holder) {
        holder.progress.setVisibility(View.VISIBLE);
        holder.open.setVisibility(View.GONE);
        holder.download.setVisibility(View.GONE);
    }

    /**
     * Reattaches the download listener on each bind so a recycled button acts on the current book.
     */
    private void showDownloadStatus(HolderView holder, CloudBookData book) {
        holder.progress.setVisibility(View.GONE);
        holder.open.setVisibility(View.GONE);
        holder.download.setVisibility(View.VISIBLE);
        holder.download.setOnClickListener(getDownloadOnClickListener(book));
    }

    /**
     * Opens the book in the reader, using the local record when one exists.
     */
    private void showOpenStatus(HolderView holder, final CloudBookData book) {
        holder.progress.setVisibility(View.GONE);
        holder.open.setVisibility(View.VISIBLE);
        holder.download.setVisibility(View.GONE);
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BQLogAgent.onEvent("js_9_1_4");

                if (currentStatus != LIST_STATUS.EDIT) {

                    // Looks up the local book record by the cloud item's id.
                    final Book bookSql = BookRepository.getInstance().getBookById(book.getBookid());
                    // A local record is serialized with Gson and passed as the "book" string to
                    // the reader route.
                    if (!Empty.check(bookSql)) {
                        ARouter.getInstance().build("/reader/open")
                                .withString("book", new Gson().toJson(bookSql))
                                .navigation();
                    } else {
                        // 本地没有该书时先从服务端获取书籍信息再打开
                        Api.getBookService().getBookData(book.getBookid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<BookDataResult>() {
                                    @Override
                                    public void onSuccess(BookDataResult result) {
                                        // The server result is wrapped into a Book, serialized and
                                        // sent to the same reader route as a local record.
                                        Book book = BookHelper.wrapBookDataResult(result);
                                        ARouter.getInstance().build("/reader/open")
                                                .withString("book", new Gson().toJson(book))
                                                .navigation();
                                    }

                                    @Override
                                    protected void onFail(NetError error) {
                                        // On failure, the no-network message is shown and no
                                        // navigation happens.
                                        ToastUtils.show(context, context.getString(R.string.no_net_text));
                                    }
                                });
                    }
                }
            }
        });
    }

}
