/*
 * Binds CruiseControlActivity's title, back button and cruise button, sending back-button clicks
 * to target.onClick() with no argument. unbind nulls those fields and the listener, and throws
 * IllegalStateException if called twice.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class CruiseControlActivity_ViewBinding implements Unbinder {
    private CruiseControlActivity target;

    private View goBackView;

    public CruiseControlActivity_ViewBinding(CruiseControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CruiseControlActivity_ViewBinding(final CruiseControlActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        // Debounced, so a double tap on back calls onClick once; the clicked view is not passed
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // cruiseBtn gets no listener from this binding.
        target.cruiseBtn = Utils.findRequiredViewAsType(source, R.id.cruise_btn, "field 'cruiseBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        CruiseControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.goBack = null;
        target.cruiseBtn = null;

        // goBackView is the only stored view because it is the only one given a listener.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
