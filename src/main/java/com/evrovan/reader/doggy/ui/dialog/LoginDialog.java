/*
 * Wraps an AlertDialog that asks the user to log in. createDialog inflates the layout, wires the
 * controls and returns this, and it must run before show. The login button opens /app/login
 * through ARouter and dismisses the dialog. Back and the close icon finish the host activity with
 * a slide-out animation. Those handlers cast the context to Activity.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.reader.doggy.R;

public class LoginDialog {

    private Context context;
    AlertDialog dialog;

    public LoginDialog(Context context) {
        this.context = context;
    }

    public LoginDialog createDialog() {
        View layout = View.inflate(context, R.layout.dialog_login, null);

        dialog = new AlertDialog.Builder(context).create();
        // Together with setCanceledOnTouchOutside(false) below, the dialog can be left only by
        // logging in or by finishing the activity.
        dialog.setCancelable(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            boolean handled = false;
            // Only the back key is consumed. Every other key returns false and is handled
            // normally.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(0, R.anim.activity_out_to_right);
                handled = true;
            }
            return handled;
        });
        dialog.setView(layout);
        Button loginBtn = layout.findViewById(R.id.dialog_logging_button);
        ImageView closeIv = layout.findViewById(R.id.dialog_close_iv);

        loginBtn.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/login").navigation();
            dialog.dismiss();
        });

        closeIv.setOnClickListener(v -> {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0, R.anim.activity_out_to_right);
        });

        dialog.setCanceledOnTouchOutside(false);

        return this;
    }

    public void show() {
        // Skipped when Empty.check flags the dialog. dialog is assigned only in createDialog.
        if (!Empty.check(dialog)) {
            dialog.show();
        }
    }

}
