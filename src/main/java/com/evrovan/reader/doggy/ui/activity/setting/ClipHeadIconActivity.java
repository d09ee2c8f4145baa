/*
 * Shows a picked photo in a ClipImageLayout so the user can crop it into an avatar. onResume loads
 * the image once from the path in the "imguri" extra, scaling it and turning it upright. The title
 * bar's right button clips the visible area, shrinks it to 174 by 174 and stores it as the user's
 * avatar, then opens the user information screen and finishes; the left button only finishes.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.graphics.Bitmap;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.ui.view.avatar.AlbumBitmapUtil;
import com.evrovan.reader.doggy.ui.view.avatar.ClipZoom.ClipImageLayout;

public class ClipHeadIconActivity extends BaseActivity {

  @BindView(R.id.id_clipImageLayout)
  ClipImageLayout mClipImageLayout;
  @BindView(R.id.ll_title_bar)
  TitleBar titleBar;
  private boolean mImageLoaded;

  @Override
  protected int getContentId() {
    return R.layout.activity_clip_head_icon;
  }

  @Override
  protected void initView() {

    titleBar.setRightText(getString(R.string.choose));
    titleBar.setRightBtnVisiable(true);
    titleBar.setRightListener(new TitleBar.RightClickListener() {
      @Override
      public void onClick() {
        // When resizeBitmap returns null the avatar is left unchanged, but the user information
        // screen still opens and this screen still closes.
        Bitmap newBit = mClipImageLayout.clip();
        Bitmap bitmap = AlbumBitmapUtil.resizeBitmap(newBit , 174, 174);
        if (bitmap != null) {
          UserManager.getInstance().setUserAvatar(bitmap);
        }
        ARouter.getInstance().build("/app/user_information").navigation();
        backPress();
      }
    });
    titleBar.setLeftBtnVisiable(true);
    titleBar.setLeftListener(new TitleBar.LeftClickListener() {
      @Override
      public void onClick() {
        backPress();
      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Once an image is loaded, later resumes keep the bitmap already in the layout instead of
    // decoding and setting it again.
    if (mImageLoaded) {
      return;
    }
    Bitmap bitmap ;
    // Requires the launching intent to carry the "imguri" extra, since getExtras() returns null
    // when an intent has no extras.
    String iconPath = getIntent().getExtras().getString("imguri");
    // Orientation is read from the file before decoding, so the scaled bitmap can be turned
    // upright. This runs on resume until the image has been loaded.
    int degree = AlbumBitmapUtil.readPictureDegree(iconPath);
    bitmap = AlbumBitmapUtil.getScaleBitmap(iconPath);
    if(bitmap != null){

      bitmap = AlbumBitmapUtil.rotaingImageView(degree,bitmap);
      mClipImageLayout.setmZoomImageBitmap(bitmap);
      mImageLoaded = true;
    }
  }
  private void backPress(){
    finish();
  }


}
