/*
 * Connects a SettingActivity to its layout. The constructor finds the title, the back button and
 * the unit switch and stores them in the activity's fields. It gives the back button and nine
 * other rows a click listener that passes the tapped view to the activity's onClick. It keeps its
 * own reference to each clickable view so that unbind can remove those listeners, and it keeps the
 * target so unbind can clear the activity's fields. Every lookup is required, so the layout must
 * already be set. unbind works once; a second call throws.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here is how unbind detects that it was
     * already called.
     */
    private SettingActivity target;

    /**
     * Kept only so unbind can remove the listener from each clickable view. Except for the back
     * button, these rows have no field in the activity.
     */
    private View goBackView;
    private View changePwdTvView;
    private View cruiseControlTvView;
    private View dialLightTvView;
    private View headLightTvView;
    private View d2LightTvView;
    private View maxSpeedTvView;
    private View d3SpeedTvView;
    private View startupTvView;
    private View selfCheckTvView;

    /**
     * Searches from the window's decor view, so the activity's content view must be set before
     * this runs.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the exception that is thrown when the id is missing
        // or the view has a different type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The back button is both a field and a click target, so it is found once, cast for the
        // field, and then given its listener.
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        // Every listener forwards to the same onClick, which tells the rows apart by view id. The
        // debouncing base class filters out rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.unitSwitch = Utils.findRequiredViewAsType(source, R.id.unit_switch, "field 'unitSwitch'", Switch.class);
        // These rows are bound only for clicks, so the description names the method rather than a
        // field.
        view = Utils.findRequiredView(source, R.id.change_pwd_tv, "method 'onClick'");
        changePwdTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cruise_control_tv, "method 'onClick'");
        cruiseControlTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dial_light_tv, "method 'onClick'");
        dialLightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_light_tv, "method 'onClick'");
        headLightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.d2_light_tv, "method 'onClick'");
        d2LightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.max_speed_tv, "method 'onClick'");
        maxSpeedTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.d3_speed_tv, "method 'onClick'");
        d3SpeedTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.startup_tv, "method 'onClick'");
        startupTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.self_check_tv, "method 'onClick'");
        selfCheckTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and clearing the field first means any later call fails
        // the null check.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view references lets the views be collected after unbinding,
        // even if the activity object lives on.
        target.title = null;
        target.goBack = null;
        target.unitSwitch = null;

        // Each listener reaches the activity through target, so removing the listeners breaks the
        // link from the views back to the activity.
        goBackView.setOnClickListener(null);
        goBackView = null;
        changePwdTvView.setOnClickListener(null);
        changePwdTvView = null;
        cruiseControlTvView.setOnClickListener(null);
        cruiseControlTvView = null;
        dialLightTvView.setOnClickListener(null);
        dialLightTvView = null;
        headLightTvView.setOnClickListener(null);
        headLightTvView = null;
        d2LightTvView.setOnClickListener(null);
        d2LightTvView = null;
        maxSpeedTvView.setOnClickListener(null);
        maxSpeedTvView = null;
        d3SpeedTvView.setOnClickListener(null);
        d3SpeedTvView = null;
        startupTvView.setOnClickListener(null);
        startupTvView = null;
        selfCheckTvView.setOnClickListener(null);
        selfCheckTvView = null;
    }
}
