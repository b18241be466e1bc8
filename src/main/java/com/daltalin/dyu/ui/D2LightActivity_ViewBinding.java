/*
 * Wires D2LightActivity's views and click handling. The two-argument constructor finds each view
 * by id under source and stores it in the activity's fields. Only the back button and the light
 * button get debouncing click listeners, which forward to D2LightActivity.onViewClicked. The
 * one-argument form uses the window's decor view as the root. unbind works only once: it clears
 * the fields, detaches the two listeners, and throws IllegalStateException on a second call.
 */
package com.daltalin.dyu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class D2LightActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a repeated unbind call is detected through this field.
     */
    private D2LightActivity target;

    /**
     * Only the clickable views are kept, so unbind can remove their listeners.
     */
    private View goBackView;
    private View d2LightBtnView;

    public D2LightActivity_ViewBinding(D2LightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public D2LightActivity_ViewBinding(final D2LightActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source; the description string
        // appears in that error.
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        // Debouncing drops a click that arrives right after another, so one rapid double tap does
        // not start two toggle sequences.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.d2_light_btn, "field 'd2LightBtn' and method 'onViewClicked'");
        target.d2LightBtn = Utils.castView(view, R.id.d2_light_btn, "field 'd2LightBtn'", ImageView.class);
        d2LightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio buttons are bound without listeners and without stored references, so unbind
        // only clears their fields.
        target.d2AutoControl = Utils.findRequiredViewAsType(source, R.id.d2_auto_control, "field 'd2AutoControl'", RadioButton.class);
        target.d2ManualControl = Utils.findRequiredViewAsType(source, R.id.d2_manual_control, "field 'd2ManualControl'", RadioButton.class);
    }

    @Override
    public void unbind() {
        D2LightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call sees the binding as already released.
        this.target = null;

        target.goBack = null;
        target.title = null;
        target.d2LightBtn = null;
        target.d2AutoControl = null;
        target.d2ManualControl = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
        d2LightBtnView.setOnClickListener(null);
        d2LightBtnView = null;
    }
}
