package com.evrovan.booklib.book.page.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.db.dao.BookLabel;

/**
 * One bookmark row in the index drawer: the first lines of the marked page. A tap hands the
 * label to the callback.
 */
public class LabelItemView extends TextView {

    public interface CallBack {
        void onLabelClick(BookLabel label);

        void onLabelDelete(BookLabel label);
    }

    private BookLabel mLabel;
    private CallBack mCallBack;

    public LabelItemView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(BookConfig.getPageConfig().getStyle().getContentColor());
        setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onLabelClick(mLabel);
            }
        });
    }

    public void setLabel(BookLabel label) {
        mLabel = label;
        setText(label.getContent());
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
