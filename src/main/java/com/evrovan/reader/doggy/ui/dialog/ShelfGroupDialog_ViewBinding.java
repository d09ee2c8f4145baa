/*
 * Binds the views of ShelfGroupDialog's layout to the dialog's fields and routes taps on the
 * background view to clickOutside. Either constructor looks up eleven fields by id, and each
 * lookup must find a view of the stated type. unbind() nulls those fields, detaches the background
 * listener and drops the target, so each binding can be released only once.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class ShelfGroupDialog_ViewBinding implements Unbinder {
  private ShelfGroupDialog target;

  /**
   * Kept so unbind() can remove the click listener it attached.
   */
  private View rlGroupBackground;

  @UiThread
  public ShelfGroupDialog_ViewBinding(ShelfGroupDialog target) {
    // With no source view given, views are looked up from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfGroupDialog_ViewBinding(final ShelfGroupDialog target, View source) {
    this.target = target;

    View view;
    target.dialogBackground = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'dialogBackground'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'nameTv'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'nameEditText'", EditText.class);
    target.ivDelGroupName = Utils.findRequiredViewAsType(source, R.id.iv_del_group_name, "field 'ivDelGroupName'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_shelf_rv_group, "field 'mGridView'", GridView.class);
    target.moveTv = Utils.findRequiredViewAsType(source, R.id.tv_shelf_dialog_move, "field 'moveTv'", TextView.class);
    target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.tv_shelf_dialog_select_all, "field 'selectAllTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.tv_shelf_dialog_select_cancel, "field 'cancelTv'", TextView.class);
    // bottomBar is typed only as View, so any view type is accepted for this id.
    target.bottomBar = Utils.findRequiredView(source, R.id.edit_shelf_book_main, "field 'bottomBar'");
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn_in_dialog, "field 'deleteBtn'", TextView.class);
    target.moveBtn = Utils.findRequiredViewAsType(source, R.id.move_btn_in_dialog, "field 'moveBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_background, "method 'clickOutside'");
    rlGroupBackground = view;
    // A debouncing listener is used, so a rapid second tap right after the first is ignored
    // instead of calling clickOutside twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOutside();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfGroupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.nameTv = null;
    target.nameEditText = null;
    target.ivDelGroupName = null;
    target.mGridView = null;
    target.moveTv = null;
    target.selectAllTv = null;
    target.cancelTv = null;
    target.bottomBar = null;
    target.deleteBtn = null;
    target.moveBtn = null;

    // The listener is removed so the background view no longer holds on to the dialog once it is
    // unbound.
    rlGroupBackground.setOnClickListener(null);
    rlGroupBackground = null;
  }
}
