package com.evrovan.reader.doggy.ebook;

import android.content.Context;

import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.DbSaveHelper;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.reader.doggy.R;

import java.io.File;

/**
 * Puts a local book file on the shelf: a TXT file is split into chapters and saved as a local
 * book (its id the MD5 of its path); other formats can't be read. The listener hears the result,
 * on a background thread for a book.
 */
public class EBookDecoder {

    public static final int ERROR_DECODE = 1;

    public interface DecoderListener {
        /**
         * errorCode 0 with the saved book, else the code and a message for the user.
         */
        void finish(Book book, int errorCode, String message);
    }

    private final Context mContext;
    private final String mPath;
    private final String mExtension;
    private final DecoderListener mListener;

    public EBookDecoder(Context context, String path, String extension, DecoderListener listener) {
        mContext = context;
        mPath = path;
        mExtension = extension;
        mListener = listener;
    }

    public void startDecode() {
        if (!"txt".equalsIgnoreCase(mExtension)) {
            fail();
            return;
        }
        BookRepository.getInstance().saveLocalBook(new File(mPath), new DbSaveHelper.RepositoryListener() {
            @Override
            public void onSuccess(Object data) {
                mListener.finish(BookRepository.getInstance().getBookById(MD5Util.MD5(mPath)), 0, null);
            }

            @Override
            public void onFail(Object data) {
                fail();
            }
        });
    }

    private void fail() {
        mListener.finish(null, ERROR_DECODE, mContext.getString(R.string.ebook_decode_failed));
    }
}
