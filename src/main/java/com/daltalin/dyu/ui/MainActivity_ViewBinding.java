/*
 * Links MainActivity's annotated fields to views found by id under a root view. Clicks from eight
 * views, two of which have no field, go to the single target.click method through debouncing
 * listeners. Each clickable view is also kept in a private field so unbind can detach its
 * listener, and unbind then nulls all 24 target fields. The one-argument constructor takes the
 * decor view as the root, so it only works after the activity's content is set. Every lookup
 * throws if its id is missing or the view has the wrong type.
 */
package com.daltalin.dyu.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;
import com.daltalin.dyu.customeview.RoundProgressBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * This and the seven view fields below are held only so unbind can remove their click listeners.
   */
  private View settingBtnView;

  private View navBtnView;

  private View findCarBtnView;

  private View blueBtnView;

  private View unlockLayoutView;

  private View lockLayoutView;

  private View arrowDownView;

  private View upArrowView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view is needed both for the field
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'click'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", ImageView.class);
    settingBtnView = view;
    // Every clickable view sends its clicks to the same click method and passes itself as p0, so
    // that one method receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_btn, "field 'navBtn' and method 'click'");
    target.navBtn = Utils.castView(view, R.id.nav_btn, "field 'navBtn'", ImageView.class);
    navBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findCar_btn, "field 'findCarBtn' and method 'click'");
    target.findCarBtn = Utils.castView(view, R.id.findCar_btn, "field 'findCarBtn'", ImageView.class);
    findCarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blue_btn, "field 'blueBtn' and method 'click'");
    // Unlike the other buttons, blue_btn must be an ImageButton, or the cast throws.
    target.blueBtn = Utils.castView(view, R.id.blue_btn, "field 'blueBtn'", ImageButton.class);
    blueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_layout, "field 'unlockLayout' and method 'click'");
    // unlock_layout must be a RelativeLayout, while lock_layout below must be an ImageView.
    target.unlockLayout = Utils.castView(view, R.id.unlock_layout, "field 'unlockLayout'", RelativeLayout.class);
    unlockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_layout, "field 'lockLayout' and method 'click'");
    target.lockLayout = Utils.castView(view, R.id.lock_layout, "field 'lockLayout'", ImageView.class);
    lockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The views from here to dialog_speed_unit have no click handler, so lookup and cast happen in
    // one call.
    target.batteryIv = Utils.findRequiredViewAsType(source, R.id.battery_iv, "field 'batteryIv'", ImageView.class);
    target.tempIv = Utils.findRequiredViewAsType(source, R.id.temp_Iv, "field 'tempIv'", ImageView.class);
    target.mainSpeed = Utils.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    target.dialogSpeed = Utils.findRequiredViewAsType(source, R.id.dialog_speed, "field 'dialogSpeed'", TextView.class);
    target.tripDis = Utils.findRequiredViewAsType(source, R.id.trip_dis, "field 'tripDis'", TextView.class);
    target.totalDis = Utils.findRequiredViewAsType(source, R.id.total_dis, "field 'totalDis'", TextView.class);
    target.rideTime = Utils.findRequiredViewAsType(source, R.id.ride_time, "field 'rideTime'", TextView.class);
    target.bleName = Utils.findRequiredViewAsType(source, R.id.ble_name, "field 'bleName'", TextView.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.battery_tv, "field 'batteryTv'", TextView.class);
    // The layout must contain the RoundProgressBar class itself or a subclass of it, or the cast
    // fails.
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.detailDialog = Utils.findRequiredViewAsType(source, R.id.detail_dialog, "field 'detailDialog'", LinearLayout.class);
    target.liner_time = Utils.findRequiredViewAsType(source, R.id.liner_time, "field 'liner_time'", RelativeLayout.class);
    // Despite its name, this field holds a TextView.
    target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.mainSpeedUnit = Utils.findRequiredViewAsType(source, R.id.main_speed_unit, "field 'mainSpeedUnit'", TextView.class);
    target.tripUnit = Utils.findRequiredViewAsType(source, R.id.trip_unit, "field 'tripUnit'", TextView.class);
    target.totalUnit = Utils.findRequiredViewAsType(source, R.id.total_unit, "field 'totalUnit'", TextView.class);
    target.dialogSpeedUnit = Utils.findRequiredViewAsType(source, R.id.dialog_speed_unit, "field 'dialogSpeedUnit'", TextView.class);
    // arrow_down and up_arrow only route clicks and fill no MainActivity field, so their views are
    // stored solely for unbind.
    view = Utils.findRequiredView(source, R.id.arrow_down, "method 'click'");
    arrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_arrow, "method 'click'");
    upArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind after bindings are cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the 24 fields lets the views be collected even if the activity outlives its layout.
    target.settingBtn = null;
    target.navBtn = null;
    target.findCarBtn = null;
    target.blueBtn = null;
    target.unlockLayout = null;
    target.lockLayout = null;
    target.batteryIv = null;
    target.tempIv = null;
    target.mainSpeed = null;
    target.dialogSpeed = null;
    target.tripDis = null;
    target.totalDis = null;
    target.rideTime = null;
    target.bleName = null;
    target.batteryTv = null;
    target.roundProgressBar = null;
    target.detailDialog = null;
    target.liner_time = null;
    target.receiver = null;
    target.carType = null;
    target.mainSpeedUnit = null;
    target.tripUnit = null;
    target.totalUnit = null;
    target.dialogSpeedUnit = null;

    // Each listener captures the final target parameter, so removing the listeners drops the last
    // references this binding holds to the activity.
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    navBtnView.setOnClickListener(null);
    navBtnView = null;
    findCarBtnView.setOnClickListener(null);
    findCarBtnView = null;
    blueBtnView.setOnClickListener(null);
    blueBtnView = null;
    unlockLayoutView.setOnClickListener(null);
    unlockLayoutView = null;
    lockLayoutView.setOnClickListener(null);
    lockLayoutView = null;
    arrowDownView.setOnClickListener(null);
    arrowDownView = null;
    upArrowView.setOnClickListener(null);
    upArrowView = null;
  }
}
