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
 * A menu row showing an optional icon, a name and an optional description. Initial values come
 * from the MenuItemView styleable attributes, and the setters below can change them later.
 */
public class MenuItemView extends RelativeLayout {
    private ImageView itemIconIv;
    private TextView itemNameTv;
    private TextView itemDesTv;
    private ImageView itemRightBtnIv;

    private Drawable itemIconDrawable;
    private String itemName;
    private String itemDes;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because initView copies the stored icon, name
        // and description into the inflated views.
        getAttr(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_menu_item, this);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemIconIv = this.findViewById(R.id.menu_icon_iv);
        itemNameTv = this.findViewById(R.id.menu_name_tv);
        itemDesTv = this.findViewById(R.id.menu_des_tv);
        itemRightBtnIv = this.findViewById(R.id.menu_right_iv);

        // With no icon attribute, the icon keeps the visibility given in the layout.
        if (itemIconDrawable != null) {
            itemIconIv.setImageDrawable(itemIconDrawable);
            itemIconIv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(itemName)) {
            itemNameTv.setText(itemName);
        }
        // A missing or empty description is hidden with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(itemDes)) {
            itemDesTv.setText(itemDes);
            itemDesTv.setVisibility(View.VISIBLE);
        } else {
            itemDesTv.setVisibility(View.GONE);
        }
    }

    private void getAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 0 is read as a drawable and indices 1 and 2 as strings. These indices must match
        // the attribute order in the styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyleAttr, 0);
        if (typedArray != null) {
            itemName = typedArray.getString(1);
            itemDes = typedArray.getString(2);
            itemIconDrawable = typedArray.getDrawable(0);
            typedArray.recycle();
        }
    }

    public void setItemName(String name) {
        // A null or empty name is ignored and the previous text stays, so this cannot clear the
        // name.
        if (itemNameTv != null && !TextUtils.isEmpty(name)) {
            itemNameTv.setText(name);
        }
    }

    public void setItemIcon(String url) {
        if (itemIconIv != null && !TextUtils.isEmpty(url)) {
        }
    }

    public void setItemDes(String des) {
        // An empty description leaves the current text and visibility unchanged. Use
        // setItemDesVisibility to hide it.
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
        // visible, so make it visible first.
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
            // Puts the drawable on the start (left) side at its intrinsic size, and shows the
            // description even if it has no text.
            itemDesTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            itemDesTv.setVisibility(VISIBLE);
        }
    }

    public void setItemDesOnClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so an existing listener cannot be removed here.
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
}
