/*
 * Connects the fragment's six annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Each lookup is required and typed, so a missing or mismatched
 * view fails at construction rather than later. unbind works once: it drops the target reference,
 * and a second call throws.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class FileBrowseFragment_ViewBinding implements Unbinder {
  private FileBrowseFragment target;

  @UiThread
  public FileBrowseFragment_ViewBinding(FileBrowseFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is absent or of the wrong
    // type.
    target.seleteAllTv = Utils.findRequiredViewAsType(source, R.id.file_select_all_tv, "field 'seleteAllTv'", TextView.class);
    target.deleleTv = Utils.findRequiredViewAsType(source, R.id.file_delete_tv, "field 'deleleTv'", TextView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.file_add_tv, "field 'addTv'", TextView.class);
    target.backToLastDirTv = Utils.findRequiredViewAsType(source, R.id.back_to_last_dir_tv, "field 'backToLastDirTv'", TextView.class);
    target.filePathTv = Utils.findRequiredViewAsType(source, R.id.file_path_tv, "field 'filePathTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.file_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the check above.
    this.target = null;

    target.seleteAllTv = null;
    target.deleleTv = null;
    target.addTv = null;
    target.backToLastDirTv = null;
    target.filePathTv = null;
    target.recyclerView = null;
  }
}
