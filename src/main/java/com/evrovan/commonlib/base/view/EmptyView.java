/*
 * Placeholder shown when there is no data. It is a vertical layout inflated from a resource and
 * holds an image, a tip text and a clickable text button, and each setter forwards to one of those
 * children.
 */
package com.evrovan.commonlib.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.commonlib.R;

/**
 * 数据为空时显示的View
 */

public class EmptyView extends LinearLayout {

    private Context mContext;
    private ImageView emptyImg;
    private TextView tipTv;
    private TextView clickBtn;
    private View.OnClickListener onClickListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        // Passing this as the root attaches the inflated children to this layout. The findViewById
        // calls below can find them only after this runs.
        inflate(mContext, R.layout.empty_view_layout, this);
        emptyImg = findViewById(R.id.ll_img);
        tipTv = findViewById(R.id.ll_tv);
        clickBtn = findViewById(R.id.ll_btn);

    }

    public void setImageResId(int resId){
        emptyImg.setImageResource(resId);
    }

    public void setImagePaddingTop(int paddingTop){
        // Sets only the top padding and resets the left, right and bottom padding to 0.
        emptyImg.setPadding(0, paddingTop, 0, 0);
    }

    public void setText(int resId){
        tipTv.setText(resId);
    }
    public void setText(String tip) {
        // A null or empty tip keeps the current text, unlike the resource-id overload.
        if (!TextUtils.isEmpty(tip)) {
            tipTv.setText(tip);
        }
    }

    public void setTextSize(float textSize) {
        tipTv.setTextSize(textSize);
    }
    public void setClickBtnText(int resId){
        clickBtn.setText(resId);
    }

    /**
     * The listener goes to the button only. This view itself never receives it, because super is
     * not called.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickBtn.setOnClickListener(l);
    }
}
