/*
 * Adds the preset books for the user's gender to the shelf. parseInnerBook reads a comma-separated
 * list of book keys from SpApp, using the boy or girl list according to SpUser. insertInnerBook
 * starts one asynchronous request per key and converts each reply with BookHelper. It saves a book
 * only if its id is not already stored, then posts a ShelfUpdateEvent. The requests are
 * independent; a failed one is only logged and does not stop the others.
 */
package com.evrovan.reader.doggy.utils;

import android.text.TextUtils;

import com.evrovan.booklib.Consts;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.ShelfUpdateEvent;

public class InnerBookUtil {
    public static void insertInnerBook(){
        String[] books = parseInnerBook();
        if(books!=null){
            for(String bkey : books){
                // Each key gets its own request, so books can be saved in the order replies arrive
                // rather than list order.
                Api.getBookService().getBookData(bkey)
                        .compose(XApi.<BookDataResult>getFlowableScheduler())
                        .compose(XApi.<BookDataResult>getApiTransformer())
                        .subscribe(new ApiSubscriber<BookDataResult>() {
                            @Override
                            protected void onFail(NetError error) {
                                Logger.e(error.getMessage());
                            }

                            @Override
                            public void onSuccess(BookDataResult bookDataResult) {
                                Logger.e(bookDataResult.getBookInfo().name);
                                Book book = BookHelper.wrapBookDataResult(bookDataResult);
                                // A book already in the repository is left untouched and no shelf
                                // event is posted for it, so repeated calls do not add duplicates.
                                if(BookRepository.getInstance().getBookById(book.getBookId())==null){
                                    book.setDisplayStatus("add");
                                    book.setAddFrom(Consts.BOOK_ADD_FROM_INNER);
                                    BookRepository.getInstance().saveBook(book);
                                    // The event is posted after saving, so anything reacting to it
                                    // can already find the book in the repository.
                                    RxBus.getInstance().post(new ShelfUpdateEvent(book));
                                }
                            }
                        });
            }
        }

    }

    private static String[] parseInnerBook(){
        String target = "";
        if(SpUser.getGender()==SpUser.BOY){
            target = SpApp.getInnerBookBoy();
        }else if(SpUser.getGender()==SpUser.GIRL){
            target = SpApp.getInnerBookGirl();
        }
        // Returns null when the gender is neither BOY nor GIRL or the stored list is empty.
        // Otherwise it splits on commas with no trimming; for example, "a,b" gives ["a","b"].
        return TextUtils.isEmpty(target) ? null : target.split(",");

    }
}
