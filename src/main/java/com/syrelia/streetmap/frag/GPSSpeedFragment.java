/*
 * Shows a live speed readout from location fixes: coordinates, altitude, current speed in two
 * units, and the highest speed seen. initData checks GPS and starts a location client that reports
 * every 10 s. Unlike the compass screen, handleLocation never stops the client, so fixes keep
 * arriving while the fragment is resumed, and onPause and onResume stop and restart it. When GPS
 * is off, a dialog opens the system location settings, and onActivityResult rechecks on return.
 */
package com.syrelia.streetmap.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.databinding.FragmentGpsSpeedBinding;
import com.syrelia.streetmap.utils.GpsUtils;
import com.qifan.ditu.R;

import java.text.DecimalFormat;

/**
 * 描述：实时速度
 */

@SuppressLint("MissingPermission")
public class GPSSpeedFragment extends BaseFragment<FragmentGpsSpeedBinding> {

    /**
     * Created by startLocation and null until GPS has been found on, which the lifecycle methods
     * check.
     */
    private LocationClient locationClient;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_gps_speed;
    }

    @Override
    protected void initData() {
        super.initData();
        // initData runs from onViewCreated, so context is already set for the GPS check.
        checkGpsAndLocate();
    }

    private void checkGpsAndLocate() {
        if (!GpsUtils.isGpsEnabled(context)) {//if gps is disabled
            showTipsDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS", "打开", "暂不", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 2002 routes the return from settings to onActivityResult.
                    startActivityForResult(intent, 2002); // 设置完成后返回到原来的界面
                }

                @Override
                public void onCancel() {
                }
            });
        } else {//if gps is enable, then get location
            onGpsEnabled();
        }
    }

    public void startLocation() {
        //声明LocationClient类
        locationClient = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  // 设置定位模式为高精度
        option.setCoorType("bd09ll");  // 返回百度经纬度坐标

        option.setOpenGps(true);  // 打开GPS
        // 10000 ms gives about one fix every 10 s while the client is started.
        option.setScanSpan(10000);  // 连续定位请求的间隔（毫秒）
        option.setIsNeedAltitude(true);  // 需要海拔信息
        option.setIsNeedAddress(true);  // 需要地址信息
        option.setIsNeedLocationDescribe(true);  // 需要地址描述
        option.setLocationNotify(true);  // GPS有效时输出GPS结果
        option.setNeedDeviceDirect(true);  // 定位结果包含手机机头的方向

        locationClient.registerLocationListener(locationListener);

        locationClient.setLocOption(option);

        locationClient.start();
    }

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            handleLocation(bdLocation);
        }
    };

    /**
     * Highest speed seen by this fragment instance. It starts at 0, so a device that never moves
     * never fills the max-speed text.
     */
    private double maxSpeed;

    /**
     * 定位完成更新UI
     *
     * @param location 定位结果
     */
    private void handleLocation(BDLocation location) {
        if (location == null)
            return;
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // A 0.0 or Double.MIN_VALUE coordinate means no usable fix: the user is warned, false is
        // recorded under location_permission, and the next scan is awaited.
        if (lat == 0.0 || lng == 0.0 || lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
            Toast.makeText(context, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            SharePreferenceUtils.put("location_permission", false);
            return;
        }
        SharePreferenceUtils.put("location_permission", true);
        double speed = location.getSpeed();//米/秒
        // Six fixed decimals, so 39.9 becomes 39.900000.
        DecimalFormat df = new DecimalFormat("#.000000");
        binding.tvLatitude.setText(df.format(lat));
        binding.tvLongitude.setText(df.format(lng));
        binding.tvAltitude.setText(Math.round(location.getAltitude()) + "米");
        // The text shows speed rounded to one place, and the gauge gets that same rounded value
        // converted to km/h.
        double currentSpeed = PublicUtil.round(speed, 1);

        binding.tvSpeed.setText("当前速度：" + currentSpeed + "米/秒");
        // Metres per second times 3600 / 1000 is times 3.6, so 2.5 m/s gives 9.0 km/h.
        double speedKm = currentSpeed * 3600 / 1000;
        binding.speedView.setData((float) speedKm);
        // Compares the unrounded speed, so two fixes that display the same value can still raise
        // the maximum.
        if (speed > maxSpeed) {
            maxSpeed = speed;
            binding.tvMaxSpeed.setText("最高速度：" + PublicUtil.round(maxSpeed, 1) + "米/秒");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the client after onPause. The field is null if GPS was never found on.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002) {
            // If GPS is still off, control loops back to the dialog until the user turns GPS on or
            // cancels.
            if (GpsUtils.isGpsEnabled(getActivity())) {//GPS enabled after returning from settings
                onGpsEnabled();
            } else {
                checkGpsAndLocate();
            }
        }
    }

    private void onGpsEnabled() {
        startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has already stopped the client, so only the listener is removed.
        if (locationClient != null)
            locationClient.unRegisterLocationListener(locationListener);
    }

}
