package com.evrovan.booklib.db;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.booklib.db.model.ShelfBookJson;
import com.evrovan.booklib.net.model.ChapterListDataResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Book rows are matched by bookId. Chapter lists and the shelf are files, not rows.
 * BookRepository's getReadProgress and getShelfJson never return null: they fall back to a default
 * progress and to an empty list.
 */
public interface DbSaveHelper {

    /**
     * 新增本地图书回调Listener，结果可通过数据库查询
     */
    interface RepositoryListener {

        /**
         * BookRepository calls this with 0 on an io thread, after the book row and its chapter
         * list file are both written. The new book can then be queried by the MD5 of its absolute
         * path.
         */
        void onSuccess(Object data);

        void onFail(Object data);
    }

    /**
     * 新增图书，通过bookId<p/>
     * 当图书存在时更新，不存在时保存
     *
     * @param book 被添加的图书
     */
    void saveBook(Book book);

    /**
     * 新增本地图书，并返回结果到listener
     *
     * @param file     本地图书
     * @param listener 用作回调
     */
    void saveLocalBook(File file, RepositoryListener listener);

    /**
     * 新增图书
     *
     * @param booksList 新增图书列表
     */
    void saveBook(List<Book> booksList);

    /**
     * 保存图书章节列表目录
     *
     * @param chapterListResultInfo 当前图书章节目录
     * @param bkey                  请求图书的bkey
     */
    void saveChapterInfo(ChapterListDataResult chapterListResultInfo, String bkey);


    /**
     * 删除图书，通过主键
     *
     * @param book DaoBook对象
     */
    void deleteBook(Book book);

    /**
     * 删除图书，通过主键
     *
     * @param booksList DaoBook对象的列表
     */
    void deleteBooks(List<Book> booksList);

    /**
     * 隐藏图书
     *
     * @param book 被隐藏的图书
     */
    void hideBook(Book book);


    /**
     * 查询图书
     *
     * @param bookId 查询图书的bookId
     * @return DaoBook对象
     */
    Book getBookById(String bookId);

    /**
     * 获取所有的图书
     *
     * @return DaoBook对象列表，没有图书时为空列表
     */
    List<Book> getAllBooks();

    /**
     * 获取所有显示的图书
     *
     * @return DaoBook对象列表，没有图书时为空列表
     */
    List<Book> getAllDisplayBooks();

    /**
     * 获取所有本地图书
     *
     * @return 本地图书列表
     */
    List<Book> getAllLocalBooks();


    /**
     * 获取最近更新，阅读的图书
     *
     * @return 图书列表
     */
    List<Book> getRecentUpdateBooks();

    /**
     * 获取图书阅读进度
     *
     * @param bookId 图书的bookId
     */
    ReadProgress getReadProgress(String bookId);

    /**
     * 保存阅读进度
     *
     * @param readProgress 阅读进度
     */
    void saveReadProgress(ReadProgress readProgress);

    /**
     * 删除阅读进度
     *
     * @param book 图书
     */
    void deleteReadProgress(Book book);

    /**
     * 获取图书的标签
     *
     * @param bookId 图书的bookId
     * @return 标签列表
     */
    List<BookLabel> getBookLabelList(String bookId);

    /**
     * 保存标签
     *
     * @param label 标签列表
     */
    void saveBookLabel(List<BookLabel> label);

    /**
     * 检查图书，通过bookId
     *
     * @param bookId 查询图书的bookId
     * @return true代表存在，反之不存在
     */
    boolean isBookExisted(String bookId);

    /**
     * 判断图书是否在书架上
     *
     * @param bookId 查询图书的bookId
     * @return 加入书架("add")时为true，浏览("browse")或不存在时为false
     */
    boolean isBookOnShelf(String bookId);

    /**
     * 通过BookId来获取章节信息
     *
     * @param bKey BookId
     * @return 章节信息
     */
    ChapterListDataResult getChapterByBkey(String bKey);

    /**
     * 通过bookKey来获取章节信息,主要是配合rxJava来由Observable经过一系列处理得到Observer
     *
     * @param bKey bookKey
     * @return Observable
     */
    Observable<ChapterListDataResult> readChapter(String bKey);


    /**
     * 获取Shelf Json
     *
     * @return 书架图书列表
     */
    List<ShelfBookJson> getShelfJson();

    /**
     * 保存Shelf Json
     *
     * @param shelfBooks 书架图书列表
     */
    void saveShelfJson(List<ShelfBookJson> shelfBooks);

    /**
     * 根据bookId和md5值联合查询相应的图书详情
     *
     * @param bKey BookId
     * @param md   md5值
     * @return 图书
     */
    Book getBookByIdAndMd(String bKey, String md);

}
