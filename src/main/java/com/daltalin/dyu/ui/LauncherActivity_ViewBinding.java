/*
 * Binds LauncherActivity's mIMage field to the welcome view, using the decor view as the root in
 * the one-argument constructor. unbind nulls the field and throws if it is called twice.
 */
package com.daltalin.dyu.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // This throws if the view is missing or is not an ImageView.
    target.mIMage = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'mIMage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIMage = null;
  }
}
