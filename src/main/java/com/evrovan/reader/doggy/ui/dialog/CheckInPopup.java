/*
 * Popup that displays the gl value of a CheckInResult, with scale-in and scale-out animations.
 * ButterKnife binds its views when the popup view is created, so setCheckInResult only works after
 * that. The main button opens CategoryActivity on the daily task page and logs an event; the close
 * icon logs a different event. Both dismiss the popup.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.net.model.CheckInResult;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;

import razerdp.basepopup.BasePopupWindow;

public class CheckInPopup extends BasePopupWindow {

    @BindView(R.id.check_in_bg)
    ImageView checkInBg;
    @BindView(R.id.check_in_title)
    TextView checkInTitle;
    @BindView(R.id.check_in_tip)
    TextView checkInTip;
    @BindView(R.id.check_in_bt)
    Button checkInBt;
    @BindView(R.id.check_in_img_soudou)
    ImageView checkInImgSoudou;
    @BindView(R.id.check_in_amount)
    TextView soudouAmount;
    @BindView(R.id.check_in_soudou_layout)
    LinearLayout checkInSoudouLayout;
    @BindView(R.id.check_in_close)
    ImageView checkInClose;

    /**
     * Used to start the activity and read resources; it is set after the super constructor
     * returns.
     */
    private Context mContext;
    private View mCheckInPopView;
    private CheckInResult mCheckInResult;

    public CheckInPopup(Context context) {
        super(context);
        setPopupWindowFullScreen(true);
        init(context);
    }

    public CheckInPopup(Context context, int width, int height) {
        super(context, width, height);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * The result must not be null. Its gl value is shown through string concatenation, so 5 is
     * displayed as "5".
     */
    public void setCheckInResult(CheckInResult checkInResult) {
        this.mCheckInResult = checkInResult;

        soudouAmount.setText(mCheckInResult.getGl() + "");
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation initExitAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View getClickToDismissView() {
        // Returning null provides no separate view whose taps dismiss the popup.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        mCheckInPopView = LayoutInflater.from(getContext()).inflate(R.layout.view_checkin_dialog, null);
        // Binding fills the @BindView fields and wires the two @OnClick ids to onViewClicked.
        ButterKnife.bind(this, mCheckInPopView);
        return mCheckInPopView;
    }

    @Override
    public View initAnimaView() {
        // Animations are applied to this inner layout rather than to the whole popup view.
        return mCheckInPopView.findViewById(R.id.parent_layout);
    }

    @OnClick({R.id.check_in_bt, R.id.check_in_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_in_bt:
                // Passes the daily-task page and the localised sign-in title as extras.
                Intent intent = new Intent(mContext, CategoryActivity.class);
                intent.putExtra("url", ApiConst.PAGE_DAILY_TASK);
                intent.putExtra("title", mContext.getResources().getString(R.string.mine_sign_in_text));
                mContext.startActivity(intent);

                BQLogAgent.onEvent("js_200_1_1");
                dismiss();
                break;
            case R.id.check_in_close:
                BQLogAgent.onEvent("js_200_1_2");
                dismiss();
                break;
            default:
                break;
        }
    }
}
