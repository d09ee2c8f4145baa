package com.evrovan.reader.doggy.ui.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

/**
 * A settings row with a name, an optional description and a right-hand image. Its attributes come
 * from the MenuItemView styleable.
 */
public class SettingItemView extends RelativeLayout {
    private TextView itemNameTv;
    private TextView itemDesTv;
    private ImageView itemRightBtnIv;

    private Drawable itemIconDrawable;
    private String itemName;
    private String itemDes;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView applies them to the inflated views.
        getAttr(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_setting_item, this);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemNameTv = this.findViewById(R.id.setting_item_name_tv);
        itemDesTv = this.findViewById(R.id.setting_item_des_tv);
        itemRightBtnIv = this.findViewById(R.id.setting_item_right_iv);

        if (!TextUtils.isEmpty(itemName)) {
            itemNameTv.setText(itemName);
        }
        // A missing or empty description is hidden with GONE, so it takes no space.
        if (!TextUtils.isEmpty(itemDes)) {
            itemDesTv.setText(itemDes);
            itemDesTv.setVisibility(View.VISIBLE);
        } else {
            itemDesTv.setVisibility(View.GONE);
        }


    }

    private void getAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // Uses the same styleable and index order as MenuItemView: 0 is a drawable, 1 the name, 2
        // the description.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyleAttr, 0);
        if (typedArray != null) {
            itemName = typedArray.getString(1);
            itemDes = typedArray.getString(2);
            itemIconDrawable = typedArray.getDrawable(0);
            typedArray.recycle();
        }
    }

    public void setItemName(String name) {
        // A null or empty name is ignored, and the previous text stays.
        if (itemNameTv != null && !TextUtils.isEmpty(name)) {
            itemNameTv.setText(name);
        }
    }

    public void setItemDes(String des) {
        // An empty description leaves the text and visibility unchanged.
        if (itemDesTv != null && !TextUtils.isEmpty(des)) {
            itemDesTv.setText(des);
            itemDesTv.setVisibility(View.VISIBLE);
        }
    }

    public void setItemDesVisibility(boolean visibility) {
        itemDesTv.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setItemDesBgResId(int resId) {
        // -1 means no background. Background and colour only apply while the description is
        // visible.
        if (resId != -1 && itemDesTv != null) {
            if (itemDesTv.getVisibility() == VISIBLE) {
                itemDesTv.setBackgroundResource(resId);
            }
        }
    }

    public void setItemDesColor(int color) {
        if (itemDesTv != null) {
            if (itemDesTv.getVisibility() == VISIBLE) {
                itemDesTv.setTextColor(color);
            }
        }
    }

    public void setItemDesDrawable(int resId) {
        if (itemDesTv != null) {
            // Puts the drawable on the end (right) side, and shows the description even without
            // text.
            itemDesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            itemDesTv.setVisibility(VISIBLE);
        }
    }

    public void setItemDesOnClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so an existing one cannot be removed here.
        if (onClickListener != null) {
            if (itemDesTv != null) {
                itemDesTv.setOnClickListener(onClickListener);
            }
        }
    }

    public void setItemDesPadding(int l, int t, int r, int b) {
        if (itemDesTv != null) {
            itemDesTv.setPadding(l, t, r, b);
        }
    }

    public void setItemRightBtnIvInvisiable() {
        // GONE also frees the space the image took in the row.
        itemRightBtnIv.setVisibility(GONE);
    }

}
