/*
 * A title bar view that inflates its own layout and manages left and right text, left and right
 * images, a title, a background image and a blank status bar view. The constructor reads the
 * starting texts and drawables from XML attributes, and init then looks up each child and applies
 * those values through the same setters that callers use later. Each text setter hides its view
 * when the text is empty, and each drawable setter hides its image when the drawable is null, so
 * parts that are not set take no space. setTransParent switches between a transparent style with
 * white left text and an opaque grey style with dark left text.
 */
package com.evrovan.reader.doggy.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.commonlib.base.view.BlankStatusBar;
import com.evrovan.reader.doggy.R;

import java.util.ArrayList;
import java.util.List;

public class TitleBarView extends RelativeLayout {

    private Context mContext;

    private RelativeLayout contentLayout;
    private BlankStatusBar blankStatusBar;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleTextView;
    private ImageView bgImage;
    private LinearLayout rightLayout;

    private String leftText;
    private String rightText;
    private String titleText;

    private Drawable leftDrawable;
    private Drawable rightDrawable;

    private List<ImageView> rightIconList;

    private View.OnClickListener leftImageListener;
    private View.OnClickListener rightImageListener;
    private View.OnClickListener leftTextListener;
    private View.OnClickListener rightTextListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        inflate(mContext, R.layout.layout_title_bar, this);

        getResources();

        // Attributes are read by index into the TitleBarView styleable array. An attribute missing
        // from the XML comes back null, and init then hides the matching view.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBarView);

        leftText = a.getString(1);
        rightText = a.getString(3);
        titleText = a.getString(2);

        leftDrawable = a.getDrawable(0);
        rightDrawable = a.getDrawable(4);

        // Recycling returns the typed array to the framework's pool, so it must not be read after
        // this line.
        a.recycle();

        init();
    }

    /**
     * Each view is looked up before its setter runs, because the setters use the view straight
     * away; moving a setter above its findViewById would throw a NullPointerException.
     */
    private void init() {
        rightIconList = new ArrayList<>();
        leftTextView = findViewById(R.id.left_txt);
        setLeftText(leftText);
        rightTextView = findViewById(R.id.right_txt);
        setRightText(rightText);

        leftImage = findViewById(R.id.left_img);
        setLeftDrawable(leftDrawable);

        rightImage = findViewById(R.id.right_img);
        contentLayout = findViewById(R.id.content_layout);
        bgImage = findViewById(R.id.image_bg);
        setRightDrawable(rightDrawable);

        titleTextView = findViewById(R.id.title_text);
        blankStatusBar = findViewById(R.id.status_bar);

        setTitleText(titleText);
    }

    public ImageView getBgImage() {
        return bgImage;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public BlankStatusBar getBlankStatusBar() {
        return blankStatusBar;
    }

    /**
     * The listener is kept in a field and also attached to the image; passing null removes the
     * click handler.
     */
    public void setLeftImageListener(OnClickListener leftImageListener) {
        this.leftImageListener = leftImageListener;
        leftImage.setOnClickListener(leftImageListener);
    }

    public void setRightImageListener(OnClickListener rightImageListener) {
        this.rightImageListener = rightImageListener;
        rightImage.setOnClickListener(rightImageListener);
    }

    public void setLeftTextListener(OnClickListener leftTextListener) {
        this.leftTextListener = leftTextListener;
        leftTextView.setOnClickListener(leftTextListener);
    }

    public void setRightTextListener(OnClickListener rightTextListener) {
        this.rightTextListener = rightTextListener;
        rightTextView.setOnClickListener(rightTextListener);
    }

    public void setLeftText(String s) {
        this.leftText = s;
        setText(leftTextView, s);
    }

    public void setRightText(String s) {
        this.rightText = s;
        setText(rightTextView, s);
    }

    public void setTitleText(String s) {
        this.titleText = s;
        setText(titleTextView, s);
    }

    public void setLeftDrawable(Drawable drawable) {
        this.leftDrawable = drawable;
        setDrawable(leftImage, drawable);
    }

    public void setRightDrawable(Drawable drawable) {
        this.rightDrawable = drawable;
        setDrawable(rightImage, drawable);
    }

    /**
     * On API 21 and later the drawable is resolved with the context's theme so that themed
     * attributes apply; older versions use the call without a theme.
     */
    public void setLeftDrawableRes(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.leftDrawable = getResources().getDrawable(resId, mContext.getTheme());
        } else {
            this.leftDrawable = getResources().getDrawable(resId);
        }
        setDrawable(leftImage, leftDrawable);
    }

    public void setRightDrawableRes(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.rightDrawable = getResources().getDrawable(resId, mContext.getTheme());
        } else {
            this.rightDrawable = getResources().getDrawable(resId);
        }
        setDrawable(rightImage, rightDrawable);
    }

    /**
     * TextUtils.isEmpty treats null and "" the same way, so either one hides the view, and the old
     * text stays set on the hidden view.
     */
    private void setText(TextView tv, String s) {
        if (TextUtils.isEmpty(s)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            tv.setText(s);
        }
    }

    private void setDrawable(ImageView iv, Drawable drawable) {
        if (drawable == null) {
            iv.setVisibility(GONE);
        } else {
            iv.setVisibility(VISIBLE);
            iv.setImageDrawable(drawable);
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * The transparent branch keeps a custom left drawable if one was stored and otherwise uses
     * back_light. The opaque branch always sets back_dark, replacing any custom left drawable on
     * screen. Neither branch changes leftDrawable itself.
     */
    public void setTransParent(boolean isTransParent) {
        if (isTransParent) {
            setBackgroundColor(Color.TRANSPARENT);
            titleTextView.setVisibility(GONE);
            leftTextView.setTextColor(Color.WHITE);
            // The visibility of leftImage is not changed here, so an image hidden because no left
            // drawable was given stays hidden after either branch.
            if(leftDrawable != null){
                leftImage.setImageDrawable(leftDrawable);
            }else {
                leftImage.setImageResource(R.drawable.back_light);
            }
        } else {
            setBackgroundColor(Color.parseColor("#e4e4e4"));
            // Shows the title again, undoing the hide done by the transparent branch.
            titleTextView.setVisibility(VISIBLE);
            leftTextView.setTextColor(Color.parseColor("#333333"));
            leftImage.setImageResource(R.drawable.back_dark);
        }
    }

}
