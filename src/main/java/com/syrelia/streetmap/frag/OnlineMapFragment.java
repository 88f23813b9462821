/*
 * Shows an online map in satellite view that follows the device position and heading, with buttons
 * to recenter, zoom, cycle the map type and open address search. initData hooks up the map
 * callbacks. Once the map has loaded, the permission check leads to startLocation, whose fixes
 * flow through handleLocation into the shared app position, the camera and the location marker.
 * The flags needInitialZoom and needLocate decide whether a fix moves the camera. The orientation
 * sensor rewrites the marker's direction between fixes, and onResume and onPause start and stop
 * the map view, location client and sensor together.
 */
package com.syrelia.streetmap.frag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.MyApplication;
import com.syrelia.streetmap.acti.SearchAddressActivity;
import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.sensor.OrientationSensor;
import com.syrelia.streetmap.databinding.FragmentOnlineMapBinding;
import com.qifan.ditu.R;
import com.yingyongduoduo.ad.config.AdConfig;

/**
 * 在线地图
 */
public class OnlineMapFragment extends BaseFragment<FragmentOnlineMapBinding> implements View.OnClickListener, OrientationSensor.OrientationListener, BaiduMap.OnMapLoadedCallback {
    /**
     * Map controller taken from the map view in initData; the lifecycle and click methods use it
     * without a null check, so they rely on initData having run first.
     */
    private BaiduMap map;
    /**
     * Created only by startLocation, so it stays null until permission is granted; onResume,
     * onPause and the location button each check for null before using it.
     */
    private LocationClient locationClient;
    /**
     * Starts true so the first fix recenters. The location button sets it again, and every valid
     * fix clears it, so one press recenters only on the next usable fix.
     */
    private boolean needLocate = true;
    /**
     * Latest heading from the orientation sensor, written into the marker on each fix and on each
     * sensor change.
     */
    private float currentDirection;
    private OrientationSensor orientationSensor;
    /**
     * True until the first valid fix applies the starting zoom; later fixes keep whatever zoom the
     * user has set.
     */
    private boolean needInitialZoom = true;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_online_map;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the fragment's saved state to the map view so the view can restore itself along
        // with the fragment.
        binding.map.onSaveInstanceState(outState);
    }

    /**
     * Only wires listeners and map settings; location is not started here but in onMapLoaded,
     * after the map is ready.
     */
    @Override
    protected void initData() {
        orientationSensor = new OrientationSensor(getActivity());  //方向传感器
        orientationSensor.setOnOrientationListener(this);

        binding.ivLocation.setOnClickListener(this);
        binding.ivScaleIn.setOnClickListener(this);
        binding.ivScaleOut.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.searchLayout.setOnClickListener(this);


        binding.map.showZoomControls(false);//隐藏缩放按钮

        map = binding.map.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // mapStatusListener is built by a field initializer, so it already exists when this runs
        // even though it is declared further down.
        map.setOnMapStatusChangeListener(mapStatusListener);
        map.setOnMapLoadedCallback(this);
        // Visibility and text of the map number block come from the ad configuration; the text is
        // replaced only when the configured value is non-empty, otherwise the layout's own text
        // stays.
        binding.llMapNoContainer.setVisibility(AdConfig.isShowMapNo()?View.VISIBLE:View.INVISIBLE);
        if (!TextUtils.isEmpty(AdConfig.getMapNo())){
            binding.tvMapNo.setText(AdConfig.getMapNo());
        }
    }

    @Override
    public void onMapLoaded() {
        // Hides the map view's child at index 1 only when it is an ImageView or ZoomControls, as a
        // second pass after showZoomControls(false); any other child there is left alone.
        View zoomControls = binding.map.getChildAt(1);
        if (null != zoomControls && (zoomControls instanceof ImageView || zoomControls instanceof ZoomControls)) {
            zoomControls.setVisibility(View.INVISIBLE);
        }

        // Runtime permission checks exist from Android 6.0 (API 23); on older versions location
        // permission is granted at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            startLocation();
        }
    }

    //开始定位
    public void startLocation() {
        // Each call builds a new client and listener from the application context rather than the
        // fragment's activity.
        locationClient = new LocationClient(requireContext().getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        // High accuracy with GPS on, and address, description, altitude and device direction
        // requested; handleLocation keeps the city from the address.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // Requests a fix every 10000 ms (10 s); handleLocation moves the camera only when a flag
        // asks for recentering.
        option.setScanSpan(10000);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);

        // Normal mode with direction enabled and no custom marker icon, so the map's default
        // location marker is drawn.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                null,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE
        );
        map.setMyLocationConfiguration(configuration);

        // Forwards each non-null fix, which arrives once per 10 s scan.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    return;
                }
                handleLocation(bdLocation);
            }
        });

        // Options are set before start so the very first scan already uses them.
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Turns one fix into shared-position, camera and marker updates. recenter is computed before
     * needInitialZoom is cleared, so the first fix both zooms and moves the camera.
     */
    private void handleLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }

        // 仅初始定位或点击定位按钮时，才重新定位并限制缩放
        boolean recenter = needInitialZoom || needLocate;
        // A coordinate of exactly 0 or Double.MIN_VALUE counts as no fix. The toast appears only
        // while a recenter is wanted, so background scans fail silently, and the early return
        // leaves needLocate set for the next scan.
        if (bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0
                || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
            if (recenter) {
                Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Shared position that the location button uses to recenter at once before a new fix
        // arrives. Every valid fix updates it and the marker.
        MyApplication.myLocation.setLongitude(bdLocation.getLongitude());
        MyApplication.myLocation.setLatitude(bdLocation.getLatitude());
        MyApplication.myLocation.setName("我的位置");
        MyApplication.myLocation.setCity(bdLocation.getCity());

        // The builder starts with only a target, so the animation keeps the current zoom unless
        // the initial zoom is added below.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

        if (needInitialZoom) {
            // Applied once: the first valid fix animates to zoom 8.95 and clears the flag, and
            // later recentering keeps the user's zoom.
            builder.zoom(8.95f);
            needInitialZoom = false;  // 只在首次设置缩放
        }

        // Direction comes from the sensor's last reading, not from the fix, so the marker points
        // the way the device faces.
        MyLocationData locationData = new MyLocationData.Builder()
                .direction(currentDirection)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .accuracy(bdLocation.getRadius()).build();//光晕半径

        // Example: on the first fix, needInitialZoom is true, so the camera animates to the
        // position at zoom 8.95; on a later scan with both flags false, only the marker moves.
        if (recenter) {
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        map.setMyLocationData(locationData);
        // Cleared after every valid fix, whether or not the camera moved.
        needLocate = false;
    }

    /**
     * Only the finish callback acts; it enforces a zoom ceiling tied to the MAP_VR feature.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // 需付费且不能使用MAP_VR功能时，放大超过18级后退回15级

            if (mapStatus.zoom > 18) {
                // A NumberFormatException from the cache checks is caught with no action, which
                // leaves the zoom where the user put it.
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            // Example: without access, a pinch to zoom 19 animates back to 15, and
                            // the finish at 15 does not re-enter this branch; zoom 18 itself is
                            // allowed because the test is strictly greater.
                            map.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                            onZoomLimitReached();
                        }
                    }

                } catch (NumberFormatException e) {
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

    };

    /**
     * Runs right after the zoom-back and only shows the base class's loading dialog with true.
     */
    private void onZoomLimitReached() {
        showLoadingDialog(true);

    }


    @Override
    public void onResume() {
        // Resumes the map view first, restarts the client only if it exists and is stopped, then
        // turns the marker layer and sensor back on; onPause undoes the same steps in the same
        // order.
        binding.map.onResume();
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        map.setMyLocationEnabled(true);
        orientationSensor.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.map.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        map.setMyLocationEnabled(false);
        orientationSensor.stop();
        super.onPause();
    }


    //修改地图类型
    public void setMapType(int type) {
        map.setMapType(type);
    }

    //判断权限
    public void checkLocationPermission() {
        // Location starts only when both coarse and fine location are granted; if either is
        // missing, the explanation dialog comes before any system prompt.
        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            requestLocationPermission();
        }
    }
    
    /**
     * Asked for when the dialog is confirmed; request code 101 ties the answer back to
     * onRequestPermissionsResult.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // 请求权限
    private void requestLocationPermission() {
        showConfirmDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，否则您可能无法正常使用，谢谢您的支持。", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                requestPermissions(locationPermissions, 101);
            }
            // Cancelling leaves the client null, so a later press of the location button goes
            // through checkLocationPermission again.
            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Location starts only when PublicUtil.isGranted reports the permissions granted;
        // otherwise nothing happens and the client stays null.
        if (requestCode == 101) {
            if (PublicUtil.isGranted(getActivity(), permissions)) {
                startLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLocation:
                needLocate = true;// 点击定位按钮时，允许重新定位
                if (locationClient != null) {
                    // Restarting the client asks for a fresh fix, while the camera jumps at once
                    // to the stored position; a stored latitude of 0 is skipped, matching
                    // handleLocation's rejection of zero coordinates.
                    locationClient.start();
                    if (MyApplication.myLocation.getLatitude() != 0) {
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(new LatLng(MyApplication.myLocation.getLatitude(), MyApplication.myLocation.getLongitude()));
                        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }

                } else {
                    // Without a client, the press takes the same permission path as onMapLoaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkLocationPermission();
                    } else {
                        startLocation();

                    }
                }
                break;
            case R.id.ivMapType:
                // Cycles by decrementing the current type and wrapping to satellite when the
                // result drops to zero or below.
                int type = map.getMapType();
                type -= 1;
                if (type <= 0) {
                    type = BaiduMap.MAP_TYPE_SATELLITE;
                }
                setMapType(type);
                break;
            case R.id.ivScaleIn:
                zoomIn();
                break;
            case R.id.ivScaleOut:
                zoomOut();
                break;
            case R.id.search_layout:
                context.startActivity(new Intent(context, SearchAddressActivity.class));
                break;
        }

    }

    public void zoomIn() {
        // Animates one level in only while the current zoom is below the map's maximum, so taps at
        // the limit request nothing; zoomOut mirrors this against the minimum.
        if (map.getMaxZoomLevel() > map.getMapStatus().zoom) {
            map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (map.getMinZoomLevel() < map.getMapStatus().zoom) {
            map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * Stores the heading. Once the map holds location data, it rebuilds that data with the same
     * position and accuracy but the new direction; before the first fix, only currentDirection
     * changes.
     */
    @Override
    public void onOrientationChanged(float degree) {
        currentDirection = degree;
        if (map != null && map.getLocationData() != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .direction(degree)
                    .latitude(map.getLocationData().latitude)
                    .longitude(map.getLocationData().longitude)
                    .accuracy(map.getLocationData().accuracy).build();
            map.setMyLocationData(locationData);
        }
    }


    @Override
    public void onDestroyView() {
        // The map view is destroyed before super.onDestroyView, while binding still refers to it.
        binding.map.onDestroy();
        super.onDestroyView();
    }
}
