/*
 * Turns chapters into parsed, split content. For remote books it first downloads each chapter by
 * book id and chapter md5 and maps the download status to BookManager status codes; it then runs
 * ChapterParser and ChapterSpliter. A single chapter is either bought first and then downloaded,
 * or downloaded and, when unpaid, flagged as a payment chapter with its payment info attached. A
 * batch downloads every chapter in the list, trims the list in place to the unbroken run of
 * successful chapters around the requested one, and parses that run, stopping at the first parse
 * failure.
 */
package com.evrovan.booklib.book;

import com.evrovan.booklib.book.chapter.ChapterParser;
import com.evrovan.booklib.book.chapter.ChapterSpliter;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.ContentDownloader;
import com.evrovan.booklib.net.model.BuyChapterResult;
import com.evrovan.booklib.net.model.ContentDataResult;
import com.evrovan.booklib.net.model.LinkStatus;
import com.evrovan.booklib.net.model.PaymentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节内容的加工：获取，解析
 */

class ChapterDataResolver {

    ChapterDataResolver() {
    }

    /**
     * 下载并解析当前章节，返回 0 表示成功，否则为错误码：
     * 3：服务器错误  4：解析错误  5：未登录  7：支付后下载失败  8：SD 卡错误
     */
    int resolveOneChapter(Chapter chapter, boolean isLocal, boolean isAuto) {
        // Local chapters skip downloading and go straight to parsing.
        int ret = 0;
        if (!isLocal) {
            if (isAuto) {
                // On this path, any non-OK download after the purchase attempt returns 7.
                ret = downloadDataAutoPay(chapter);
            } else {
                ret = downloadData(chapter);
            }
        }

        // Parsing runs only after a 0 result. An unpaid chapter on the non-auto path also returns
        // 0 from downloadData, so it reaches parsing as well.
        if (ret == 0) {
            ret = parseData(chapter);
        }
        return ret;
    }

    /**
     * Returns 0 on success. When not local, the list passed in is rewritten in place.
     */
    int resolveChapters(List<Chapter> chapter, int chapterIndex, boolean isLocal) {
        int ret = 0;
        if (!isLocal) {
            // Holds one status per list position, in the same order as the list.
            int[] result = downloadData(chapter, chapterIndex);
            int index = -1;
            // Finds the requested chapter by its index field. If none matches, the result is
            // BOOK_STATUS_UNKNOWN.
            for (int i = 0; i < chapter.size(); i++) {
                Chapter chapternow = chapter.get(i);
                if (chapternow.getIndex() == chapterIndex) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Worked example: results [0, 3, 0, 0, 0, 4] with the target at position 3 keep
                // positions 2 to 4. The left scan stops at position 1 and the right scan stops at
                // position 5.
                if (result[index] == 0) {
                    ArrayList<Chapter> rightChapters = new ArrayList<>(2);
                    for (int i = index + 1; i < result.length; i++) {
                        if (result[i] != 0) {
                            break;
                        } else {
                            rightChapters.add(chapter.get(i));
                        }
                    }
                    ArrayList<Chapter> leftChapters = new ArrayList<>(2);
                    for (int i = index - 1; i >= 0; i--) {
                        if (result[i] != 0) {
                            break;
                        } else {
                            // Inserting at the front keeps the left run in its original list
                            // order.
                            leftChapters.add(0, chapter.get(i));
                        }
                    }
                    Chapter target = chapter.get(index);
                    // The caller's list now holds only the left run, the target and the right run,
                    // so both the parse step below and the caller see just that window.
                    chapter.clear();
                    chapter.addAll(leftChapters);
                    chapter.add(target);
                    chapter.addAll(rightChapters);
                } else {
                    // The target's own download failure is returned as-is, and nothing is parsed.
                    ret = result[index];
                }
            } else {
                ret = BookManager.BOOK_STATUS_UNKNOWN;
            }
        }

        if (ret == 0) {
            ret = parseData(chapter);
        }
        return ret;
    }

    /**
     * Parses in order and returns the first non-zero code. Chapters before the failure stay parsed
     * and later ones are not touched. An empty list returns 0.
     */
    int parseData(List<Chapter> chapter) {
        int ret = 0;
        for (Chapter chapterNow : chapter) {
            ret = parseData(chapterNow);
            if (ret != 0) {
                break;
            }
        }
        return ret;
    }

    /**
     * 解析章节
     */
    private int parseData(Chapter chapter) {
        int ret = 0;
        // Splitting runs only after a successful parse. A failed parse yields BOOK_STATUS_PARSE.
        boolean result = ChapterParser.parseChapter(chapter);
        if (result) {
            ChapterSpliter.splite(chapter);
        } else {
            ret = BookManager.BOOK_STATUS_PARSE;
        }
        return ret;
    }

    /**
     * Chapters at or after currentIndex may be bought automatically; earlier chapters are only
     * flagged for payment. A slot stays 0 when the file exists, the download is OK, or the chapter
     * becomes a payment chapter without a status-2 payment failure.
     */
    private int[] downloadData(List<Chapter> chapter, int currentIndex) {
        int[] result = new int[chapter.size()];
        for (int i = 0; i < result.length; i++) {
            // The slot is reset on every pass, including the repeat pass of the same position
            // after a purchase.
            result[i] = 0;
            Chapter chapterNow = chapter.get(i);
            Book book = chapterNow.getBook();
            if (chapterNow.getIndex() >= currentIndex) {
                if (chapterNow.isFileExist()) {
                    continue;
                } else {
                    String loc = book.getLoc();
                    // Only a book whose loc is "4" is fetched from the network. Any other loc,
                    // with no local file, marks the slot BOOK_STATUS_NOT_EXIST.
                    if (!"4".equals(loc)) {
                        result[i] = BookManager.BOOK_STATUS_NOT_EXIST;
                        continue;
                    }
                    boolean needBuy = false;
                    ContentDataResult contentDataResult = loadData(chapterNow);
                    LinkStatus status = contentDataResult.getStatus();
                    if (status == LinkStatus.ERROR_DOWNLOAD_UN_PAIED) {
                        needBuy = true;
                    } else if (status == LinkStatus.ERROR_DOWNLOAD_UN_LOGIN) {
                        result[i] = BookManager.BOOK_STATUS_LOGIN;
                        continue;
                    } else if (status == LinkStatus.ERROR_SD_CARD) {
                        // There is no continue here, but needBuy is false, so nothing further
                        // happens for this slot.
                        result[i] = BookManager.SDCARD_ERROR;
                    } else if (status != LinkStatus.STATUS_OK) {
                        result[i] = BookManager.BOOK_STATUS_NETWORK;
                        continue;
                    }
                    if (needBuy) {
                        // The chapter is bought only when auto-pay is on in BookConfig. Otherwise,
                        // or if the purchase fails, the chapter is flagged for payment and its
                        // payment info is fetched.
                        boolean isAutoPay = BookConfig.isAutoPay();
                        boolean needPay = true;
                        if (isAutoPay) {
                            BuyChapterResult buyChapterResult = BookHelper.buyChapterSync(book.getBookId(), chapterNow.getChapterInfo().md5);
                            if (!buyChapterResult.isSuccess()) {
                                needPay = true;
                            } else {
                                needPay = false;
                            }
                        }
                        if (needPay) {
                            chapterNow.setPaymentChapter(true);
                            PaymentInfo paymentInfo = BookHelper.getPaymentInfoSync(book.getBookId(), chapterNow.getChapterInfo().md5);
                            if (paymentInfo.isSuccess()) {
                                chapterNow.setPaymentInfo(paymentInfo);
                            } else {
                                chapterNow.setPaymentInfo(null);
                                // Payment-info status 2 maps to 5, the not-logged-in code in
                                // resolveOneChapter's doc. Other failures leave the slot at 0 with
                                // null payment info.
                                if (paymentInfo.status == 2) {
                                    result[i] = 5;
                                }
                            }
                        } else {
                            // 购买成功，重新下载本章
                            --i;
                        }
                    }
                }
            } else {
                // Download handling here matches the branch above, but unpaid chapters before
                // currentIndex are never bought.
                boolean needBuy = false;
                if (chapterNow.isFileExist()) {
                    continue;
                } else {
                    String loc = book.getLoc();
                    if (!"4".equals(loc)) {
                        result[i] = BookManager.BOOK_STATUS_NOT_EXIST;
                        continue;
                    }
                    ContentDataResult contentDataResult = loadData(chapterNow);
                    LinkStatus status = contentDataResult.getStatus();
                    if (status == LinkStatus.ERROR_DOWNLOAD_UN_PAIED) {
                        needBuy = true;
                    } else if (status == LinkStatus.ERROR_DOWNLOAD_UN_LOGIN) {
                        result[i] = BookManager.BOOK_STATUS_LOGIN;
                        continue;
                    } else if (status == LinkStatus.ERROR_SD_CARD) {
                        result[i] = BookManager.SDCARD_ERROR;
                    } else if (status != LinkStatus.STATUS_OK) {
                        result[i] = BookManager.BOOK_STATUS_NETWORK;
                        continue;
                    }
                    if (needBuy) {
                        PaymentInfo paymentInfo = BookHelper.getPaymentInfoSync(book.getBookId(), chapterNow.getChapterInfo().md5);
                        chapterNow.setPaymentChapter(true);
                        if (paymentInfo.isSuccess()) {
                            chapterNow.setPaymentInfo(paymentInfo);
                        } else {
                            chapterNow.setPaymentInfo(null);
                            if (paymentInfo.status == 2) {
                                result[i] = 5;
                                continue;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 先购买章节再下载
     */
    private int downloadDataAutoPay(Chapter chapter) {
        int ret = 0;
        String bookId = chapter.getBook().getBookId();
        String chapterId = chapter.getChapterInfo().md5;
        BookHelper.buyChapterSync(bookId, chapterId);
        ContentDataResult contentDataResult = loadData(chapter);
        LinkStatus status = contentDataResult.getStatus();
        if (status != LinkStatus.STATUS_OK) {
            ret = 7;
        }
        return ret;
    }

    /**
     * 下载当前章节
     */
    private int downloadData(Chapter chapter) {
        int ret = 0;
        // An existing file means no download happens, and 0 is returned.
        if (chapter.isFileExist()) {
            return ret;
        }
        ContentDataResult contentDataResult = loadData(chapter);
        LinkStatus status = contentDataResult.getStatus();
        // An unpaid download is not treated as an error here. The payment info is stored even if
        // it reports failure, the chapter is flagged, and 0 is returned.
        if (status == LinkStatus.ERROR_DOWNLOAD_UN_PAIED) {
            String bookId = chapter.getBook().getBookId();
            String chapterId = chapter.getChapterInfo().md5;
            PaymentInfo paymentInfo = BookHelper.getPaymentInfoSync(bookId, chapterId);
            chapter.setPaymentInfo(paymentInfo);
            chapter.setPaymentChapter(true);
        } else if (status == LinkStatus.ERROR_DOWNLOAD_UN_LOGIN) {
            ret = BookManager.BOOK_STATUS_LOGIN;
        } else if (status == LinkStatus.ERROR_SD_CARD) {
            ret = BookManager.SDCARD_ERROR;
        } else if (status != LinkStatus.STATUS_OK) {
            ret = BookManager.BOOK_STATUS_NETWORK;
        }
        return ret;
    }

    /**
     * Blocking download keyed by book id and the chapter info's md5, with a fixed third argument
     * of 1.
     */
    private ContentDataResult loadData(Chapter chapter) {
        String bookId = chapter.getBook().getBookId();
        String chapterId = chapter.getChapterInfo().md5;
        return ContentDownloader.getInstance().syncDownloadContent(bookId, chapterId, 1);
    }

}
