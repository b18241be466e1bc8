/*
 * Attaches MaxSpeedActivity's views to its fields by id and routes taps on the back button to the
 * activity's onClick. It keeps that button's view so unbind can remove the listener again.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class MaxSpeedActivity_ViewBinding implements Unbinder {
  private MaxSpeedActivity target;

  /**
   * Kept only so unbind can detach the click listener it added.
   */
  private View goBackView;

  public MaxSpeedActivity_ViewBinding(MaxSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaxSpeedActivity_ViewBinding(final MaxSpeedActivity target, View source) {
    this.target = target;

    View view;
    // The error string names both the field and the method, because this one view serves both the
    // goBack field and onClick.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
    goBackView = view;
    // Taps go through ButterKnife's DebouncingOnClickListener, which passes each accepted click on
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.speed_seek_bar, "field 'speedSeekBar'", SeekBar.class);
    target.seekBarNum = Utils.findRequiredViewAsType(source, R.id.seek_bar_num, "field 'seekBarNum'", TextView.class);
    target.seekBarNumUnit = Utils.findRequiredViewAsType(source, R.id.seek_bar_unit, "field 'seekBarNumUnit'", TextView.class);
    target.speed_limit_text = Utils.findRequiredViewAsType(source, R.id.speed_limit_text, "field 'speed_limit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MaxSpeedActivity target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.title = null;
    target.speedSeekBar = null;
    target.seekBarNum = null;
    target.seekBarNumUnit = null;
    target.speed_limit_text = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
