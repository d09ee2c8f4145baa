/*
 * Binds the views of a ShelfConsolePopup's layout to the popup's fields and later releases them.
 * The two-argument constructor looks up fourteen views by id under the given source view. Each
 * lookup must find a view of the stated type, or it fails and names the field in its message.
 * unbind() nulls the same fields and drops the target reference, so each binding can be released
 * only once.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

/**
 * Holds the popup between construction and unbind(); a null value marks a binding that has already
 * been released.
 */
public class ShelfConsolePopup_ViewBinding implements Unbinder {
  private ShelfConsolePopup target;

  @UiThread
  public ShelfConsolePopup_ViewBinding(ShelfConsolePopup target, View source) {
    // The target is stored before the lookups so that unbind() can reach the same instance later.
    this.target = target;

    target.rlBookDetail = Utils.findRequiredViewAsType(source, R.id.rl_book_detail, "field 'rlBookDetail'", RelativeLayout.class);
    // The view with id iv_book_detail is bound to ivBookCover, so id names and field names do not
    // always match.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_detail, "field 'ivBookCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_detail_author, "field 'tvAuthor'", TextView.class);
    target.llDing = Utils.findRequiredViewAsType(source, R.id.ll_console_ding, "field 'llDing'", LinearLayout.class);
    target.llMove = Utils.findRequiredViewAsType(source, R.id.ll_console_move, "field 'llMove'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_console_share, "field 'llShare'", LinearLayout.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_console_del, "field 'llDel'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_console_edit, "field 'llEdit'", LinearLayout.class);
    target.toDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail_to_activity, "field 'toDetail'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_book_console_name, "field 'tvName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_console_arrow, "field 'ivArrow'", ImageView.class);
    target.tvDing = Utils.findRequiredViewAsType(source, R.id.tv_console_ding, "field 'tvDing'", TextView.class);
    target.ivDing = Utils.findRequiredViewAsType(source, R.id.iv_console_ding, "field 'ivDing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfConsolePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so later calls are rejected even if nulling a
    // field were interrupted.
    this.target = null;

    // Nulling every bound field lets the views and their layout be collected while the popup
    // object lives on.
    target.rlBookDetail = null;
    target.ivBookCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.llDing = null;
    target.llMove = null;
    target.llShare = null;
    target.llDel = null;
    target.llEdit = null;
    target.toDetail = null;
    target.tvName = null;
    target.ivArrow = null;
    target.tvDing = null;
    target.ivDing = null;
  }
}
