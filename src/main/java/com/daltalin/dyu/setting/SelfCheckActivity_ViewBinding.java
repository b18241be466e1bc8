/*
 * Binds the fields of SelfCheckActivity: a title, a back button whose clicks call target.onClick()
 * with no argument, a RoundProgressBarCir, result and check TextViews, two LinearLayout containers
 * and two RadioButtons. Every lookup is required, so a layout missing any of these ids, or holding
 * a view of another type, fails during construction with fields bound before the failure left set.
 * unbind nulls every field set here, removes the back listener and throws IllegalStateException on
 * a second call.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;
import com.daltalin.dyu.customeview.RoundProgressBarCir;

public class SelfCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there rejects a second unbind.
     */
    private SelfCheckActivity target;

    private View goBackView;

    public SelfCheckActivity_ViewBinding(SelfCheckActivity target) {
        // The decor view is the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SelfCheckActivity_ViewBinding(final SelfCheckActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        // The only listener set here; the progress bar, texts, containers and radio buttons get
        // none.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The cast accepts subclasses, so a RoundProgressBar can sit at this id too.
        target.roundProgressBarCir = Utils.findRequiredViewAsType(source, R.id.roundProgressBarCir, "field 'roundProgressBarCir'", RoundProgressBarCir.class);
        // Bound one by one in this order; the first missing id throws and the fields after it stay
        // unset.
        target.a1_result1 = Utils.findRequiredViewAsType(source, R.id.a1_result1, "field 'a1_result1'", TextView.class);
        target.a1_result2 = Utils.findRequiredViewAsType(source, R.id.a1_result2, "field 'a1_result2'", TextView.class);
        target.a1_result3 = Utils.findRequiredViewAsType(source, R.id.a1_result3, "field 'a1_result3'", TextView.class);
        target.a1_result4 = Utils.findRequiredViewAsType(source, R.id.a1_result4, "field 'a1_result4'", TextView.class);
        target.a1_result5 = Utils.findRequiredViewAsType(source, R.id.a1_result5, "field 'a1_result5'", TextView.class);
        target.a1_check_liner = Utils.findRequiredViewAsType(source, R.id.a1_check_liner, "field 'a1_check_liner'", LinearLayout.class);
        target.d1_check_liner = Utils.findRequiredViewAsType(source, R.id.d1_check_liner, "field 'd1_check_liner'", LinearLayout.class);
        // Field names differ from ids, e.g. checkBattery comes from check_current_tv, so match by
        // id when changing the layout.
        target.checkBreak = Utils.findRequiredViewAsType(source, R.id.break_tv, "field 'checkBreak'", TextView.class);
        target.checkBattery = Utils.findRequiredViewAsType(source, R.id.check_current_tv, "field 'checkBattery'", TextView.class);
        target.checkController = Utils.findRequiredViewAsType(source, R.id.controller_tv, "field 'checkController'", TextView.class);
        target.checkPhase = Utils.findRequiredViewAsType(source, R.id.phase_tv, "field 'checkPhase'", TextView.class);
        target.checkHall = Utils.findRequiredViewAsType(source, R.id.hall_tv, "field 'checkHall'", TextView.class);
        target.checkCommun = Utils.findRequiredViewAsType(source, R.id.communication_tv, "field 'checkCommun'", TextView.class);
        target.gearShift = Utils.findRequiredViewAsType(source, R.id.gear_shift, "field 'gearShift'", TextView.class);
        target.receiver02 = Utils.findRequiredViewAsType(source, R.id.receiver02, "field 'receiver02'", TextView.class);
        // Both radio buttons are bound without listeners here.
        target.startRB = Utils.findRequiredViewAsType(source, R.id.start_rb, "field 'startRB'", RadioButton.class);
        target.pauseRB = Utils.findRequiredViewAsType(source, R.id.pause_rb, "field 'pauseRB'", RadioButton.class);
    }

    @Override
    public void unbind() {
        SelfCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here have to match those bound in the constructor, or a view stays
        // referenced after unbind.
        target.title = null;
        target.goBack = null;
        target.roundProgressBarCir = null;
        target.a1_result1 = null;
        target.a1_result2 = null;
        target.a1_result3 = null;
        target.a1_result4 = null;
        target.a1_result5 = null;
        target.a1_check_liner = null;
        target.d1_check_liner = null;
        target.checkBreak = null;
        target.checkBattery = null;
        target.checkController = null;
        target.checkPhase = null;
        target.checkHall = null;
        target.checkCommun = null;
        target.gearShift = null;
        target.receiver02 = null;
        target.startRB = null;
        target.pauseRB = null;

        // Removed through the stored view because target.goBack was already nulled above.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
