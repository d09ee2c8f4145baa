/*
 * Provides a bottom popup for sharing a web page to one of four social targets, or for cancelling.
 * The view inflates its layout into itself and becomes the content of a focusable PopupWindow
 * built in init; show places that window at the bottom of a given root view. A share tap moves to
 * an IO thread, where shareItem maps the tapped row to a platform and logs an analytics event. It
 * also loads a cover thumbnail for the two WeChat targets and hands the media to SocialApi, whose
 * listener reports the outcome as a toast. setShareWebMedia must be called before any share tap,
 * and the context must be an Activity for the share call.
 */
package com.evrovan.reader.doggy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.SocialApi;
import com.evrovan.novel.loginsdk.listener.ShareListener;
import com.evrovan.novel.loginsdk.share_media.ShareWebMedia;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ShareSelectView extends FrameLayout{

    private TextView share_cancel;

    private RelativeLayout shareQzoneRelativelayout;
    private RelativeLayout shareQQRelativelayout;
    private RelativeLayout shareWeixinRelativelayout;
    private RelativeLayout shareFriendCircleRelativelayout;

    Context mContext;

    PopupWindow popupWindow;

    /**
     * Set through setShareWebMedia and read only when a share row is tapped; the WeChat cases also
     * write a thumbnail bitmap into it.
     */
    ShareWebMedia shareWebMedia;

    public ShareSelectView(@NonNull Context context) {
        this(context, null);
    }

    public ShareSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setShareWebMedia(ShareWebMedia data){
        shareWebMedia = data;
    }

    private void init(){
        inflate(mContext, R.layout.share_select_pop_layout, this);
        // The fourth argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shareQzoneRelativelayout = findViewById(R.id.share_qzone_relativelayout);
        shareQzoneRelativelayout.setOnClickListener(shareItemsOnClick);
        shareQQRelativelayout = findViewById(R.id.share_qq_relativelayout);
        shareQQRelativelayout.setOnClickListener(shareItemsOnClick);
        shareWeixinRelativelayout = findViewById(R.id.share_weixin_relativelayout);
        shareWeixinRelativelayout.setOnClickListener(shareItemsOnClick);
        shareFriendCircleRelativelayout = findViewById(R.id.share_friend_circle_relativelayout);
        shareFriendCircleRelativelayout.setOnClickListener(shareItemsOnClick);

        share_cancel = findViewById(R.id.share_cancel);
        share_cancel.setOnClickListener(shareItemsOnClick);

        // Outside-touchable together with the background drawable set below lets a touch outside
        // the popup dismiss it.
        popupWindow.setOutsideTouchable(true);

        // 设置颜色
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.light_trans_background));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_pop_anim_style);

    }

    private OnClickListener shareItemsOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancel dismisses directly on the calling thread; every other id goes through
            // shareItem.
            if(v.getId() == R.id.share_cancel){
                popupWindow.dismiss();
            }else {
                // shareItem runs on an IO-scheduler thread because the WeChat cases load a bitmap
                // synchronously. There is no observeOn: doShare itself moves to the main thread.
                Observable.just(v.getId())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::shareItem, this::onShareError);
            }
        }

        // Receives any exception thrown in shareItem, for example from a null media or a failed
        // cast; the body is empty, so the error ends here without any message.
        void onShareError(Throwable throwable) throws Exception {
        }

        void shareItem(Integer id) throws Exception {
            Bitmap b;
            PlatformType platformType = null;
            // Ids not matched here leave platformType null, so no share call is made. For a QQ tap
            // the platform becomes QQ, an event is logged, and no thumbnail is loaded before
            // doShare.
            switch (id){
                case R.id.share_qzone_relativelayout:
                    platformType = PlatformType.QZONE;
                    BQLogAgent.onEvent("mj_11_2", "3");
                    break;
                case R.id.share_qq_relativelayout:
                    platformType = PlatformType.QQ;
                    BQLogAgent.onEvent("mj_11_2", "2");
                    break;
                case R.id.share_weixin_relativelayout:
                    platformType = PlatformType.WEIXIN;
                    // The cover is fetched from the media's URL with size arguments 90 and 120 and
                    // attached as the thumbnail before sharing.
                    b = ImageLoaderManager.getImageLoader(getContext()).getBitmap(shareWebMedia.getCoverUrl(), 90, 120);
                    shareWebMedia.setThumb(b);
                    BQLogAgent.onEvent("mj_11_2", "0");
                    break;
                case R.id.share_friend_circle_relativelayout:
                    platformType = PlatformType.WEIXIN_CIRCLE;
                    b = ImageLoaderManager.getImageLoader(getContext()).getBitmap(shareWebMedia.getCoverUrl(), 90, 120);
                    shareWebMedia.setThumb(b);
                    BQLogAgent.onEvent("mj_11_2", "1");
                    break;
            }

            if (platformType != null) {
                // The stored context is cast to Activity here, so this view must be created with
                // an Activity context.
                SocialApi.get(mContext).
                        doShare((Activity) mContext,
                                platformType,
                                shareWebMedia,
                                new ShareListener() {
                                    @Override
                                    public void onComplete(PlatformType platform_type) {
                                        ToastUtils.show(getContext(), getContext().getString(R.string.share_success));
                                    }

                                    @Override
                                    public void onError(PlatformType platform_type, String err_msg) {
                                        ToastUtils.show(getContext(), err_msg);
                                    }

                                    @Override
                                    public void onCancel(PlatformType platform_type) {
                                        ToastUtils.show(getContext(), getContext().getString(R.string.share_cancel));
                                    }
                                });
            }
        }
    };

    /**
     * Anchors the popup to the bottom of root_view's window with no offset; popupWindow already
     * exists because every constructor runs init.
     */
    public void show(View root_view){
        popupWindow.showAtLocation(root_view, Gravity.BOTTOM, 0,0);
    }
}
