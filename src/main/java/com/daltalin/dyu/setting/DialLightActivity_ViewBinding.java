/*
 * Connects DialLightActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, stores it on the activity and, for the four clickable views, installs
 * a listener that forwards to onViewClicked. Those four views are also kept here so that unbind
 * can detach their listeners and clear every reference. unbind can succeed only once per instance.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class DialLightActivity_ViewBinding implements Unbinder {
  private DialLightActivity target;

  private View goBackView;
  private View cycloLowView;
  private View cycloMediumView;
  private View cycloHighView;

  public DialLightActivity_ViewBinding(DialLightActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public DialLightActivity_ViewBinding(final DialLightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this field and method, if the id is
    // not in the layout; castView fails in the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
    target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another, so a quick
    // double tap does not send a command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title and ivShow get no listener, so they are not kept in this class, and unbind only clears
    // them on the target.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cyclo_low_btn, "field 'cycloLowBtn' and method 'onViewClicked'");
    target.cycloLowBtn = Utils.castView(view, R.id.cyclo_low_btn, "field 'cycloLowBtn'", ImageView.class);
    cycloLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cyclo_medium_btn, "field 'cycloMediumBtn' and method 'onViewClicked'");
    target.cycloMediumBtn = Utils.castView(view, R.id.cyclo_medium_btn, "field 'cycloMediumBtn'", ImageView.class);
    cycloMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cyclo_high_btn, "field 'cycloHighBtn' and method 'onViewClicked'");
    target.cycloHighBtn = Utils.castView(view, R.id.cyclo_high_btn, "field 'cycloHighBtn'", ImageView.class);
    cycloHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialLightActivity target = this.target;
    // Clearing target right away makes a second unbind fail here instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.title = null;
    target.ivShow = null;
    target.cycloLowBtn = null;
    target.cycloMediumBtn = null;
    target.cycloHighBtn = null;

    // Removing the listeners drops the closures that reference the activity, so views that outlive
    // it no longer keep it reachable.
    goBackView.setOnClickListener(null);
    goBackView = null;
    cycloLowView.setOnClickListener(null);
    cycloLowView = null;
    cycloMediumView.setOnClickListener(null);
    cycloMediumView = null;
    cycloHighView.setOnClickListener(null);
    cycloHighView = null;
  }
}
