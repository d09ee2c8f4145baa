package com.evrovan.reader.doggy.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * A message with a positive and a negative button, set up by chained calls.
 */
public class MaterialDialog extends ConfirmDialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog setMessage(int res) {
        setMsgText(res);
        return this;
    }

    public MaterialDialog setPositiveButton(int res, View.OnClickListener listener) {
        setConfirmButton(res, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int res, View.OnClickListener listener) {
        setCancelButton(res, listener);
        return this;
    }
}
