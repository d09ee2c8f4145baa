/*
 * Binds the views of a BookRecommendActivity layout to that activity's fields and wires three
 * click handlers, then undoes all of it in unbind. The two-argument constructor looks up each
 * required view by id under the given root and casts it to the field's type. For the change_batch,
 * share_button and discover_more views it also keeps the view in a field, so that unbind can
 * detach the listener. Bind once with a constructor and unbind once; a second unbind throws.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.NoScrollGridView;
import com.evrovan.commonlib.base.view.scrollview.ObservableScrollView;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.TitleBarView;

public class BookRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and a null value marks the
   * bindings as cleared.
   */
  private BookRecommendActivity target;

  /**
   * The change_batch view, kept only so unbind can remove its click listener; the next two fields
   * do the same for share_button and discover_more.
   */
  private View view2131558697;

  private View view2131558692;

  private View view2131558699;

  @UiThread
  public BookRecommendActivity_ViewBinding(BookRecommendActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRecommendActivity_ViewBinding(final BookRecommendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is missing under the
    // root or the view has a different type.
    target.bookCoverName = Utils.findRequiredViewAsType(source, R.id.book_cover_name, "field 'bookCoverName'", TextView.class);
    target.authorGrid = Utils.findRequiredViewAsType(source, R.id.author_book_grid, "field 'authorGrid'", NoScrollGridView.class);
    target.otherGrid = Utils.findRequiredViewAsType(source, R.id.other_book_grid, "field 'otherGrid'", NoScrollGridView.class);
    target.bookCoverImg = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCoverImg'", ImageView.class);
    target.finishDetailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'finishDetailText'", TextView.class);
    // One lookup serves both the field cast and the click listener, so the field and the listener
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.change_batch, "field 'changeBatchText' and method 'changeBatch'");
    target.changeBatchText = Utils.castView(view, R.id.change_batch, "field 'changeBatchText'", TextView.class);
    view2131558697 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls changeBatch
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'share'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", Button.class);
    view2131558692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_more, "field 'discoverButton' and method 'discover'");
    target.discoverButton = Utils.castView(view, R.id.discover_more, "field 'discoverButton'", Button.class);
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discover();
      }
    });
    target.finishImage = Utils.findRequiredViewAsType(source, R.id.finish_txt_img, "field 'finishImage'", ImageView.class);
    target.finishText = Utils.findRequiredViewAsType(source, R.id.finish_txt_text_view, "field 'finishText'", TextView.class);
    target.leftMark = Utils.findRequiredViewAsType(source, R.id.start, "field 'leftMark'", TextView.class);
    target.rightMark = Utils.findRequiredViewAsType(source, R.id.end, "field 'rightMark'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecommendActivity target = this.target;
    // A second unbind fails loudly rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookCoverName = null;
    target.authorGrid = null;
    target.otherGrid = null;
    target.bookCoverImg = null;
    target.finishDetailText = null;
    target.changeBatchText = null;
    target.shareButton = null;
    target.discoverButton = null;
    target.finishImage = null;
    target.finishText = null;
    target.leftMark = null;
    target.rightMark = null;
    target.titleBar = null;
    target.scrollView = null;
    target.adContainer = null;

    // The anonymous listeners capture the activity, so they are detached here so the views no
    // longer reference it.
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558692.setOnClickListener(null);
    view2131558692 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
  }
}
