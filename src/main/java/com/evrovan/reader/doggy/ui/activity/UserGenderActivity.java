/*
 * Lets the user pick a gender on the route "/app/gender". A tap on either card stores the choice,
 * logs it, and posts a store refresh event with the matching URL. It then plays a timed sequence
 * that centres the chosen card, fades the rest, shows a welcome text and finally a white cover.
 * When the sequence ends it routes to the main screen's store tab and closes only once that screen
 * is reached. The "from" extra controls whether the user can leave without choosing: only the
 * value "setting" shows the back icon and lets system back work.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.RefreshStoreFragmentEvent;
import com.evrovan.reader.doggy.ui.base.widget.TypeCheckBox;

@Route(path = "/app/gender")
public class UserGenderActivity extends BaseActivity{

    @BindView(R.id.type_boy_tcb)
    TypeCheckBox boyCheckBox;
    @BindView(R.id.type_girl_tcb)
    TypeCheckBox girlCheckBox;
    @BindView(R.id.choose_gender_tip_layout)
    RelativeLayout tipLayout;
    @BindView(R.id.welcome_tip)
    TextView welcomeText;
    @BindView(R.id.white_cover)
    View cover;
    @BindView(R.id.gender_back_iv)
    ImageView ivBack;

    /**
     * Null when the extra is missing; both checks use "setting".equals(from), so null falls into
     * the no-back mode.
     */
    private String from;

    /**
     * Gender is saved and the refresh event posted right away, while the animation that leads to
     * the main screen runs on its own afterwards.
     */
    @OnClick(R.id.type_boy_tcb)
    void selectedBoy(){
        SpUser.setGender(SpUser.BOY);
        anim(boyCheckBox, girlCheckBox);
        BQLogAgent.onEvent("mj_1_1", "0");
        RxBus.getInstance().post(new RefreshStoreFragmentEvent(ApiConst.BOY_URL));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_user_gender;
    }


    /**
     * Mirrors selectedBoy with the cards swapped, so the girl card is centred and the boy card
     * fades.
     */
    @OnClick(R.id.type_girl_tcb)
    void selectedGirl() {
        SpUser.setGender(SpUser.GIRL);
        anim(girlCheckBox, boyCheckBox);
        BQLogAgent.onEvent("mj_1_1", "1");
        RxBus.getInstance().post(new RefreshStoreFragmentEvent(ApiConst.GIRL_URL));
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initView() {
        if("setting".equals(from)){
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * distance moves the chosen card's centre to the parent's centre using integer pixel math. For
     * example, a 1080 wide parent with a card at left 100 and width 300 gives 540 - 250 = 290 to
     * the right. The timeline is a 300 ms outer delay, then the 300 ms scale from 1.1 back to 1,
     * then the fades and translation (400 ms), then the welcome fade-in (400 ms). After that comes
     * the cover's own 400 ms delay and its 400 ms fade, about 2200 ms in all.
     */
    private void anim(View targetView, View dismissView) {
        int parentWidth = ((ViewGroup) targetView.getParent()).getWidth();
        float distance = parentWidth / 2 - (targetView.getLeft() + targetView.getWidth() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.1f, 1f);
        scaleX.setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.1f, 1f);
        scaleY.setDuration(300);
        ObjectAnimator hideOther = ObjectAnimator.ofFloat(dismissView, "alpha", 0f);
        hideOther.setDuration(300);
        ObjectAnimator hideTip = ObjectAnimator.ofFloat(tipLayout, "alpha", 0f);
        hideTip.setDuration(300);
        ObjectAnimator translateChoose = ObjectAnimator.ofFloat(targetView, "translationX", distance);
        translateChoose.setDuration(400);
        ObjectAnimator welcome = ObjectAnimator.ofFloat(welcomeText, "alpha", 1f);
        welcome.setDuration(400);
        ObjectAnimator whiteCover = ObjectAnimator.ofFloat(cover, "alpha", 1f);
        whiteCover.setStartDelay(400);
        whiteCover.setDuration(400);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(hideOther, hideTip, translateChoose);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(scaleX, scaleY);

        AnimatorSet animatorSet = new AnimatorSet();
        // The inner set runs the scale first, then the fades and translation, then the welcome
        // fade.
        animatorSet.play(animatorSet1).after(animatorSet2).before(welcome);

        AnimatorSet animatorSet3 = new AnimatorSet();
        // The white cover waits for the whole sequence, so onAnimationEnd of this outer set fires
        // only after the cover is fully opaque.
        animatorSet3.play(whiteCover).after(animatorSet);
        animatorSet3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
               
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startMainActivity();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet3.setStartDelay(300);
        animatorSet3.start();
    }

    private void startMainActivity() {
        // finish is deferred to onArrival, so this screen stays, covered in white, until the main
        // screen is actually reached; the fade transition hides the switch.
        ARouter.getInstance().build("/app/main")
                .withString("tab", "bookstore")
                .withTransition(R.anim.activity_fade_in,R.anim.activity_fade_out)
        .navigation(this,new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed unless the screen came from settings, which forces a first-time user
        // to pick a gender.
        if("setting".equals(from)){
            super.onBackPressed();
        }
    }
}
