/*
 * Screen that runs a BLE scan while it is open, lists each newly seen device once as name and
 * address, and on a tap asks LFBluetootService to connect to that address and closes. The scan
 * starts in initData and stops in onDestroy.
 */
package com.daltalin.dyu.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索蓝牙设备，点击连接
 */
public class SearchBluetoothActivity extends BaseActivity {
    private BluetoothLeScanner mScanner;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept parallel to mAdapter: index i holds the address shown in row i, which onItemClick
     * relies on.
     */
    private List<String> addressList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_bluetooth;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title)).setText(R.string.search_bluetooth_title);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.device_list)).setAdapter(mAdapter);
        mScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (mScanner != null) {//蓝牙关闭时没有扫描器
            // Results arrive on mScanCallback until onDestroy stops the scan with the same
            // callback object.
            mScanner.startScan(mScanCallback);
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.device_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getInstent returns the running service if it has been created; position maps
                // straight into addressList because a row and its address are always added
                // together.
                LFBluetootService.getInstent().connect(addressList.get(position));
                finish();
            }
        });
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if (!addressList.contains(device.getAddress())) {//去重
                addressList.add(device.getAddress());
                String name = device.getName() == null ? "" : device.getName();//没有名字的设备只显示地址
                // Row text is name, newline, address; a device with no name shows an empty first
                // line above its address.
                mAdapter.add(name + "\n" + device.getAddress());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when Bluetooth was off at start, in which case no scan was started.
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
    }
}
