/*
 * A centered loading dialog with a spinning image, a message line and an optional cancel zone.
 * createDialog builds each instance and records it in a static weak reference. setMessage writes
 * to whatever dialog that reference currently holds, which is the most recently created one. The
 * static show helpers create, set up and display a dialog only for a non-null Activity context
 * that is not finishing, and return null in every other case.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

import java.lang.ref.WeakReference;

public class ProgressCustomDialog extends Dialog {
	public ProgressCustomDialog(Context context) {
		super(context);
	}

	public ProgressCustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Replaced on every createDialog call. Being weak, it does not by itself keep a dialog in
	 * memory.
	 */
	private static WeakReference<ProgressCustomDialog> customProgressDialogWrapper = null;

	public static ProgressCustomDialog createDialog(Context context) {
		final ProgressCustomDialog customProgressDialog = new ProgressCustomDialog(
				context, R.style.Theme_dialog);
		customProgressDialogWrapper = new WeakReference<>(customProgressDialog);
		customProgressDialog.setContentView(R.layout.dialog_progress);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		View imageView = customProgressDialog
				.findViewById(R.id.waiting_dialog_img);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.progressdialog_img_anim);
		// The animation starts when the dialog is created, before it is shown.
		imageView.startAnimation(hyperspaceJumpAnimation);

		RelativeLayout rel = (RelativeLayout) customProgressDialog
				.findViewById(R.id.waiting_dialog_cancel_zone);
		// Tapping the cancel zone dismisses the dialog. setCancelVisible makes the zone and its
		// divider visible.
		rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customProgressDialog.dismiss();
			}
		});
		return customProgressDialog;
	}

	public ProgressCustomDialog setMessage(String strMessage) {
		ProgressCustomDialog pd = null;
		// Returns null when createDialog has never run or the weakly held dialog has been
		// collected.
		if (customProgressDialogWrapper == null) {
            return pd;
        }
		pd = customProgressDialogWrapper.get();
		if (pd == null) {
            return pd;
        }
		// A missing message view is tolerated: the text is skipped and the dialog is still
		// returned.
		TextView tvMsg = pd.findViewById(R.id.waiting_dialog_message);

		if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

		return pd;
	}

	/**
	 * Finds views on this instance, so it needs the content view that createDialog sets.
	 */
	public ProgressCustomDialog setCancelVisible() {
		RelativeLayout rel = findViewById(R.id.waiting_dialog_cancel_zone);
		TextView line = findViewById(R.id.waiting_dialog_line);

		line.setVisibility(View.VISIBLE);
		rel.setVisibility(View.VISIBLE);
		return this;
	}

	public static ProgressCustomDialog show(Context c, String msg) {
		return show(c, null, msg, false, false);
	}

	public static ProgressCustomDialog show(Context c, String msg, boolean cancel) {
		ProgressCustomDialog dlg = null;

        if (c != null && (c instanceof Activity) && !((Activity) c).isFinishing()) {
			dlg = createDialog(c).setMessage(msg);
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so
            // setCancelable(cancel) has to come after it. With cancel false, neither outside taps
            // nor back close the dialog.
            dlg.setCanceledOnTouchOutside(true);
            dlg.setCancelable(cancel);
            dlg.show();
        }

		return dlg;
	}

	public static ProgressCustomDialog show(Context c, String title, String msg,
                                            boolean flag1, boolean flag2) {
		ProgressCustomDialog dlg = null;
		if (c != null && (c instanceof Activity)) {
			if (!((Activity) c).isFinishing()) {
				dlg = createDialog(c).setMessage(msg);
				// This variant can never be cancelled by back or by an outside tap.
				dlg.setCancelable(false);
				// Any exception from show() is dropped, and the dialog is still returned even if
				// it is not on screen.
				try {
					dlg.show();
				} catch (Exception e) {
				}
			}
		}
		return dlg;
	}

}
