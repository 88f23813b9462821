/*
 * Shows a tool menu that opens six tool screens, each gated on coarse and fine location
 * permission, plus a looping radar animation with live satellite counts. Setup first checks
 * whether GPS is on. If it is, the permission check leads to a location client whose only effect
 * is to record in shared preferences that a valid fix arrived; if it is not, the user is offered
 * the system location settings. While the fragment is resumed and shown, a GpsStatus listener
 * counts visible and used satellites and writes them to the screen. registerGpsListener and
 * unregisterGpsListener pair client start and stop with listener add and remove across resume,
 * pause, show, hide and destroy.
 */
package com.syrelia.streetmap.frag;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.acti.CompassActivity;
import com.syrelia.streetmap.acti.GPSSpeedActivity;
import com.syrelia.streetmap.acti.GradienterActivity;
import com.syrelia.streetmap.acti.MagneticActivity;
import com.syrelia.streetmap.acti.PlanimeteringActivity;
import com.syrelia.streetmap.acti.RouteSurveyActivity;
import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.databinding.FragmentToolsBinding;
import com.syrelia.streetmap.utils.GpsUtils;
import com.qifan.ditu.R;

import java.util.Iterator;

/**
 * Lint's missing-permission warning is suppressed for the class; the GPS status calls check
 * permission through PublicUtil.isAccredit before running.
 */
@SuppressLint("MissingPermission")
public class ToolsFragment extends BaseFragment<FragmentToolsBinding> {

    /**
     * Set in initData; while it is null, register and unregister skip the GPS listener step.
     */
    private LocationManager locationManager;
    /**
     * Stays null until startLocation runs, which needs GPS on and permission granted.
     */
    private LocationClient locationClient;
    /**
     * Both counts are reset and recounted only on satellite status events; other events leave the
     * last values on screen.
     */
    private int satelliteCount;  //搜索到的卫星数目
    private int usedSatelliteCount;    //正在使用的卫星数目

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tools;
    }

    @Override
    public void initData() {
        // The GPS check may show a dialog or start location; the clicks and radar animation are
        // set up afterwards either way.
        locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);

        checkGpsEnabled();

        binding.cardGpsSpeed.setOnClickListener(this::openGpsSpeed);
        binding.cardLine.setOnClickListener(this::openRouteSurvey);
        binding.cardArea.setOnClickListener(this::openPlanimeter);
        binding.cardCompass.setOnClickListener(this::openCompass);
        binding.cardRadiation.setOnClickListener(this::openMagnetic);
        binding.cardGradienter.setOnClickListener(this::openGradienter);
        
        // If the radar drawable decodes as a GIF, the listener sets it to loop forever (-1);
        // returning false lets Glide still put the resource into the view.
        RequestBuilder<Drawable> drawableRequest = Glide.with(this).load(R.drawable.radar_scan);
        drawableRequest.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(-1);
                }
                return false;
            }
        });
        drawableRequest.into(binding.mSimpleDraweeView);
    }

    /**
     * Every open method shares this check: both coarse and fine permission must be granted, or the
     * explanation dialog is shown instead of the tool.
     */
    private void openGpsSpeed(View view) {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION))
            context.startActivity(new Intent(context, GPSSpeedActivity.class));
        else
            requestLocationPermission();
    }

    private void openRouteSurvey(View view) {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION))
            context.startActivity(new Intent(context, RouteSurveyActivity.class));
        else
            requestLocationPermission();
    }

    private void openPlanimeter(View view) {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION))
            context.startActivity(new Intent(context, PlanimeteringActivity.class));
        else
            requestLocationPermission();
    }

    private void openCompass(View view) {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION))
            context.startActivity(new Intent(context, CompassActivity.class));
        else
            requestLocationPermission();
    }

    private void openMagnetic(View view) {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION))
            context.startActivity(new Intent(context, MagneticActivity.class));
        else
            requestLocationPermission();
    }

    private void openGradienter(View view) {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION))
            context.startActivity(new Intent(context, GradienterActivity.class));
        else
            requestLocationPermission();
    }

    private void checkGpsEnabled() {
        // GPS state is read once at setup. Accepting opens the system location settings with
        // request code 2002, and declining leaves location off, since neither permission nor
        // location is started from this branch.
        boolean gpsStatus = GpsUtils.isGpsEnabled(context);//判断GPS是否开启，true表示开启
        if (!gpsStatus) {
            showTipsDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS", "打开", "暂不", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002);
                }

                @Override
                public void onCancel() {
                }
            });
        } else
            checkPermissionsAndStart();
    }

    private void checkPermissionsAndStart() {
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            requestLocationPermission();
        }
    }

    //开始定位
    public void startLocation() {
        // Unlike the map screen, this client uses the fragment's context, scans every 50000 ms (50
        // s) and asks for no extras.
        locationClient = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setScanSpan(50000);
        option.setIsNeedAltitude(false);
        option.setIsNeedAddress(false);
        option.setIsNeedLocationDescribe(false);
        option.setLocationNotify(false);
        option.setNeedDeviceDirect(false);

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix counts only if neither coordinate is 0 or Double.MIN_VALUE; then true is
                // stored under location_permission, and failed fixes store nothing.
                if (bdLocation.getLatitude() != 0 && bdLocation.getLongitude() != 0 && bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
                    SharePreferenceUtils.put("location_permission", true);
                }
            }
        });

        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Held as one final field so that the same listener instance is passed to add and remove; a
     * fresh method reference each time would be a different object.
     */
    private final GpsStatus.Listener gpsStatusListener = this::onGpsStatusChanged;

    /**
     * Permission is checked on every event; without it a toast appears for that event and the
     * counts and labels are left unchanged.
     */
    private void onGpsStatusChanged(int event) {
        // GPS状态改变时的处理
        if (PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            GpsStatus status = locationManager.getGpsStatus(null); //取当前状态
            // 更新卫星信息
            buildSatelliteInfo(event, status);

            // Labels are rewritten on every event, but the counts change only on satellite status
            // events, so other events redisplay the previous numbers.
            binding.tvHint.setText("正在实时扫描卫星数据");
            binding.tvRadarSum.setText(satelliteCount + "颗");
            binding.tvRadarCalibration.setText(usedSatelliteCount + "颗");
        } else {
            Toast.makeText(getActivity(), "请打开定位权限，否则无法正常使用功能", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestLocationPermission() {
        showConfirmDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置权限，否则您可能无法正常使用，谢谢您的支持。", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Request code 101 is matched in onRequestPermissionsResult.
                requestPermissions(locationPermissions, 101);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant starts the client; adding the GPS status listener is left to registerGpsListener
        // on resume or show.
        if (requestCode == 101) {
            if (PublicUtil.isGranted(getActivity(), permissions)) {
                startLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * A null status reports zero without touching the fields, and any event other than satellite
     * status returns an empty string. For a satellite status event, both counts are reset and the
     * satellite list is walked.
     */
    private String buildSatelliteInfo(int event, GpsStatus status) {
        StringBuilder builder = new StringBuilder();

        if (status == null) {
            builder.append("搜索到卫星个数：").append(0);
        } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
            int count = 0;
            int maxSatellites = status.getMaxSatellites();
            satelliteCount = 0;
            usedSatelliteCount = 0;
            // Counts every satellite and those used in the fix. Example: five satellites with
            // three used in the fix, and a maximum of at least five, give satelliteCount 5 and
            // usedSatelliteCount 3.
            while (iterator.hasNext() && count <= maxSatellites) {
                GpsSatellite satellite = iterator.next();
                if (satellite.usedInFix())
                    usedSatelliteCount++;
                satelliteCount++;
                count++;
            }
            builder.append("搜索到卫星个数：").append(satelliteCount);
        }
        return builder.toString();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {  //显示与隐藏时的回调
        super.onHiddenChanged(hidden);
        // Showing and hiding a tab pair the same way as resume and pause, so the client and
        // listener follow whichever one happens.
        if (!hidden) {
            registerGpsListener();
        } else {
            unregisterGpsListener();
        }
    }

    @Override
    public void onResume() {  //恢复时的回调
        super.onResume();
        registerGpsListener();
    }

    @Override
    public void onPause() {  //暂停时的回调
        super.onPause();//此为Fragment的onPause
        unregisterGpsListener();
    }

    //注册卫星信号状态监听
    private void registerGpsListener() {
        // Only restarts a client that already exists and never creates one, so before
        // startLocation has run, only the GPS listener step can happen.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }

        //卫星信号状态监听
        if (locationManager == null) {
            return;
        }

       // Without both permissions the listener is not added, and the counts stay as they were.
       if(PublicUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PublicUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
           locationManager.addGpsStatusListener(gpsStatusListener);
       }
    }
    //解除卫星信号状态监听
    private void unregisterGpsListener() {
        // Each step checks its own state first, so the same cleanup serves pause, hide and
        // destroy.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }

        if (locationManager == null) {
            return;
        }
        locationManager.removeGpsStatusListener(gpsStatusListener);
    }

    @Override
    public void onDestroy() {  //销毁时的回调
        // Cleanup runs once more after super.onDestroy, so the client ends stopped and the
        // listener removed whatever lifecycle calls came before.
        super.onDestroy();
        //停止定位并移除卫星状态监听
        unregisterGpsListener();
    }
}
