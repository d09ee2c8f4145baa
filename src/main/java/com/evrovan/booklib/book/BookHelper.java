package com.evrovan.booklib.book;

import com.google.gson.Gson;
import com.evrovan.booklib.Consts;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.booklib.net.model.BuyChapterResult;
import com.evrovan.booklib.net.model.CloudBookData;
import com.evrovan.booklib.net.model.PaymentInfo;
import com.evrovan.commonlib.logger.Logger;

/**
 * Book kinds, the book rows made from store and cloud answers, and the purchase calls the reader
 * makes on its worker threads.
 */
public class BookHelper {

    /**
     * Buys one chapter and waits for the answer. Never null: a failed call gives status -1.
     */
    public static BuyChapterResult buyChapterSync(String bkey, String ckey) {
        BuyChapterResult result = new BuyChapterResult();
        result.setStatus(-1);
        try {
            result.copyValue(Api.getBookService().buyChapter(bkey, ckey, 1).blockingFirst());
        } catch (Exception e) {
            Logger.w("Buy chapter fail: " + e.getMessage());
        }
        return result;
    }

    /**
     * Price, balance and offers for an unpaid chapter, waiting for the answer. Never null: a failed
     * call keeps status -1.
     */
    public static PaymentInfo getPaymentInfoSync(String bkey, String ckey) {
        PaymentInfo info = new PaymentInfo();
        try {
            String body = Api.getBookService().getPaymentInfo(bkey, ckey).blockingFirst().string();
            info.copyValue(new Gson().fromJson(body, PaymentInfo.class));
        } catch (Exception e) {
            Logger.w("Get payment info fail: " + e.getMessage());
        }
        return info;
    }

    /**
     * A book imported from a local file (the locs getAllLocalBooks lists).
     */
    public static boolean isLocalBook(Book book) {
        String loc = book.getLoc();
        return "98".equals(loc) || "99".equals(loc) || "100".equals(loc);
    }

    /**
     * A book of the store, read chapter by chapter from the server.
     */
    public static boolean isMallBook(Book book) {
        return "4".equals(book.getLoc());
    }

    public static boolean isInnerBook(Book book) {
        return book.getAddFrom() == Consts.BOOK_ADD_FROM_INNER;
    }

    public static Book wrapBookDataResult(BookDataResult result) {
        Book book = bookInfo2BookDb(result.getBookInfo());
        book.setBuy(result.getBuy());
        BookDataResult.CopyRightInfo copyRight = result.getCopyRightInfo();
        if (copyRight != null) {
            setCopyright(book, copyRight.press, copyRight.pubtime, copyRight.ISBN);
        }
        return book;
    }

    /**
     * A store book; its type (1 for a published book) is both the publish type and type1.
     */
    public static Book bookInfo2BookDb(BookDataResult.BookInfo info) {
        Book book = new Book();
        book.setLoc("4");
        book.setBookId(info.bkey);
        book.setName(info.name);
        book.setAuthor(info.author);
        book.setCover(info.cover);
        book.setIntro(info.intro);
        book.setLastChapter(info.latestChapter);
        book.setLastKey(info.latestKey);
        book.setSourceId(info.sourceId);
        book.setSite(info.site);
        book.setStatus(info.status);
        book.setGl(info.gl);
        book.setRmb(info.rmb);
        book.setChargeType(info.chargeType);
        book.setPublishBookType(info.type);
        book.setType1(info.type);
        if (info.copyRightInfo != null) {
            setCopyright(book, info.copyRightInfo.press, info.copyRightInfo.pubtime, info.copyRightInfo.ISBN);
        }
        return book;
    }

    /**
     * A store book from the cloud shelf.
     */
    public static Book wrapBookDataResult(CloudBookData data) {
        Book book = new Book();
        book.setLoc("4");
        book.setBookId(data.getBookid());
        CloudBookData.BookValue value = data.bookValue;
        if (value != null) {
            book.setName(value.bookName);
            book.setAuthor(value.author);
            book.setCover(value.coverUrl);
            book.setGl(String.valueOf(value.gl));
            book.setChargeType(value.chargeType);
            book.setStatus(value.statusCode);
            book.setSourceId(value.sourceId);
            book.setUpdateTime(value.updateTime);
            book.setPublishBookType(value.type);
            book.setType1(value.type);
            if (value.lastChapter != null) {
                book.setLastChapter(value.lastChapter.name);
                book.setLastKey(value.lastChapter.key);
            }
            if (value.copyrightInfo != null) {
                setCopyright(book, value.copyrightInfo.press, value.copyrightInfo.pubtime, value.copyrightInfo.ISBN);
            }
        }
        return book;
    }

    private static void setCopyright(Book book, String press, String pubtime, String isbn) {
        book.setPress(press);
        book.setPubtime(pubtime);
        book.setISBN(isbn);
    }
}
