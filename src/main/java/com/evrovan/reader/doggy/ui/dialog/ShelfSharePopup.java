/*
 * Shows a full-screen share sheet for one book and sends a web-page share of it to one of four
 * social platforms. A tap on a share row is mapped in onClick to a SHARE_TYPE constant and passed
 * to onShare. onShare builds a share from the book's name, its intro, and a link made of
 * ApiConst.URL_SHARE followed by the book id. It hands that to SocialApi with a listener that
 * shows the result as a toast and closes the popup. Every view lookup reads popupView, the view
 * inflated in onCreatePopupView.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.SocialApi;
import com.evrovan.novel.loginsdk.listener.ShareListener;
import com.evrovan.novel.loginsdk.share_media.ShareWebMedia;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

public class ShelfSharePopup extends BasePopupWindow implements View.OnClickListener{

    /**
     * onClick passes these values to onShare, which compares against each one, so a new target
     * needs a branch in both places.
     */
    public static final int SHARE_TYPE_WX = 0;
    public static final int SHARE_TYPE_WX_LINE = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_QQ_ZONE = 3;

    private View popupView;
    private Book mBook;
    private Activity mContext;
    /**
     * Click listeners are bound only when a book is given, so with a null book the share and
     * cancel rows do nothing.
     */
    public ShelfSharePopup(Activity context, Book book) {
        super(context);
        setPopupWindowFullScreen(true);
        mContext = context;
        mBook = book;
        if (mBook != null) {
            bindEvent();
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        // Taps on this view close the popup. popupView must already be inflated, or findViewById
        // on null throws.
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        // No parent is passed, so the layout root's params are not resolved against a container.
        // The view is kept because the other methods look up their child views in it.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_book, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    /**
     * Listeners are attached only if popupView exists at this point. Otherwise no row responds to
     * taps.
     */
    private void bindEvent(){
        if(null != popupView){
            popupView.findViewById(R.id.rl_share_to_wx).setOnClickListener(this);
            popupView.findViewById(R.id.rl_share_to_wx_line).setOnClickListener(this);
            popupView.findViewById(R.id.rl_share_to_qq).setOnClickListener(this);
            popupView.findViewById(R.id.rl_share_to_qq_zone).setOnClickListener(this);
            popupView.findViewById(R.id.share_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each share row maps to exactly one SHARE_TYPE value, and cancel only dismisses. Any
        // other id falls through and is ignored.
        switch (v.getId()) {
            case R.id.rl_share_to_wx:{
                onShare(SHARE_TYPE_WX);
                break;
            }
            case R.id.rl_share_to_wx_line: {
                onShare(SHARE_TYPE_WX_LINE);
                break;
            }
            case R.id.rl_share_to_qq: {
                onShare(SHARE_TYPE_QQ);
                break;
            }
            case R.id.rl_share_to_qq_zone:{
                onShare(SHARE_TYPE_QQ_ZONE);
                break;
            }
            case R.id.share_cancel:{
                dismiss();
                break;
            }

        }
    }

    /**
     * Subscribed on Schedulers.io(), so the body, including the cover bitmap fetch, runs off the
     * main thread, and the share itself is posted back to it. Anything thrown on the io thread
     * shows the share-fail toast.
     */
    private void onShare(int to) {
        Observable
                .just(to)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(final Integer integer) throws Exception {
                        // mBook is checked again here because onShare does not rely on the
                        // constructor's check. A missing book shows the fail toast and nothing is
                        // shared.
                        if(mBook == null) {
                            ToastUtils.show(getContext(), getContext().getString(R.string.share_fail));
                        } else {
                            ShareWebMedia shareWebMedia = new ShareWebMedia();
                            shareWebMedia.setTitle(mBook.getName());
                            shareWebMedia.setDescription(mBook.getIntro());
                            shareWebMedia.setWebPageUrl(ApiConst.URL_SHARE + mBook.getBookId());
                            // WeChat targets get a thumbnail bitmap loaded from the cover at 90 by
                            // 120, while QQ targets get only the cover URL. For example,
                            // SHARE_TYPE_WX_LINE (1) selects WEIXIN_CIRCLE and fetches the bitmap
                            // on this io thread.
                            PlatformType type = null;
                            if (to == SHARE_TYPE_WX_LINE) {
                                type = PlatformType.WEIXIN_CIRCLE;
                                Bitmap bitmap = ImageLoaderManager.getImageLoader(getContext()).getBitmap(mBook.getCover(), 90, 120);
                                shareWebMedia.setThumb(bitmap);
                            } else if (to == SHARE_TYPE_WX) {
                                type = PlatformType.WEIXIN;
                                Bitmap bitmap = ImageLoaderManager.getImageLoader(getContext()).getBitmap(mBook.getCover(), 90, 120);
                                shareWebMedia.setThumb(bitmap);
                            } else if (to == SHARE_TYPE_QQ_ZONE) {
                                type = PlatformType.QZONE;
                                shareWebMedia.setCoverUrl(mBook.getCover());
                            } else if (to == SHARE_TYPE_QQ) {
                                type = PlatformType.QQ;
                                shareWebMedia.setCoverUrl(mBook.getCover());
                            } else {
                                // A value outside the four constants logs a warning and shows the
                                // fail toast.
                                Logger.w("Unknown platform " + to);
                                ToastUtils.show(getContext(), getContext().getString(R.string.share_fail));
                            }

                            // The Activity held in mContext is passed to doShare. Each callback
                            // shows a toast and dismisses the popup. Success shows share_success,
                            // cancel shows share_cancel, and errors show the SDK's own message.
                            SocialApi.get(getContext()).doShare(mContext, type, shareWebMedia, new ShareListener() {
                                @Override
                                public void onComplete(PlatformType platformType) {
                                    ToastUtils.show(getContext(), getContext().getString(R.string.share_success));
                                    dismiss();
                                }

                                @Override
                                public void onError(PlatformType platformType, String errMsg) {
                                    ToastUtils.show(getContext(), errMsg);
                                    dismiss();
                                }

                                @Override
                                public void onCancel(PlatformType platformType) {
                                    ToastUtils.show(getContext(), getContext().getString(R.string.share_cancel));
                                    dismiss();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(getContext(), getContext().getString(R.string.share_fail));
                    }
                });
    }
}
