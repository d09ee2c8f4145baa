/*
 * Connects UserGenderActivity's annotated fields to views found under a root view and wires the
 * two gender cards to selectedBoy and selectedGirl. unbind undoes this. Each lookup is required: a
 * missing view or one of the wrong type throws, and the message names the field. The one-argument
 * constructor uses the activity window's decor view as that root.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.TypeCheckBox;

public class UserGenderActivity_ViewBinding implements Unbinder {
  private UserGenderActivity target;

  /**
   * Kept only so unbind can remove the boy card's click listener; the next field does the same for
   * the girl card.
   */
  private View view2131558728;

  private View view2131558729;

  @UiThread
  public UserGenderActivity_ViewBinding(UserGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGenderActivity_ViewBinding(final UserGenderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type_boy_tcb, "field 'boyCheckBox' and method 'selectedBoy'");
    target.boyCheckBox = Utils.castView(view, R.id.type_boy_tcb, "field 'boyCheckBox'", TypeCheckBox.class);
    view2131558728 = view;
    // The debouncing listener filters rapid repeated clicks before calling the selection method,
    // so a double tap does not start two animation runs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_girl_tcb, "field 'girlCheckBox' and method 'selectedGirl'");
    target.girlCheckBox = Utils.castView(view, R.id.type_girl_tcb, "field 'girlCheckBox'", TypeCheckBox.class);
    view2131558729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedGirl();
      }
    });
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.choose_gender_tip_layout, "field 'tipLayout'", RelativeLayout.class);
    target.welcomeText = Utils.findRequiredViewAsType(source, R.id.welcome_tip, "field 'welcomeText'", TextView.class);
    target.cover = Utils.findRequiredView(source, R.id.white_cover, "field 'cover'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.gender_back_iv, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGenderActivity target = this.target;
    // Unbinding works only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boyCheckBox = null;
    target.girlCheckBox = null;
    target.tipLayout = null;
    target.welcomeText = null;
    target.cover = null;
    target.ivBack = null;

    // Listeners are removed so the card views no longer hold the activity through their anonymous
    // listener classes.
    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558729.setOnClickListener(null);
    view2131558729 = null;
  }
}
