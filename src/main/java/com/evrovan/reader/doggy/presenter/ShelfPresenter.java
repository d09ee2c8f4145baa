/*
 * Keeps the bookshelf as an in-memory list of ShelfBookGroup entries, each a single Book or a
 * named folder of books, and keeps it in step with the database's displayable books and a saved
 * JSON layout. loadBookJson rebuilds the list on the IO scheduler: it reads both sources, turns
 * the JSON into groups, drops entries whose books are gone, puts books the layout lacks at the
 * front, sorts, saves the layout, and gives the list to the view on the main thread. The add,
 * delete and rename methods change groupList in place and then call writeShelfJsonToFile, so the
 * saved layout follows each edit. These public methods are synchronized on the presenter, the same
 * monitor the background rebuild holds.
 */
package com.evrovan.reader.doggy.presenter;

import android.text.TextUtils;

import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.model.ShelfBookJson;
import com.evrovan.commonlib.base.RxPresenter;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.model.BookComparator;
import com.evrovan.reader.doggy.model.BookGroupComparator;
import com.evrovan.reader.doggy.model.ShelfBookGroup;
import com.evrovan.reader.doggy.presenter.contract.ShelfContract;
import com.evrovan.reader.doggy.utils.InnerBookUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 书架的presenter，用于获取本地书籍等相关操作
 */

public class ShelfPresenter extends RxPresenter<ShelfContract.View> implements ShelfContract.Presenter {

    /**
     * Shared by the IO-thread rebuild and the public edit methods; getGroups replaces it with a
     * new ArrayList, so this Vector only serves until the first load.
     */
    private List<ShelfBookGroup> groupList = new Vector<>();
    /**
     * Snapshot from the last load; every lookup by id and both reconciliation steps search this
     * list, so they find nothing before loadBookJson has run.
     */
    private List<Book> bookList; //数据库书籍集合
    /**
     * Last layout read from the repository or rebuilt by writeShelfJsonToFile before saving.
     */
    private List<ShelfBookJson> bookJson; //数据库的书架排序json的集合


    /**
     * 从数据库获取数据后处理
     */
    @Override
    public void loadBookJson() {
        // The subscribe body runs once per subscription on the IO thread; the list it emits is the
        // same groupList object that later edits change in place.
        Disposable shelfPresenterDisposable = Observable.create(new ObservableOnSubscribe<List<ShelfBookGroup>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ShelfBookGroup>> e) throws Exception {
                // Holds the presenter's monitor for the whole rebuild, so a synchronized add,
                // delete or rename cannot interleave with it; the nested call to the synchronized
                // writeShelfJsonToFile re-enters the same lock.
                synchronized (ShelfPresenter.this) {
                // 从数据库获取书籍，并进行分组

                // 数据库书籍集合
                bookList = BookRepository.getInstance().getAllDisplayBooks();
                // 数据库书架排序集合
                bookJson = BookRepository.getInstance().getShelfJson();

                // 从json转换成group集合
                groupList = getGroups(bookJson);
                // 比对书籍集合和书籍json集合，在groupList中删除json中有而集合没有书籍
                deleteJsonBySql();
                // 比对书籍集合和书籍json集合，在groupList中补全json中没有但书籍表有的书籍
                insertJsonBySql();
                // 排序
                Collections.sort(groupList,new BookGroupComparator());
                // 数据写入json
                writeShelfJsonToFile();

                // Only onNext is sent and no onComplete follows, so the subscription stays open
                // until its disposable is disposed.
                e.onNext(groupList);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ShelfBookGroup>>() {
                    // Runs on the main thread, so the view may be touched here; the parameter
                    // shadows the field but holds the list that was just emitted.
                    @Override
                    public void accept(List<ShelfBookGroup> groupList) throws Exception {
                        // 将分组动态添加到列表中
                        mView.setShelfGroup(groupList);
                    }
                });
        // Hands the subscription to the RxPresenter base, which holds the presenter's disposables.
        addDisposable(shelfPresenterDisposable);
    }

    /**
     * 插入内置书
     */
    @Override
    public void insertInnerBook() {
        InnerBookUtil.insertInnerBook();
    }

    /**
     * 动态添加内置书到书架，不调用刷新整个书架的接口
     */
    @Override
    public synchronized void addInnerBookToGroup(Book book) {
        // A null book is ignored and the view is left untouched.
        if(book != null) {
            // Guard so an add still works when no list is present.
            if (groupList == null) {
                groupList = new ArrayList<>();
            }
            // The book id is searched both as a single shelf entry and inside each folder; the
            // inner break only leaves that folder's loop, but contains stays true.
            boolean contains = false;
            for (ShelfBookGroup bookGroup : groupList) {
                // Entries that are neither a single book nor a folder are passed over.
                if (!bookGroup.isBook()) {
                    if (bookGroup.isDir()) {
                        for (Book insideBook : bookGroup.getGroup()) {
                            if (book.getBookId().equals(insideBook.getBookId())) {
                                contains = true;
                                break;
                            }
                        }
                    }
                } else {
                    if (book.getBookId().equals(bookGroup.getBook().getBookId())) {
                        contains = true;
                        break;
                    }
                }
            }
            Logger.e(book.getName() + contains);
            if (!contains) {
                // The built-in book is appended as a non-top single entry; writeShelfJsonToFile
                // then sorts groupList with BookGroupComparator, so its final position depends on
                // that comparator.
                groupList.add(new ShelfBookGroup(book, false));
                Logger.e("插入一本内置书:" + book.getName() + "，需要更新adapter");
                writeShelfJsonToFile();
                // The adapter is refreshed and the view is told about the book; no full shelf
                // reload happens.
                mView.updateAdapter();
                mView.addInnerBookToBookList(book);
            }
        }
    }

    /**
     * 删除groups中被选择的书
     */
    @Override
    public synchronized void deleteSelectedBook(List<Book> selectedList) {
        // Each book leaves groupList first and then storage: books BookHelper.isInnerBook reports
        // as built-in are only hidden, all others are deleted.
        for(Book book : selectedList){

            deleteBookInGroup(book);
            if(BookHelper.isInnerBook(book)) {
                BookRepository.getInstance().hideBook(book);
            } else{
                BookRepository.getInstance().deleteBook(book);
            }
        }
        //刷新界面
        mView.updateAdapter();
        //书架回写json文件
        writeShelfJsonToFile();
    }

    /**
     * 将书架中的书籍写入json文件
     */
    public synchronized void writeShelfJsonToFile(){
        //将数据持久化保存
        if (CollectionUtil.isEmpty(groupList)) {
            // An empty or null shelf is saved as null rather than as an empty list.
            BookRepository.getInstance().saveShelfJson(null);
        } else {
            // Sorted before writing, so the saved order matches groupList after this sort.
            Collections.sort(groupList, new BookGroupComparator());
            bookJson = new ArrayList<ShelfBookJson>();

            for (ShelfBookGroup group : groupList) {
                // Entries that are neither a single book nor a folder are left out of the saved
                // layout.
                if (group.isBook() || group.isDir()) {
                    bookJson.add(getShelfBookJson(group));
                }
            }
            BookRepository.getInstance().saveShelfJson(bookJson);
        }
    }

    /**
     * 如果内存数据集合没有，将json从groups删除
     */
    private void deleteJsonBySql() {
        // Removal goes through the iterator because entries are dropped while the list is being
        // walked.
        Iterator<ShelfBookGroup> iGroup = groupList.iterator();
        while (iGroup.hasNext()) {
            ShelfBookGroup x = iGroup.next();
            // A single entry is kept only if bookList contains its Book, which relies on Book
            // equality.
            if (x.isBook()) {
                if (!bookList.contains(x.getBook())) {
                    iGroup.remove();
                }
            } else {
                // Folder members come from getBookById and are therefore elements of bookList, so
                // they pass the inner check; a folder left empty by getGroup is what gets removed
                // here.
                if (x.getGroup().size() == 0) {
                    iGroup.remove();
                }
                Iterator<Book> iBook = x.getGroup().iterator();
                while (iBook.hasNext()) {
                    Book item = iBook.next();
                    if (!bookList.contains(item)) {
                        iBook.remove();
                        if (x.getGroup().size() == 0) {
                            iGroup.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 如果groups没有，全部添加到列表最前面
     */
    private void insertJsonBySql() {
        // Each database book found in no entry is inserted at index 0 in turn: if A then B are
        // missing, the list starts B, A until the sort that follows in loadBookJson.
        for (Book book : bookList) {
            boolean contains = false;
            for (ShelfBookGroup group : groupList) {
                // A book counts as present if a folder contains it or a single entry equals it.
                if ((group.isDir() && group.getGroup().contains(book)) || (group.isBook() && book.equals(group.getBook()))) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                groupList.add(0, new ShelfBookGroup(book, false));
            }
        }
    }

    /**
     * 把书从分组中删除
     */
    private void deleteBookInGroup(Book deleteBook) {
        // Any exception is discarded, leaving groupList as far as the loop got.
        try {
            Iterator<ShelfBookGroup> groupIterator = groupList.iterator();
            while (groupIterator.hasNext()) {
                ShelfBookGroup x = groupIterator.next();
                // Anything that is not a folder is treated here as a single-book entry and
                // compared by Book equality.
                if (!x.isDir()) {
                    if (deleteBook.equals(x.getBook())) {
                        groupIterator.remove();
                    }
                } else {
                    Iterator<Book> bookIterator = x.getGroup().iterator();
                    while (bookIterator.hasNext()) {
                        Book item = bookIterator.next();
                        if (deleteBook.equals(item)) {
                            bookIterator.remove();
                            // A folder emptied by this removal is dropped from groupList as well.
                            if (x.getGroup().size() == 0) {
                                groupIterator.remove();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新书籍组名
     */
    @Override
    public synchronized void updateGroupName(String groupName, ShelfBookGroup shelfBookGroup) {
        // The new name is set on the passed-in group once an equal entry is found in groupList;
        // the layout is saved whether or not a match was found.
        try {
            // 从groups中修改分组名字
            Iterator<ShelfBookGroup> groupIterator = groupList.iterator();
            while (groupIterator.hasNext()) {
                ShelfBookGroup x = groupIterator.next();
                if (x.equals(shelfBookGroup)) {
                    shelfBookGroup.setName(groupName);
                    break;
                }
            }

            //修改书籍json文件
            writeShelfJsonToFile();
        } catch (Exception e) {
        }
    }

    /**
     * 根据json的ShelfBook来获取书籍类型及对应数据
     */
    private ShelfBookGroup getGroup(ShelfBookJson shelfBookJson) {
        ShelfBookGroup shelfBookGroup = null;

        // A null JSON entry gives null, which getGroups skips.
        if (shelfBookJson == null) {
            shelfBookGroup = null;
        } else if (shelfBookJson.isDir()) {
            //只添加书籍集合中存在的书籍到分组内
            ArrayList<Book> group = new ArrayList<>();
            // Folder ids missing from bookList are dropped: ids [a, x, b] with x deleted give a
            // folder holding a and b, which is then sorted with BookComparator.
            for(String bookId :shelfBookJson.getBookIds()){
                     if (getBookById(bookId) !=null)group.add(getBookById(bookId));
             }
            Collections.sort(group,new BookComparator());
            shelfBookGroup = new ShelfBookGroup(shelfBookJson.getName(), group, shelfBookJson.isTop());
        } else{
            // A single-book entry whose id is not in bookList gives null and is left off the
            // shelf.
            shelfBookGroup = getGroupById(shelfBookJson.getBookId(),shelfBookJson.isTop());

        }
        return shelfBookGroup;
    }

    /**
     * 从json集合获取书籍分组
     */
    private List<ShelfBookGroup> getGroups(List<ShelfBookJson> shelfBookJsons) {
        // Assigns the field as well as returning it, so groupList is already the new list before
        // loadBookJson assigns the result.
        groupList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(shelfBookJsons)) {
            for (ShelfBookJson sBook : shelfBookJsons) {
                // getGroup is evaluated twice per entry; the first result is only tested for null
                // and the second is the one added.
                if(getGroup(sBook) != null){
                    groupList.add(getGroup(sBook));
                }
            }
        }
        return groupList;
    }

    /**
     * 通过书籍ID搜索
     */
    private Book getBookById(String bookId) {
        // Returns null for an empty id or when no books are loaded; otherwise a linear search
        // returns the first book with that id.
        if (TextUtils.isEmpty(bookId) || CollectionUtil.isEmpty(bookList)) {
            return null;
        } else {
            for (Book book : bookList) {
                if (book.getBookId().equals(bookId)) {
                    return book;
                }
            }
        }
        return null;
    }

    /**
     * 通过书籍ID搜索，转换成ShelfBook
     */
    private ShelfBookGroup getGroupById(String bookId,boolean isTop) {
        ShelfBookGroup shelfBookGroup = null;

        // Same linear search as getBookById, wrapping the first match as a single entry with the
        // given top flag.
        if (TextUtils.isEmpty(bookId) || CollectionUtil.isEmpty(bookList)) {
            shelfBookGroup = null;
        } else {
            for (Book book : bookList) {
                if (book.getBookId().equals(bookId)) {
                    shelfBookGroup = new ShelfBookGroup(book,isTop);
                    return shelfBookGroup;
                }
            }
        }

        return null;
    }

    /**
     * 获取json字符串的书籍类型
     */
    private ShelfBookJson getShelfBookJson(ShelfBookGroup group) {
        ShelfBookJson shelfBookJson = null;
        // Folders are saved as name, member ids in their current order and top flag; single
        // entries as id and top flag only.
        if (group == null) {
            shelfBookJson = null;
        } else if (group.isDir()) {
            ArrayList<String> bookList = new ArrayList<>();
            for (Book book : group.getGroup()) {
                bookList.add(book.getBookId());
            }
            shelfBookJson = new ShelfBookJson(group.getName(), bookList, group.isTop());
        } else {
            shelfBookJson = new ShelfBookJson(group.getBook().getBookId(), group.isTop());
        }
        return shelfBookJson;
    }
}
