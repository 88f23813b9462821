/*
 * Runs a compass screen showing heading, air pressure, address, coordinates and altitude. initData
 * fetches the sensor service and, once GPS is on, starts a location client. onResume and onPause
 * register and unregister the sensor listener and start and stop the client, so both run only
 * while the fragment is resumed. Sensor readings update the compass view and texts directly,
 * skipping tiny changes. Each valid location fix fills the location texts and then stops the
 * client until the next resume. If GPS is off, a dialog offers the system location settings, and
 * the state is rechecked in onActivityResult.
 */
package com.syrelia.streetmap.frag;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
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
import com.syrelia.streetmap.databinding.FragmentCompassBinding;
import com.syrelia.streetmap.utils.GpsUtils;
import com.qifan.ditu.R;

public class CompassFragment extends BaseFragment<FragmentCompassBinding> {

    private SensorManager sensorManager;

    /**
     * Last shown heading and pressure. A value of 0 means nothing has been shown yet, so the first
     * reading always passes the change filters.
     */
    private float lastDegree;
    private float lastPressure;
    private LocationClient locationClient;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_compass;
    }

    private void initSensor() {
        // Called from initData, which runs in onViewCreated before the first onResume, so
        // registerSensors finds the manager set.
        sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initData() {
        initSensor();
        checkGpsAndLocate();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensors();
        // startLocation has already started the client, so isStarted prevents a second start.
        // After handleLocation stops it, this restart fetches a fresh fix on each resume.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensors();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has already stopped the client by this point, so only the listener is left to
        // remove.
        if (locationClient != null)
            locationClient.unRegisterLocationListener(locationListener);
    }

    private void registerSensors() {
        if (sensorManager != null) {
            // Both sensors share one listener, which tells them apart by sensor type. Orientation
            // is sampled at game rate and pressure at normal rate.
            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);

            Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            // Removes the listener from both sensors in one call.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                //气压传感器
                float pressure = event.values[0];
                // Skips a reading when PublicUtil.round, at two places, of its difference from the
                // last shown value is zero. The lastPressure != 0 test lets the very first reading
                // through.
                if (lastPressure != 0 && Math.abs(PublicUtil.round(lastPressure - pressure, 2)) == 0)
                    return;
                lastPressure = pressure;
                binding.tvPressure.setText("气压 " + PublicUtil.round(pressure, 2) + "hPa");
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float degree = event.values[0];//用于view界面更新UI显示

                if (lastDegree != 0) {
                    // Math.round of the difference is 0 for changes under about half a degree. For
                    // example, 90.2 to 90.6 gives -0.4, which rounds to 0 and is skipped, while
                    // 90.2 to 91.0 gives -0.8, which rounds to -1 and is shown. A wrap from 359.8
                    // to 0.1 counts as a large change.
                    if (Math.abs(Math.round(lastDegree - degree)) == 0)
                        return;
                }
                lastDegree = degree;
                binding.compassView.setDegree(degree);
                String directionText = "";
                // Eight 45-degree sectors centred on the compass points. North covers both ends of
                // the range, and each sector's upper boundary belongs to that sector, so 67.5
                // gives 东北 and 67.6 gives 东.
                if (22.5 >= degree || degree >= 337.5) {
                    directionText = "北";
                } else if (22.5 < degree && degree <= 67.5) {
                    directionText = "东北";
                } else if (67.5 < degree && degree <= 112.5) {
                    directionText = "东";
                } else if (112.5 < degree && degree <= 157.5) {
                    directionText = "东南";
                } else if (157.5 < degree && degree <= 202.5) {
                    directionText = "南";
                } else if (202.5 < degree && degree <= 247.5) {
                    directionText = "西南";
                } else if (247.5 < degree && degree <= 292.5) {
                    directionText = "西";
                } else if (292.5 < degree && degree <= 337.5) {
                    directionText = "西北";
                }
                // setDegree above still runs while locked; only the text is frozen.
                if (!binding.compassView.isLocked())
                    binding.tvDirection.setText(directionText + Math.round(degree) + "°");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    private void checkGpsAndLocate() {
        // context was set in onCreateView, before initData runs.
        if (!GpsUtils.isGpsEnabled(context)) {//if gps is disabled
            showTipsDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS", "打开", "暂不", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 2002 ties the return from settings to onActivityResult below.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002) {
            if (GpsUtils.isGpsEnabled(context)) {//GPS enabled after returning from settings
                onGpsEnabled();
            } else {
                // GPS is still off, so the dialog is shown again. The prompt repeats until the
                // user turns GPS on or picks 暂不.
                checkGpsAndLocate();
            }
        }
    }

    private void onGpsEnabled() {
        startLocation();
    }

    public void startLocation() {
        //声明LocationClient类
        locationClient = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  // 设置定位模式为高精度
        option.setCoorType("bd09ll");  // 返回百度经纬度坐标

        option.setOpenGps(true);  // 打开GPS
        // With a 10000 ms span the client keeps reporting about every 10 s while started.
        // handleLocation stops it after the first valid fix.
        option.setScanSpan(10000);  // 连续定位请求的间隔（毫秒）
        option.setIsNeedAltitude(true);  // 需要海拔信息
        option.setIsNeedAddress(true);  // 需要地址信息
        option.setIsNeedLocationDescribe(true);  // 需要地址描述
        option.setLocationNotify(true);  // GPS有效时输出GPS结果
        option.setNeedDeviceDirect(true);  // 定位结果包含手机机头的方向

        locationClient.registerLocationListener(locationListener);

        // Options are set before start, so the first request already uses them.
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
     * 定位完成更新UI
     *
     * @param location 定位结果
     */
    private void handleLocation(BDLocation location) {
        if (location == null)
            return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // A coordinate of 0.0 or Double.MIN_VALUE is treated as no fix: the user is told, false is
        // saved under location_permission, and the client keeps running, so the next scan 10 s
        // later retries.
        if (latitude == 0.0 || longitude == 0.0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            Toast.makeText(context, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            SharePreferenceUtils.put("location_permission", false);
            return;
        }
        SharePreferenceUtils.put("location_permission", true);
        // The address text is replaced only when the fix carries one, so an earlier address stays
        // on screen otherwise.
        if (!TextUtils.isEmpty(location.getAddrStr()))
            binding.tvAddress.setText(location.getAddrStr());
        String latitudeText = PublicUtil.latLongitudeTransition(latitude);
        String longitudeText = PublicUtil.latLongitudeTransition(longitude);
        // The hemisphere label comes from the sign of the coordinate, and the number comes from
        // PublicUtil.latLongitudeTransition.
        binding.tvLatitude.setText(getNorthSouthLabel(latitude) + latitudeText);
        binding.tvLongitude.setText(getEastWestLabel(longitude) + longitudeText);
        // Altitude is rounded to whole metres, so 43.6 shows 海拔 44米.
        binding.tvAltitude.setText("海拔 " + Math.round(location.getAltitude()) + "米");

        // One good fix is enough here. This stops the 10 s updates until onResume starts the
        // client again.
        locationClient.stop();
    }

    /**
     * 东经西经
     *
     * @param value 大于0为东经，小于0为西经，等于0不显示
     */
    private String getEastWestLabel(double value) {
        // handleLocation rejects a 0.0 coordinate first, so the empty label is not reached from
        // there.
        if (value > 0) {
            return "东经 ";
        } else if (value < 0) {
            return "西经 ";
        } else {
            return "";
        }
    }

    /**
     * 南纬北纬
     *
     * @param value 大于0为北纬，小于0为南纬,等于0不显示
     */
    private String getNorthSouthLabel(double value) {
        // As with longitude, a 0.0 latitude is filtered out before this is called.
        if (value > 0) {
            return "北纬 ";
        } else if (value < 0) {
            return "南纬 ";
        } else {
            return "";
        }
    }

}
