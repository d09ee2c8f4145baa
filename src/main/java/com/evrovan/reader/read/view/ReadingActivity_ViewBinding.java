package com.evrovan.reader.read.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.booklib.book.page.view.ReaderView;
import com.evrovan.reader.R;

public class ReadingActivity_ViewBinding implements Unbinder {
  private ReadingActivity target;

  @UiThread
  public ReadingActivity_ViewBinding(ReadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingActivity_ViewBinding(ReadingActivity target, View source) {
    this.target = target;

    target.mPageView = Utils.findRequiredViewAsType(source, R.id.reader_view, "field 'mPageView'", ReaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageView = null;
  }
}
