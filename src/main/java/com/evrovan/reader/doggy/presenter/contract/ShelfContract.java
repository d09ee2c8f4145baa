/*
 * Declares the bookshelf contract: the presenter loads book JSON, inserts inner books, deletes
 * selected books and renames groups, while the view renders shelf groups and handles clicks, edit
 * mode, selection, sharing, moving, JSON writing and keyboard hiding.
 */
package com.evrovan.reader.doggy.presenter.contract;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.base.BaseContract;
import com.evrovan.reader.doggy.model.ShelfBookGroup;

import java.util.List;

public interface ShelfContract {


    public interface Presenter extends BaseContract.BasePresenter<View> {

        void loadBookJson();

        void addInnerBookToGroup(Book book);

        void insertInnerBook();

        void deleteSelectedBook(List<Book> books);

        /**
         * updateGroupName appears on both sides with the new name and the group, and
         * deleteSelectedBook does too, taking the book list only on the presenter side.
         */
        void updateGroupName(String upToDateGroupName, ShelfBookGroup group);

    }

    public interface View extends BaseContract.BaseView {

        void setShelfGroup(List<ShelfBookGroup> shelfBookGroups);

        void loadBook();

        boolean isTopEnable();

        void setTop(ShelfBookGroup group);

        void onItemSelected(boolean isSelectAll, Book book);

        boolean leaveEditModeOrCloseConsole();

        void onBookClick(Book book);

        void enterEditState();

        void showSharePopup(Book book);

        void onBookLongClickInShelfGroup(Book book);

        void moveSelectedBook();

        void deleteSelectedBook();

        void updateGroupName(String text, ShelfBookGroup group);

        void writeJsonFile();

        void updateAdapter();

        void hideKeyboard();

        void addInnerBookToBookList(Book book);

    }

}
