/*
 * Runs the splash screen. getLayoutId supplies the welcome layout, and initData closes the screen
 * with a toast when the device has no Bluetooth adapter. onStart fades the welcome image from 10%
 * to full opacity over 3000 ms, then starts MainActivity and finishes.
 */
package com.daltalin.dyu.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.welcome)
    ImageView mIMage;
    /**
     * This stays null until initData runs, and it is still null after that on devices without
     * Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter = null;  //声明一个本地蓝牙适配器


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so a new fade is built each time.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f,1.0f);
        alphaAnimation.setDuration(3000);
        // setAnimation attaches the fade to the image, and it runs when the view is next drawn
        // rather than immediately.
        mIMage.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                /*logo动画结束后，执行跳转页面操作*/
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                // Finishing removes the splash screen, so pressing back from MainActivity does not
                // return here.
                finish();
                    }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        //如果发现本机没有蓝牙设备，则告诉用户，并结束当前页面
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); //获取本地蓝牙适配器
        // A null default adapter means the device has no Bluetooth, so the screen closes and
        // returns before anything else runs.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bt_device, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.welcome;
    }

}
