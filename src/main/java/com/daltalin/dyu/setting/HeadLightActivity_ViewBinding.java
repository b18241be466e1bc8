/*
 * Attaches the views of HeadLightActivity's layout to its fields by id and detaches them again on
 * unbind, with no click listeners involved.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class HeadLightActivity_ViewBinding implements Unbinder {
  private HeadLightActivity target;

  public HeadLightActivity_ViewBinding(HeadLightActivity target) {
    // With only the activity given, views are looked up in its window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HeadLightActivity_ViewBinding(HeadLightActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is missing or its view has another
    // type; the string names the field in that error.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.manualRB = Utils.findRequiredViewAsType(source, R.id.manual_control, "field 'manualRB'", RadioButton.class);
    target.autoRB = Utils.findRequiredViewAsType(source, R.id.auto_control, "field 'autoRB'", RadioButton.class);
    target.lightSwitch = Utils.findRequiredViewAsType(source, R.id.light_switch_btn, "field 'lightSwitch'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeadLightActivity target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.title = null;
    target.manualRB = null;
    target.autoRB = null;
    target.lightSwitch = null;
  }
}
