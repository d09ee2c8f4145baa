/*
 * Connects the views of an album list screen to the fields of an AlbumListActivity and later
 * disconnects them. The constructor looks up six views by id under a given root and stores each in
 * the activity's matching field. Each lookup fails at once, with an error naming the field, if the
 * id is absent or the view has another type.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class AlbumListActivity_ViewBinding implements Unbinder {
  private AlbumListActivity target;

  /**
   * Uses the window's decor view as the root, so the search covers the whole window; the
   * activity's layout must already be inflated.
   */
  @UiThread
  public AlbumListActivity_ViewBinding(AlbumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
    this.target = target;

    target.mBottomLy = Utils.findRequiredViewAsType(source, R.id.id_bottom_ly, "field 'mBottomLy'", LinearLayout.class);
    target.mChooseDir = Utils.findRequiredViewAsType(source, R.id.id_choose_dir, "field 'mChooseDir'", TextView.class);
    target.mImageCount = Utils.findRequiredViewAsType(source, R.id.id_total_count, "field 'mImageCount'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.cameraImageView = Utils.findRequiredViewAsType(source, R.id.selected_avatar_camera, "field 'cameraImageView'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.album_list_title, "field 'titleBar'", TitleBar.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws instead of running again;
   * afterwards the activity keeps no reference to these six views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlbumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLy = null;
    target.mChooseDir = null;
    target.mImageCount = null;
    target.mContainer = null;
    target.cameraImageView = null;
    target.titleBar = null;
  }
}
