/*
 * Loading screen that opens a book and then hands off to the reader. initData resolves the book
 * from the intent, builds an optional starting position and creates the presenter, which calls
 * back into startAnimation and then onOpenBookSuccess or onOpenError; both outcomes end with
 * finish. mPresenter stays null when no book is found, which onDestroy checks.
 */
package com.evrovan.reader.book.view;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.Constants;
import com.evrovan.reader.R;
import com.evrovan.reader.book.OpenBookAnimationContract;
import com.evrovan.reader.book.presenter.OpenBookAnimationPresenter;

@Route(path = "/reader/open")
public class OpenBookAnimationActivity extends BaseActivity implements OpenBookAnimationContract.View{

    private OpenBookAnimationContract.Presenter mPresenter;

    private Book mBook;
    /**
     * Set only when the chapter index extra is present, so a read offset alone is ignored.
     */
    private boolean jumpChapter = false;

    private AnimationDrawable mAnimation;

    @BindView(R.id.book_loading_iv)
    ImageView mLoadingView;

    @Override
    protected int getContentId() {
        return R.layout.activity_open_animation;
    }


    @Override
    protected void initData() {
        String bookStr = getIntent().getStringExtra(Constants.ARGUMENT_BOOK);
        if (getIntent().hasExtra(Constants.ARGUMENT_CHAPTER_INDEX)) {
            jumpChapter = true;
        }
        int chapterIndex = getIntent().getIntExtra(Constants.ARGUMENT_CHAPTER_INDEX, 0);
        int offset = getIntent().getIntExtra(Constants.ARGUMENT_READ_OFFSET, 0);
        String bookId = getIntent().getStringExtra(Constants.ARGUMNET_BOOK_ID);

        if (!TextUtils.isEmpty(bookStr)) {
            Book book = new Gson().fromJson(bookStr, Book.class);
            // A stored copy with the same id replaces the one decoded from JSON, so saved state
            // wins over the caller's copy.
            if (BookRepository.getInstance().isBookExisted(book.getBookId())) {
                mBook = BookRepository.getInstance().getBookById(book.getBookId());
            } else {
                mBook = book;
            }
        } else if (!TextUtils.isEmpty(bookId)) {
            mBook = BookRepository.getInstance().getBookById(bookId);
        }

        // No JSON and no book id, or an id not found, leaves mBook null and the screen closes
        // without opening anything.
        if(mBook == null) {
            finish();
        } else {
            ReadProgress readProgress = null;
            if (jumpChapter) {
                // Example: chapter_index 3 with no read_offset extra gives ReadProgress(id, 3, 0).
                readProgress = new ReadProgress(mBook.getBookId(), chapterIndex, offset);
            }
            mPresenter = new OpenBookAnimationPresenter(mBook, readProgress, this);
            mPresenter.subscribe();
        }

    }

    @Override
    protected void initView() {
        hideSystemUI();
    }

    @Override
    protected boolean isSystemUiShowing() {
        return false;
    }

    /**
     * Left empty because initData keeps the presenter from its constructor.
     */
    @Override
    public void setPresenter(OpenBookAnimationContract.Presenter presenter) {

    }

    @Override
    public void startAnimation() {
        mLoadingView.setImageResource(R.drawable.open_book_animation);
        // The drawable resource must be an animation list, or this cast throws.
        mAnimation =  (AnimationDrawable) mLoadingView.getDrawable();
        mAnimation.start();

    }

    @Override
    public void stopAnimation() {
        // Guarded because stop can be reached through onDestroy when startAnimation never ran.
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void onOpenError(int reason, String msg) {
        // 5: 需要登录
        if (reason == BookManager.BOOK_STATUS_LOGIN) {
            ARouter.getInstance().build("/app/login")
                    .navigation(this);
        } else {
            // An empty message falls back to a fixed failure text.
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(this, "打开失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        finish();

    }

    @Override
    public void onOpenBookSuccess() {

        ARouter.getInstance().build("/reader/reader").withInt("back_to_activity_type", backToActivity).navigation();

        // Finishing removes the loading screen, so going back from the reader skips it.
        finish();
    }
}
