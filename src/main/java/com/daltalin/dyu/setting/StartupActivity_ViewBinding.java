/*
 * Wires StartupActivity's views and click handling. The two-argument constructor finds each view
 * by id under source, stores it in the activity's fields, and attaches a debouncing click listener
 * to the back button and both startup options, each forwarding to StartupActivity.onClick. The
 * one-argument form uses the activity window's decor view as the root. unbind reverses this only
 * once: it clears the fields and listeners, and a second call throws IllegalStateException.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltalin.dyu.R;

public class StartupActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this to detect a repeated call.
     */
    private StartupActivity target;

    /**
     * Only the three clickable views are kept, so unbind can detach their listeners; title has no
     * listener and is not stored.
     */
    private View goBackView;
    private View linSuQiDongView;
    private View feiSuQiDongView;

    public StartupActivity_ViewBinding(StartupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StartupActivity_ViewBinding(final StartupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        goBackView = view;
        // ButterKnife's DebouncingOnClickListener suppresses a click that arrives right after
        // another, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zero_start_tv, "field 'linSuQiDong' and method 'onClick'");
        target.linSuQiDong = Utils.castView(view, R.id.zero_start_tv, "field 'linSuQiDong'", TextView.class);
        linSuQiDongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_zero_start_tv, "field 'feiSuQiDong' and method 'onClick'");
        target.feiSuQiDong = Utils.castView(view, R.id.no_zero_start_tv, "field 'feiSuQiDong'", TextView.class);
        feiSuQiDongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StartupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even an exception later in unbind leaves the binding
        // marked as released.
        this.target = null;

        target.goBack = null;
        target.title = null;
        target.linSuQiDong = null;
        target.feiSuQiDong = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
        linSuQiDongView.setOnClickListener(null);
        linSuQiDongView = null;
        feiSuQiDongView.setOnClickListener(null);
        feiSuQiDongView = null;
    }
}
