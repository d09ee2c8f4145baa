/*
 * A dialog that asks for a folder name. It shows an editable field filled with a default name, a
 * clear icon, and cancel and confirm buttons. The setters store labels, listeners and the initial
 * name in fields, and onCreate reads those fields when it builds the layout, so the setters belong
 * before the first show. A text watcher keeps the clear icon and the confirm color matched to
 * whether the field is empty. Confirm only runs its listener and dismisses when there is text, and
 * that listener can read the typed name through getEditStr.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

public class CreateDirDialog extends Dialog {

    private String cancelStr;

    private View.OnClickListener confirmListener;

    private View.OnClickListener cancelListener;

    private String msgStr;

    private float msgTextSize = 0;

    private int msgTextGravity = 0;

    private String confirmStr;

    private TextView confirm;

    private EditText editText;

    private View delDirStr;

    /**
     * Initial text for the name field. It is copied into the field in onCreate, so a later
     * setEditStr does not change a field that is already built.
     */
    private String editStr = "文件夹1";

    public CreateDirDialog(Context context) {
        super(context);
    }

    public CreateDirDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CreateDirDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public String getCancelStr() {
        return cancelStr;
    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setMsgText(String cancelStr) {
        this.msgStr = cancelStr;
    }

    public void setMsgTextSize(float size) {
        this.msgTextSize = size;
    }

    public void setMsgGravity(int gravity) {
        this.msgTextGravity = gravity;
    }

    public void setConfirmButtonText(String cancelStr) {
        confirmStr = cancelStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_create_dir);

        View cancel = findViewById(R.id.confirm_cancel);
        // A null label keeps the layout's own text. The view is cast to TextView, so the layout
        // must use a TextView for this id.
        if (cancelStr != null) {
            ((TextView) cancel).setText(cancelStr);
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caller's listener runs first. Dialog.cancel then also notifies any
                // OnCancelListener passed to the three-argument constructor.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                CreateDirDialog.this.cancel();
            }
        });

        confirm = findViewById(R.id.confirm_ok);
        if (confirmStr != null) {
            confirm.setText(confirmStr);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input swallows the click: neither the listener nor dismiss runs, so the
                // dialog stays open until something is typed.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    CreateDirDialog.this.dismiss();
                }
            }
        });

        // The click handlers above already refer to editText, but they read it only when clicked,
        // which is after onCreate has assigned it here.
        editText = findViewById(R.id.edit_dir_name);
        // The watcher is added below this call, so this setText fires no watcher callback. The
        // clear icon and the confirm color keep their layout defaults until the first edit.
        editText.setText(editStr);
        delDirStr = findViewById(R.id.iv_del_group_name);
        delDirStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also reaches the watcher's empty branch, which greys the
                // confirm button.
                editText.setText("");
                delDirStr.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    delDirStr.setVisibility(View.GONE);
                    confirm.setTextColor(getContext().getResources().getColor(R.color.shelf_dir_select_btn_color_gray));
                } else {
                    delDirStr.setVisibility(View.VISIBLE);
                    confirm.setTextColor(getContext().getResources().getColor(R.color.text_title_bar_finish));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    public void setEditStr(String str) {
        editStr = str;
    }

    /**
     * Reads the live field rather than editStr, so it returns what the user typed. The field
     * exists only after onCreate has run.
     */
    public String getEditStr() {
        return editText.getText().toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so editText is ready here. The cursor
        // moves to the end of the text; a four-character name puts it at index 4.
        editText.setSelection(getEditStr().length());
    }
}
