/*
 * A full-screen popup that asks the user to pick a gender. SpApp.isLimitFreeUser() chooses one of
 * two layouts. For free users only the boy and girl buttons are wired; otherwise the type tiles
 * and a close view are wired as well. Either choice saves the gender in SpUser, calls
 * InnerBookUtil.insertInnerBook, posts a GenderChangeEvent on RxBus and dismisses the popup.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.GenderChangeEvent;
import com.evrovan.reader.doggy.utils.InnerBookUtil;

import razerdp.basepopup.BasePopupWindow;

public class GenderChoosePopup extends BasePopupWindow implements View.OnClickListener {
    View popupView;

    public GenderChoosePopup(Context context) {
        super(context);
        setPopupWindowFullScreen(true);
        // init looks up ids that depend on the layout, so isLimitFreeUser must give the same
        // answer here as it did in onCreatePopupView.
        init();
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        if (SpApp.isLimitFreeUser()) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_gender_choose_free_user, null);
        } else {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_gender_choose, null);
        }
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.gender_choose_layout);
    }

    private void init() {
        if (!SpApp.isLimitFreeUser()) {
            findViewById(R.id.type_boy).setOnClickListener(this);
            findViewById(R.id.type_girl).setOnClickListener(this);
            findViewById(R.id.close).setOnClickListener(this);
        }
        findViewById(R.id.boy_button).setOnClickListener(this);
        findViewById(R.id.girl_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tile and the button for the same gender share one branch. Any other id, close
        // included, falls to default and does nothing.
        switch (v.getId()) {
            case R.id.type_boy:
            case R.id.boy_button:
                setGender(true);
                dismiss();
                break;

            case R.id.type_girl:
            case R.id.girl_button:
                setGender(false);
                dismiss();
                break;

            default:
                break;
        }
    }

    private void setGender(boolean isBoy) {
        if (isBoy) {
            SpUser.setGender(SpUser.BOY);
        } else {
            SpUser.setGender(SpUser.GIRL);
        }
        InnerBookUtil.insertInnerBook();
        RxBus.getInstance().post(new GenderChangeEvent());
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without calling dismiss, so pressing back only shows the toast.
        ToastUtils.show(getContext(), R.string.gender_dialog_donot_go);
        return true;
    }
}
