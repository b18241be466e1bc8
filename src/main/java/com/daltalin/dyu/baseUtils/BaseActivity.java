/*
 * Base for screens: onCreate inflates the subclass layout, registers the activity so
 * MyApplication.exit() can finish it, binds views with ButterKnife, then calls initData and then
 * initEvent.
 */
package com.daltalin.dyu.baseUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        MyApplication.addActivity(this);
        // Binding has to follow setContentView so the views exist, and it comes before initData so
        // bound fields are already set there.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();
}
