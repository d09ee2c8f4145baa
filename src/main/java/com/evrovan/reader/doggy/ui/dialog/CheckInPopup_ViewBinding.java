/*
 * Binds CheckInPopup's views from a given root view and clears them again. The constructor looks
 * up each required view by id and casts it to its field type. It attaches debouncing click
 * listeners to the button and the close icon, which forward to onViewClicked. Those two views are
 * kept so unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class CheckInPopup_ViewBinding implements Unbinder {
    private CheckInPopup target;

    /**
     * Held only so unbind can remove the listener from the button.
     */
    private View view2131559594;
    private View view2131559598;

    @UiThread
    public CheckInPopup_ViewBinding(final CheckInPopup target, View source) {
        this.target = target;

        View view;
        target.checkInBg = Utils.findRequiredViewAsType(source, R.id.check_in_bg, "field 'checkInBg'", ImageView.class);
        target.checkInTitle = Utils.findRequiredViewAsType(source, R.id.check_in_title, "field 'checkInTitle'", TextView.class);
        target.checkInTip = Utils.findRequiredViewAsType(source, R.id.check_in_tip, "field 'checkInTip'", TextView.class);
        // The description string names the field and method and appears in the error if the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.check_in_bt, "field 'checkInBt' and method 'onViewClicked'");
        target.checkInBt = Utils.castView(view, R.id.check_in_bt, "field 'checkInBt'", Button.class);
        view2131559594 = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkInImgSoudou = Utils.findRequiredViewAsType(source, R.id.check_in_img_soudou, "field 'checkInImgSoudou'", ImageView.class);
        target.soudouAmount = Utils.findRequiredViewAsType(source, R.id.check_in_amount, "field 'soudouAmount'", TextView.class);
        target.checkInSoudouLayout = Utils.findRequiredViewAsType(source, R.id.check_in_soudou_layout, "field 'checkInSoudouLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.check_in_close, "field 'checkInClose' and method 'onViewClicked'");
        target.checkInClose = Utils.castView(view, R.id.check_in_close, "field 'checkInClose'", ImageView.class);
        view2131559598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckInPopup target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkInBg = null;
        target.checkInTitle = null;
        target.checkInTip = null;
        target.checkInBt = null;
        target.checkInImgSoudou = null;
        target.soudouAmount = null;
        target.checkInSoudouLayout = null;
        target.checkInClose = null;

        // Clearing the listeners stops the views from referring to the popup through the anonymous
        // classes.
        view2131559594.setOnClickListener(null);
        view2131559594 = null;
        view2131559598.setOnClickListener(null);
        view2131559598 = null;
    }
}
