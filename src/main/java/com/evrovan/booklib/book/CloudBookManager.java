/*
 * Syncs reading state with a cloud bookshelf over the book service API. An upload builds a fields
 * object from stored read progress (chapter index, content offset and current time). It adds the
 * book's labels as Gson JSON compressed with ZipUtil and sends the whole object as JSON. A cloud
 * download handles entries one at a time: it posts an event on RxBus, adds the book to the local
 * shelf or promotes it there with its cloud progress, and merges cloud bookmarks into local ones
 * without duplicates. List and delete calls go straight to the API with the caller's subscriber.
 */
package com.evrovan.booklib.book;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.CloudBookData;
import com.evrovan.booklib.net.model.CloudBookResult;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.kits.ZipUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

import org.reactivestreams.Publisher;

public class CloudBookManager {

    private final static String TAG = CloudBookManager.class.getSimpleName();
    private static CloudBookManager instance;

    private CloudBookManager() {
    }

    /**
     * Creates the single instance lazily, checking again under the class lock so that two racing
     * first callers still create only one.
     */
    public static CloudBookManager getInstance() {
        if (instance == null) {
            synchronized (CloudBookManager.class) {
                if (instance == null) {
                    instance = new CloudBookManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上传单本书籍的阅读记录和书签到服务器
     */
    public void uploadBook(ReadProgress readProgress) {
        // Does nothing when Empty.check reports the progress as empty.
        if (!Empty.check(readProgress)) {
            CloudBookData.Fields fields = new CloudBookData.Fields();
            fields.bookKey = readProgress.getBookId();
            fields.chapterIndex = readProgress.getChapterIndex();
            fields.contentOffset = readProgress.getContentOffset();
            // This overload sends the current time both in the fields and as the timestamp
            // argument. The bookId overload sends the book's last read time instead.
            fields.timestamp = System.currentTimeMillis();
            List<BookLabel> bookLabelList = BookRepository.getInstance().getBookLabelList(readProgress.getBookId());
            Gson gson = new Gson();
            if (!Empty.check(bookLabelList)) {
                // If compression throws, markValue stays unset and the upload still goes out
                // without bookmarks.
                try {
                    fields.markValue = ZipUtil.compress(gson.toJson(bookLabelList,
                            new TypeToken<List<BookLabel>>() {
                            }.getType()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The third argument is the whole fields object as JSON, not only the labels.
            upload(readProgress.getBookId(), String.valueOf(System.currentTimeMillis()), gson.toJson(fields));
        }
    }

    /**
     * Reads the progress from the repository. The upload timestamp is the book's last read time,
     * while fields.timestamp is the current time.
     */
    public void uploadBook(String bookId) {
        if (!Empty.check(bookId)) {
            Book book = BookRepository.getInstance().getBookById(bookId);
            if (!Empty.check(book)) {
                ReadProgress readProgress = BookRepository.getInstance().getReadProgress(bookId);
                CloudBookData.Fields fields = new CloudBookData.Fields();
                fields.bookKey = bookId;
                fields.chapterIndex = readProgress.getChapterIndex();
                fields.contentOffset = readProgress.getContentOffset();
                fields.timestamp = System.currentTimeMillis();
                List<BookLabel> bookLabelList = BookRepository.getInstance().getBookLabelList(bookId);
                Gson gson = new Gson();
                if (!Empty.check(bookLabelList)) {
                    try {
                        fields.markValue = ZipUtil.compress(gson.toJson(bookLabelList,
                                new TypeToken<List<BookLabel>>() {
                                }.getType()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                upload(bookId, String.valueOf(book.getLastReadTime()), gson.toJson(fields));
            }
        }
    }

    /**
     * 上传的接口
     */
    private void upload(String bookId, String timestamp, String bookLableListValue) {
        // The outcome is only logged; callers get no result and nothing is retried.
        Api.getBookService().uploadCloudBook(bookId, timestamp, bookLableListValue)
                .compose(XApi.getFlowableScheduler())
                .subscribe(new ApiSubscriber<CloudBookResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }

                    @Override
                    protected void onSuccess(CloudBookResult xApiResult) {
                        Logger.e(xApiResult.getStatus() + "");
                    }
                });
    }

    /**
     * 获取云书籍分页列表
     */
    public void getCloudBookList(int pageIndex, int perPage, ApiSubscriber apiSubscriber) {
        Api.getBookService()
                .getCloudBookList(pageIndex, perPage).compose(XApi.getFlowableScheduler())
                .subscribe(apiSubscriber);
    }

    /**
     * 删除服务器 多个 云书架
     */
    public void deleteCloudBooks(String bkeys, ApiSubscriber apiSubscriber) {
        Api.getBookService().deleteCloudBookList(bkeys)
                .compose(XApi.getFlowableScheduler())
                .subscribe(apiSubscriber);
    }

    /**
     * 处理单本云书籍：加入书架并合并书签
     */
    private void dealWithCloudBook(CloudBookData book) {
        // The event is posted before any local change is made.
        RxBus.getInstance().post(new CloudBookDownloadSuccEvent(book));
        Book bookTemp = BookRepository.getInstance().getBookById(book.getBookid());
        // A book not yet stored is wrapped from the cloud data, marked "add", and saved together
        // with the cloud's reading progress.
        if (Empty.check(bookTemp)) {
            bookTemp = BookHelper.wrapBookDataResult(book);
            bookTemp.setDisplayStatus("add");
            BookRepository.getInstance().saveBook(bookTemp);
            BookRepository.getInstance().saveReadProgress(new ReadProgress(book.getBookid(), book.fields.chapterIndex, book.fields.contentOffset));
        } else {
            // A book already marked "add" keeps its local progress. A "browse" book is promoted to
            // "add" and its progress is overwritten by the cloud's. Any other status is left
            // unchanged.
            if ("add".equals(bookTemp.getDisplayStatus())) {
            } else if ("browse".equals(bookTemp.getDisplayStatus())) {
                bookTemp.setDisplayStatus("add");
                BookRepository.getInstance().saveBook(bookTemp);
                BookRepository.getInstance().saveReadProgress(new ReadProgress(book.getBookid(), book.fields.chapterIndex, book.fields.contentOffset));
            }
        }

        List<BookLabel> bookLabelList = book.getBookMarks();
        if (!Empty.check(bookLabelList)) {
            List<BookLabel> bookLabelLocalList = BookRepository.getInstance().getBookLabelList(book.getBookid());
            if (Empty.check(bookLabelLocalList)) {
                BookRepository.getInstance().saveBookLabel(bookLabelList);
            } else {
                // A cloud label is added only if no label in the growing local list has the same
                // chapter index and content offset. Example: local (2,100) and cloud (2,100),(5,0)
                // save (2,100),(5,0).
                for (BookLabel bookLabel : bookLabelList) {
                    boolean found = false;
                    for (BookLabel local : bookLabelLocalList) {
                        if (local.getChapterIndex() == bookLabel.getChapterIndex()
                                && local.getContentOffset() == bookLabel.getContentOffset()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        bookLabelLocalList.add(bookLabel);
                    }
                }
                BookRepository.getInstance().saveBookLabel(bookLabelLocalList);
            }
        }
    }


    /**
     * 下载 云书籍
     */
    public void downloadCloudBook(CloudBookData book) {
        // An exception from one book is logged and swallowed, so a batch continues with the next
        // entry.
        try {
            dealWithCloudBook(book);
        } catch (Exception e) {
            Logger.e(String.valueOf(e));
        }
    }

    /**
     * 下载 云书籍
     */
    public void downloadCloudBooks(List<CloudBookData> cloudBookDataList) {
        // Emits the list once and flattens it into single entries. No scheduler is applied, so
        // each entry is handled in order on the calling thread.
        Flowable.fromArray(cloudBookDataList)
                .flatMap(new Function<List<CloudBookData>, Publisher<CloudBookData>>() {
                    @Override
                    public Publisher<CloudBookData> apply(List<CloudBookData> cloudBookDataList) throws Exception {
                        return Flowable.fromIterable(cloudBookDataList);
                    }
                })
                .subscribe(new Consumer<CloudBookData>() {
                    @Override
                    public void accept(CloudBookData cloudBookData) throws Exception {
                        downloadCloudBook(cloudBookData);
                    }
                });
    }

    /**
     * 云书籍下载成功事件
     */
    public class CloudBookDownloadSuccEvent {

        /**
         * The cloud entry being processed when the event was posted.
         */
        public CloudBookData book;

        public CloudBookDownloadSuccEvent(CloudBookData book) {
            this.book = book;
        }
    }

}
