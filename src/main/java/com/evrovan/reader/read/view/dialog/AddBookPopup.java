/*
 * Prompt offered when leaving the reader with a book that is not on the shelf. It takes the
 * current book from BookManager when it is constructed, shows the book's cover through Glide and
 * inflates its own layout in onCreatePopupView. The add button saves the book with a fresh
 * last-read time and an "add" display status on XApi's schedulers, then closes; cancel closes
 * without saving. Closing dismisses the popup and finishes the host when it is a ReadingActivity.
 */
package com.evrovan.reader.read.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.R;
import com.evrovan.reader.read.view.ReadingActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import razerdp.basepopup.BasePopupWindow;

public class AddBookPopup extends BasePopupWindow implements View.OnClickListener {

    private View mAddBookView;
    private Context mContext;

    private Book mBook;
    TextView mCancelButton;
    TextView mAddShelfButton;
    ImageView mBookCoverImage;

    public AddBookPopup(Context context) {
        super(context);
        init(context);
    }

    public void displayCircleImage(String imageUrl, ImageView view) {
        Glide.with(mContext).load(imageUrl).into(view);
    }

    private void init(Context context) {
        // mContext is set before setBookInfo because displayCircleImage loads the cover through
        // it.
        mContext = context;
        setBookInfo(BookManager.getInstance().getBook());
    }

    private void setBookInfo(Book book) {
        mBook = book;
        // A missing book or an empty cover URL leaves the image view untouched.
        if (mBook != null && !TextUtils.isEmpty(mBook.getCover())) {
            displayCircleImage(mBook.getCover(), mBookCoverImage);
        }
    }

    /**
     * Expects a non-null mBook; the current time marks the book as just read, and it is saved with
     * display status "add".
     */
    private void addBookToShelf() {
        mBook.setLastReadTime(System.currentTimeMillis());
        mBook.setDisplayStatus("add");
        BookRepository.getInstance().saveBook(mBook);
    }


    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        mAddBookView = LayoutInflater.from(getContext()).inflate(R.layout.view_add_book_dialog, null);
        initViews();
        return mAddBookView;
    }

    private void initViews() {
        mCancelButton = mAddBookView.findViewById(R.id.cancel_button);
        mAddShelfButton = mAddBookView.findViewById(R.id.add_to_shelf_button);
        mBookCoverImage = mAddBookView.findViewById(R.id.book_cover_image);
        mAddShelfButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // The save runs inside a Flowable composed with XApi's schedulers, and the
                // activity finishes only after the emitted true value reaches the consumer.
                Flowable.create(new FlowableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                        addBookToShelf();
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER).compose(XApi.<Boolean>getFlowableScheduler()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean add) throws Exception {
                        finishActivity();
                    }
                });

            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * The popup is dismissed first, then the host finishes, which applies ReadingActivity's
     * backToActivity navigation; for any other host context the popup is only dismissed.
     */
    private void finishActivity() {
        dismiss();
        if (mContext instanceof ReadingActivity) {
            ((ReadingActivity) mContext).finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
