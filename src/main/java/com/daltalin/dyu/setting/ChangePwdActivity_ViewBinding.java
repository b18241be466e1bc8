/*
 * Binds ChangePwdActivity's fields to views found by id under a root view, and sends clicks on the
 * back and confirm buttons to target.onClick(View). The one-argument constructor uses the
 * activity's decor view as root. unbind clears every bound field, removes both click listeners and
 * may run only once; a second call throws IllegalStateException.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat unbind is detected.
     */
    private ChangePwdActivity target;

    /**
     * Kept only so unbind can remove the listeners set here.
     */
    private View goBackView;
    private View confirmBtnView;

    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field when the id is missing or the view has
        // another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Looked up once and used both for the field and as the click source.
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        // Debounced, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so one onClick can tell back and confirm apart by
                // id.
                target.onClick(p0);
            }
        });
        target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'oldPwdEt'", EditText.class);
        target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
        target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.pwd_confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.pwd_confirm_btn, "field 'confirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener.
        target.pwd_setting = Utils.findRequiredViewAsType(source, R.id.pwd_setting, "field 'pwd_setting'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a failure further down still leaves this binding marked as
        // unbound.
        this.target = null;

        target.title = null;
        target.goBack = null;
        target.oldPwdEt = null;
        target.newPwdEt = null;
        target.confirmPwdEt = null;
        target.confirmBtn = null;
        target.pwd_setting = null;

        // Listeners are removed through the stored views, since the target fields are already null
        // here.
        goBackView.setOnClickListener(null);
        goBackView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
