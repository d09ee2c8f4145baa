package com.evrovan.reader.doggy.ui.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

/**
 * An image-and-label tile with a check mark that has three states. onClick toggles between
 * selected and unselected.
 */
public class TypeCheckBox extends FrameLayout implements View.OnClickListener {
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_UNSELECTED = 2;
    private int status = STATUS_DEFAULT;
    private ImageView statusCb;
    private ImageView typeIv;
    private ImageView fadeCover;
    private TextView typeTextView;
    private CharSequence text;
    private Drawable img;
    private boolean showCheck;

    public TypeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypeCheckBox);
        img = typedArray.getDrawable(0);
        text = typedArray.getText(1);
        // The value should be a STATUS_ constant. Any other value shows the unchecked image.
        status = typedArray.getInteger(2, STATUS_DEFAULT);
        // The check mark is shown unless the attribute is false.
        showCheck = typedArray.getBoolean(3, true);
        typedArray.recycle();
        initView(context);
    }

    public TypeCheckBox(Context context) {
        this(context, null);
    }

    public TypeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.type_checkbox_layout, this);
        typeIv = findViewById(R.id.type_iv);
        statusCb = findViewById(R.id.status_cb);
        typeTextView = findViewById(R.id.type_tv);
        fadeCover = findViewById(R.id.fade_cover);

        typeIv.setImageDrawable(img);
        typeTextView.setText(text);
        if (!showCheck) {
            statusCb.setVisibility(View.GONE);
        }
        // Makes the status read from XML visible right away.
        updateUI();
    }

    /**
     * Changes only the image and label; the status is untouched.
     */
    public void setResources(int imgID, String text) {
        typeIv.setImageResource(imgID);
        typeTextView.setText(text);
    }

    private void updateUI() {
        switch (status) {
            case STATUS_SELECTED:
                statusCb.setImageResource(R.drawable.type_checked);
                break;
            case STATUS_UNSELECTED:
                statusCb.setImageResource(R.drawable.type_unchecked);
                break;
            default:
                statusCb.setImageResource(R.drawable.type_unchecked);
        }
    }

    @Override
    public void onClick(View view) {
        updateStatus();
        updateUI();
    }

    /**
     * No range check. This sets the status and redraws without running the toggle.
     */
    public void setStatus(int status) {
        this.status = status;
        updateUI();
    }

    private void updateStatus() {
        // SELECTED and any unknown value become UNSELECTED. DEFAULT and UNSELECTED become
        // SELECTED, so the first click on a default tile checks it.
        if (status != STATUS_UNSELECTED && status != STATUS_DEFAULT) {
            status = STATUS_UNSELECTED;
        } else {
            status = STATUS_SELECTED;
        }
    }
}
