/*
 * Shows its layout and closes itself when the back button is tapped. It loads no data.
 */
package com.daltalin.dyu.ui;

import android.view.View;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;

/**
 * 防盗寻车（首页入口按钮已隐藏）
 */
public class FangDaoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fang_dao;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // The view is looked up directly because this class binds no fields. A layout without
        // go_back would fail with a NullPointerException here.
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
