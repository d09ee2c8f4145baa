/*
 * Turns server responses into chapter lists for a book. getChapterIndex joins the server's
 * bought-chapter set with the chapter list already held by BookManager to mark each chapter paid
 * or unpaid. The chapter-list methods fetch a list through BookService and either save it to
 * BookRepository or pass it to a listener. The two parse methods split a raw response whose first
 * line is a checksum from the JSON that follows. Failures reach callers only as onFail, a log line
 * or an empty result.
 */
package com.evrovan.booklib.net;

import com.google.gson.Gson;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.model.BookIndex;
import com.evrovan.booklib.net.model.BoughtChapterSetResult;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;

import java.util.ArrayList;
import java.util.List;

public class ChaptersLoader {
    /**
     * Reports the outcome of getChapterIndex; onFail carries no error detail.
     */
    public interface CallBack<T> {
        void onSuccess(T data);

        void onFail();
    }

    /**
     * The bookKey is used only for the bought-chapter request. The chapters come from BookManager,
     * and each BookIndex takes its file path from BookManager's current book, so both must
     * describe the same book.
     */
    public static void getChapterIndex(String bookKey, final CallBack<List<BookIndex>> callBack)  {
        Api.getBookService().getBoughtChapter(bookKey).
                subscribe(new ApiSubscriber<BoughtChapterSetResult>() {
                              @Override
                              protected void onFail(NetError error) {
                                  if (callBack != null) {
                                      callBack.onFail();
                                  }
                              }
                              @Override
                              protected void onSuccess(BoughtChapterSetResult result) {
                                  boolean allPaid=result.isHasBuyTheBook();
                                  List<String> paidChapters=result.getSet();
                                  List<ChapterListDataResult.ChapterInfo> chapters=BookManager.getInstance().getChapters();
                                  ArrayList<BookIndex> list=new ArrayList<>(chapters.size());
                                  for (int i=0;i<chapters.size();i++){
                                      ChapterListDataResult.ChapterInfo info=chapters.get(i);
                                      // Positions are 1-based, so the first chapter gets index 1.
                                      BookIndex chapterIndex=new BookIndex(info.md5,info.name,i+1);
                                      // Buying the full book marks every chapter paid without
                                      // consulting the set. Otherwise a chapter with free equal to
                                      // 1 is paid, and any other chapter is paid only if its md5
                                      // is in the set.
                                      if(allPaid){
                                          chapterIndex.setPaid(true);
                                      }else if(info.free==1){
                                         chapterIndex.setPaid(true);
                                      }else{
                                          // Linear search of the bought set for this chapter's
                                          // md5, so the worst-case cost is the number of chapters
                                          // times the size of the set.
                                          int targetIndex=-1;
                                          for (int j=0;j<paidChapters.size();j++){
                                              if(paidChapters.get(j).equals(info.md5)){
                                                  targetIndex=j;
                                                  break;
                                              }
                                          }
                                          if(targetIndex>=0){
                                              chapterIndex.setPaid(true);
                                              // Each match is removed from the result's own list,
                                              // which shortens later searches and lets one set
                                              // entry pay for at most one chapter. Example:
                                              // chapters A (free), B and C with set [C] give A
                                              // paid, B unpaid and C paid, and leave the set
                                              // empty.
                                              paidChapters.remove(targetIndex);
                                          }
                                      }
                                      list.add(chapterIndex);
                                  }
                                  // The callback gets the list even when it is empty, as when
                                  // BookManager holds no chapters.
                                  if (callBack != null) {
                                      callBack.onSuccess(list);
                                  }
                              }
                          });

    }

    /**
     * Fetches the full chapter list and saves it through BookRepository under bookId when the
     * response and its chapter list are both non-empty. No scheduler is applied here. The returned
     * list is filled only by the onSuccess callback, so it holds the chapters only if that
     * callback has run before the return, and it stays empty on failure.
     */
    public static List<ChapterListDataResult.ChapterInfo>  syncDownloadChapterList(@javax.annotation.Nonnull final String bookId){
        final List<ChapterListDataResult.ChapterInfo> ret=new ArrayList<>();
        Api.getBookService().
                getChapterListData(bookId,"",0).
                subscribe(new ApiSubscriber<ChapterListDataResult>() {
                              @Override
                              protected void onFail(NetError error) {
                                  Logger.w(error.getMessage());
                              }

                              @Override
                              protected void onSuccess(ChapterListDataResult result) {
                                  if(!Empty.check(result)&&!Empty.check(result.getChapter())) {
                                    ret.addAll(result.getChapter());
                                      BookRepository.getInstance().saveChapterInfo(result, bookId);
                                  }
                              }
                          });
        return ret;
    }


    /**
     * Receives the raw chapter-list result from asyncDownloadChapterList.
     */
    interface DownloadChapterListener{
        void onChapterDownloadFinish(ChapterListDataResult chapterListResultInfo);
    }

    /**
     * Runs the same request on XApi's flowable scheduler and hands the result to the listener
     * without checking or saving it. A failure is only logged, and the listener is not called.
     */
    public static void asyncDownloadChapterList(@javax.annotation.Nonnull final String bookId, ChaptersLoader.DownloadChapterListener listener){
        final List<ChapterListDataResult.ChapterInfo> ret=new ArrayList<>();

        Api.getBookService().
                getChapterListData(bookId,"",0).
                compose(XApi.getFlowableScheduler()).
                subscribe(new ApiSubscriber<ChapterListDataResult>() {
                              @Override
                              protected void onFail(NetError error) {
                                  Logger.w(error.getMessage());
                              }

                              @Override
                              protected void onSuccess(ChapterListDataResult result) {
                                  if(listener!=null){
                                  listener.onChapterDownloadFinish(result);
                              }
                              }
                          });
    }

    /**
     * Expects content as a checksum line, a newline, then the chapter list as JSON. Example: in
     * "abc\n{...}" the newline is at 3, so the checksum is "abc" and the JSON starts at 4. With no
     * newline, or one at position 0, nothing is parsed or saved and null is returned.
     */
    private static ChapterListDataResult parseChapterList(String bookId, String content) throws Exception{
        ChapterListDataResult chapterListResultInfo = null;
        int index = content.indexOf("\n");
        if(index > 0){
            chapterListResultInfo = new Gson().fromJson(content.substring(index + 1),ChapterListDataResult.class);
            chapterListResultInfo.setNewCrc(content.substring(0, index));

            BookRepository.getInstance().saveChapterInfo(chapterListResultInfo, bookId);
        }
        return chapterListResultInfo;
    }
    /**
     * Splits content the same way as parseChapterList but only returns the result, without saving
     * it.
     */
    public static ChapterListDataResult getChapterResult(String bookId, String content) throws Exception{
        ChapterListDataResult chapterListResultInfo = null;
        int index = content.indexOf("\n");
        if(index > 0) {
            chapterListResultInfo = new Gson().fromJson(content.substring(index + 1), ChapterListDataResult.class);
            chapterListResultInfo.setNewCrc(content.substring(0, index));
        }
        return chapterListResultInfo;
    }


    /**
     * Returns the new chapters only when there is a new result and no old one; every other case,
     * including both being present, returns null.
     */
    public static List<ChapterListDataResult.ChapterInfo> diffChapterList(ChapterListDataResult old, ChapterListDataResult now){
        if(now != null && old == null){
            return now.getChapter();
        }
        return null;
    }
}
