/*
 * Title bar built from an inflated layout with a left button, a close button, a title and a right
 * button. It is set up first from XML attributes and then through the setters. The leftVisible and
 * rightVisible flags hide buttons first, and any left or right text or image given in XML then
 * makes that button visible again. Clicks on the left and close buttons go to the same
 * LeftClickListener, or finish the hosting Activity when no listener is set. Only the two-argument
 * constructor inflates the layout and finds the children that every setter uses.
 */
package com.evrovan.commonlib.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.commonlib.R;
import com.evrovan.commonlib.kits.Empty;

public class TitleBar extends RelativeLayout implements View.OnClickListener {


    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private boolean leftVisible;
    private boolean rightVisible;
    private String leftText;
    private String rightText;
    private String closeText;
    private String titleText;
    private RelativeLayout rootLayout;
    private TextView tvLeft;
    private TextView tvClose;
    private TextView tvTitle;
    private TextView tvRight;
    /**
     * 0 means no color was given. A requested color of 0 is treated the same way, and the close
     * text then keeps the layout's color.
     */
    private int textColor=0;

    private LeftClickListener leftListener;
    private RightClickListener rightListener;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        leftText = typedArray.getString(R.styleable.TitleBar_leftText);
        rightText = typedArray.getString(R.styleable.TitleBar_rightText);
        titleText = typedArray.getString(R.styleable.TitleBar_titleText);
        closeText = typedArray.getString(R.styleable.TitleBar_closeText);
        leftDrawable = typedArray.getDrawable(R.styleable.TitleBar_leftImage);
        rightDrawable = typedArray.getDrawable(R.styleable.TitleBar_rightImage);
        leftVisible = typedArray.getBoolean(R.styleable.TitleBar_leftVisible, false);
        rightVisible = typedArray.getBoolean(R.styleable.TitleBar_rightVisible, false);
        rightVisible = typedArray.getBoolean(R.styleable.TitleBar_rightVisible, false);
        textColor = typedArray.getColor(R.styleable.TitleBar_textColor, textColor);
        // The typed array must be recycled after reading. Every value is copied out before this
        // point.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_common_title_bar, this);

        tvLeft = findViewById(R.id.left_button);
        tvClose = findViewById(R.id.close) ;
        tvRight = findViewById(R.id.right_button);
        tvTitle = findViewById(R.id.title);
        rootLayout = findViewById(R.id.title_content_layout);

        //set visible
        if (!leftVisible)  {
            tvLeft.setVisibility(View.GONE);
        }
        if (!rightVisible){
            tvRight.setVisibility(View.GONE);
        }
        if (!Empty.check(titleText)){
            tvTitle.setText(titleText);
        }
        if (!Empty.check(leftText)){
            tvLeft.setText(leftText);
            tvLeft.setVisibility(View.VISIBLE);
        }
        if (!Empty.check(rightText)){
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
        }

        // The close button is shown only when closeText is given. Otherwise it keeps the
        // visibility set in the layout.
        if (!Empty.check(closeText)) {
            tvClose.setVisibility(View.VISIBLE);
            tvClose.setText(closeText);
        }

        if (!Empty.check(leftDrawable)) {
            // The image becomes the button's background, not an icon, so any text draws on top of
            // it.
            tvLeft.setBackgroundDrawable(leftDrawable);
            tvLeft.setVisibility(View.VISIBLE);
        }
        if (!Empty.check(rightDrawable)) {
            tvRight.setBackgroundDrawable(rightDrawable);
            tvRight.setVisibility(View.VISIBLE);
        }

        // The XML text color applies only to the close button.
        if(textColor!=0) {
            tvClose.setTextColor(textColor);
        }

        // One handler serves all three buttons, and onClick tells them apart by view id.
        tvLeft.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void setTvTitle(String string) {
        tvTitle.setText(string);
    }

    public interface LeftClickListener {
        void onClick();
    }

    public interface RightClickListener {
        void onClick();
    }

    public void setLeftListener(LeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setRightListener(RightClickListener listener) {
        this.rightListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            if (!Empty.check(leftListener)) {
                leftListener.onClick();
            }else {
                // The cast needs the view's context to be an Activity, otherwise it throws.
                Activity activity = ((Activity)getContext());
                activity.finish();
            }
        } else if (v.getId() == R.id.close) {
            if (!Empty.check(leftListener)) {
                leftListener.onClick();
            }else {
                Activity activity = ((Activity)getContext());
                activity.finish();
            }
        } else if (v.getId() == R.id.right_button) {
            if (rightListener != null) {
                rightListener.onClick();
            }
        }
    }

    /**
     * The left and close buttons are always shown or hidden together.
     */
    public void setLeftBtnVisiable(boolean flag) {
        if (flag) {
            tvLeft.setVisibility(VISIBLE);
            tvClose.setVisibility(VISIBLE);
        } else {
            tvLeft.setVisibility(GONE);
            tvClose.setVisibility(GONE);
        }
    }

    public void setRightBtnVisiable(boolean flag) {
        if (flag) {
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
    }

    public void setLeftDrawableResId(int resId){
        tvLeft.setBackgroundResource(resId);
    }

    /**
     * The right image is placed as a compound drawable to the left of the text, not as a
     * background like the left image. setCompoundDrawables needs bounds, so they are set from the
     * intrinsic width and the minimum height.
     */
    public void setRightDrawableResId(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvRight.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setLeftText(String text){
        tvLeft.setText(text);
    }

    public void setLeftText(int resId){
        tvLeft.setText(getContext().getString(resId));
    }

    public void setRightText(String text){
        tvRight.setText(text);
    }
    public void setRightText(int resId){
        tvRight.setText(getContext().getString(resId));
    }
    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }
    public void setRightBtnClickable(boolean flag) {
        tvRight.setClickable(flag);
    }

    public void setTransParent(boolean isTransParent) {
        if (isTransParent) {
            setBackgroundColor(Color.TRANSPARENT);
            tvTitle.setVisibility(View.GONE);
            // The title is made white while hidden, so it stays white if setTitleVisible shows it
            // later.
            tvTitle.setTextColor(Color.WHITE);
            tvLeft.setTextColor(Color.WHITE);
            tvClose.setTextColor(Color.WHITE);
            tvLeft.setBackgroundResource(R.drawable.back_light);
        } else {
            // Switching back replaces any background that was set in XML with the frame drawable.
            setBackgroundResource(R.drawable.bottom_background_frame);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvLeft.setTextColor(Color.parseColor("#333333"));
            tvClose.setTextColor(Color.parseColor("#333333"));
            tvLeft.setBackgroundResource(R.drawable.back_dark);
        }
    }

    public void setTitleVisible(int visible) {
        // Only 0 shows the title. View.VISIBLE is 0, so passing VISIBLE shows it and INVISIBLE or
        // GONE hides it.
        if(visible == 0) {
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }
}
