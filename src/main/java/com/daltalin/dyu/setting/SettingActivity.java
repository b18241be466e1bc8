/*
 * Runs the settings screen. It sets the title, sets the unit switch from the stored miles flag,
 * and saves each flip of the switch as soon as it happens. Taps on the listed rows either close
 * this screen or open the matching settings screen. Nothing here reads the preference again after
 * initData, so the switch and the stored flag stay in step only through the listener set in
 * initEvent.
 */
package com.daltalin.dyu.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.gaodemap.Constants;
import com.daltalin.dyu.ui.D2LightActivity;
import com.daltalin.dyu.ui.D3SpeedActivity;

/**
 * 设置：公里/英里切换，以及各个设置页面的入口
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.unit_switch)
    Switch unitSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        title.setText(R.string.setting_title);
        // A missing preference counts as false, so on a fresh install the switch starts off, which
        // means kilometres.
        unitSwitch.setChecked(MyApplication.preferences.getBoolean(Constants.PREFERENCES_IS_MPH, false));
    }

    @Override
    protected void initEvent() {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a screen opened right after the flip already reads the new unit.
        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //保存单位：true 为英里
                MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_IS_MPH, isChecked).apply();
            }
        });
    }

    /**
     * Only the ids in this list get a click listener. A new row therefore needs its id here and a
     * case below. An id listed here with no case is ignored without any error.
     */
    @OnClick({R.id.go_back, R.id.change_pwd_tv, R.id.cruise_control_tv, R.id.dial_light_tv, R.id.head_light_tv,
            R.id.d2_light_tv, R.id.max_speed_tv, R.id.d3_speed_tv, R.id.startup_tv, R.id.self_check_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.change_pwd_tv:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.cruise_control_tv:
                startActivity(new Intent(this, CruiseControlActivity.class));
                break;
            case R.id.dial_light_tv:
                startActivity(new Intent(this, DialLightActivity.class));
                break;
            case R.id.head_light_tv:
                startActivity(new Intent(this, HeadLightActivity.class));
                break;
            case R.id.d2_light_tv:
                startActivity(new Intent(this, D2LightActivity.class));
                break;
            case R.id.max_speed_tv:
                startActivity(new Intent(this, MaxSpeedActivity.class));
                break;
            case R.id.d3_speed_tv:
                startActivity(new Intent(this, D3SpeedActivity.class));
                break;
            case R.id.startup_tv:
                startActivity(new Intent(this, StartupActivity.class));
                break;
            case R.id.self_check_tv:
                startActivity(new Intent(this, SelfCheckActivity.class));
                break;
        }
    }
}
