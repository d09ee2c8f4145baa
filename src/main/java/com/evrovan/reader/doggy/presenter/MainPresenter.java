/*
 * Grants a bundled free book when the manifest meta-data free equals 1. It parses the book from
 * the GBK asset bookInfo.txt; if that book id is not yet recorded in SpApp, it saves the book to
 * the shelf, opens it in the animation screen, switches the stored gender to the book's type1 and
 * posts a store refresh. The id is recorded last, so later calls skip that book.
 */
package com.evrovan.reader.doggy.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.commonlib.base.RxPresenter;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.RefreshStoreFragmentEvent;
import com.evrovan.reader.doggy.presenter.contract.MainContract;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public void checkFreeBook(Context context) {
        if (Empty.check(context)) return;
        // getFreeBook yields 0 when the key is absent or the package lookup fails, so only an
        // explicit 1 continues.
        if (getFreeBook(context) == 1) {
            Book book = addGenuineBookToShelf(context);
            //判断是否领取过
            if (book != null && !SpApp.getFreeBookPostState().contains(book.getBookId())) {
                book.setLastReadTime(System.currentTimeMillis());
                book.setDisplayStatus("add");
                // The book is saved before the activity starts, with the current time as its last
                // read time and displayStatus set to add.
                BookRepository.getInstance().saveBook(book);
                String bookJson = new Gson().toJson(book);
                Intent intent = new Intent(context, OpenBookAnimationActivity.class);
                intent.putExtra("book", bookJson);
                context.startActivity(intent);
                // Requests built through BaseParamsConfig read this stored value as their gender
                // parameter. The event picks BOY_URL for type1 0 and GIRL_URL for any other value.
                SpUser.setGender(book.getType1());
                RxBus.getInstance().post(new RefreshStoreFragmentEvent(book.getType1() == 0 ? ApiConst.BOY_URL : ApiConst.GIRL_URL));
                SpApp.setFreeBookPostState(book.getBookId() + "|true");
            }
        }
    }


    /**
     * 判断是否领取图书
     */
    private int getFreeBook(Context context) {
        int code = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            code = appInfo.metaData.getInt("free");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取图书详情
     */
    private Book addGenuineBookToShelf(Context context) {
        Book book = null;
        String bookDetail = FileUtil.readStringFromAssets(context, "bookInfo.txt", "GBK");
        // Returns null when the asset is empty or parsing throws, which checkFreeBook treats as
        // nothing to grant. This method only builds the Book and never saves it.
        if (Empty.check(bookDetail)) return null;
        try {
            Gson gson = new Gson();
            book = BookHelper.wrapBookDataResult(gson.fromJson(bookDetail, BookDataResult.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return book;
    }
}
