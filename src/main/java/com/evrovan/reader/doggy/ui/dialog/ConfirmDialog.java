/*
 * Two-button dialog. Setters store the message, button labels, message size and gravity, and click
 * listeners; onCreate applies them only when it builds the view. Setters therefore take effect
 * only if called before the dialog is first shown. Each button runs its optional listener first;
 * then the cancel button closes with cancel() and the confirm button with dismiss().
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

public class ConfirmDialog extends Dialog {

    private String confirmStr, cancleStr, msgStr;
    private View.OnClickListener confirmListener, cancleListener;
    private TextView confirm, content_msg;

    /**
     * Zero keeps the size from dialog_confirm; any other value is passed to setTextSize, which
     * reads it as sp.
     */
    private float msgTextSize = 0;
    /**
     * Zero keeps the gravity from the layout.
     */
    private int msgTextGravity = 0;
    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public String getCancleStr() {
        return cancleStr;
    }

    public void setCancleStr(String cancleStr) {
        this.cancleStr = cancleStr;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancleClickListener(View.OnClickListener listener) {
        cancleListener = listener;
    }

    public void setMsgText(String str) {
        msgStr = str;
    }

    /**
     * Resolves the string at once through the dialog's context.
     */
    public void setMsgText(int res) {
        msgStr = getContext().getString(res);
    }

    public void setMsgTextSize(float textSize) {
        this.msgTextSize = textSize;
    }

    public void setMsgGravity(int textGravity) {
        this.msgTextGravity = textGravity;
    }

    public void setConfirmButtonText(String str) {
        confirmStr = str;
    }

    public void setConfirmButton(int res, View.OnClickListener confirmListener) {
        confirmStr = getContext().getString(res);
        this.confirmListener = confirmListener;
    }

    public void setCancelButton(int res, View.OnClickListener cancelListener) {
        cancleStr = getContext().getString(res);
        this.cancleListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        View cancelView = findViewById(R.id.confirm_cancel);
        // Null keeps the layout label. The view is cast to TextView, so confirm_cancel must be
        // one.
        if (cancleStr != null) {
            ((TextView) cancelView).setText(cancleStr);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancleListener != null) cancleListener.onClick(v);
                // Uses cancel() rather than dismiss(), so a cancel listener passed to the
                // three-argument constructor also fires.
                cancel();
            }
        });

        content_msg = findViewById(R.id.confirm_msg);
        // Size and gravity are applied only when a message was set; otherwise both are ignored.
        if (msgStr != null) {
            content_msg.setText(msgStr);
            if (msgTextSize != 0) {
                content_msg.setTextSize(msgTextSize);
            }
            if (msgTextGravity != 0) {
                content_msg.setGravity(msgTextGravity);
            }
        }

        confirm = findViewById(R.id.confirm_ok);
        if (confirmStr != null) {
            confirm.setText(confirmStr);
        }

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(v);
                // dismiss() does not trigger the cancel listener, so confirming and cancelling can
                // be told apart.
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
