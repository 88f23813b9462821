/*
 * Lets the user measure a path on a Baidu map by tapping points, and shows the total length. Each
 * map tap goes through addMarker, which adds a marker, draws a polyline and puts a distance bubble
 * on the newest point. Tapping that bubble calls removeLastPoint, and the clear button removes
 * everything. The markers and polylines lists, together with lastLatLng, are shared state that
 * these methods keep in step. Separately, once the map has loaded, a permission check leads to
 * startLocation, whose first valid fix centres the map, while the orientation sensor keeps the
 * location arrow's heading current.
 */
package com.syrelia.streetmap.acti;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.sensor.OrientationSensor;
import com.syrelia.streetmap.databinding.ActivityRouteSurveyBinding;
import com.qifan.ditu.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class RouteSurveyActivity extends BaseActivity<ActivityRouteSurveyBinding> implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback, OrientationSensor.OrientationListener {
    private BaiduMap baiduMap = null;
    /**
     * Tapped points in tap order, with index 0 as the start. The list size decides icons, polyline
     * drawing and the distance text.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Gets one new polyline per qualifying tap, newest last. removeLastPoint removes only the
     * newest, which leaves the older, shorter line visible.
     */
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Set by onLocateClick and cleared after a valid fix is applied, so later callbacks don't move
     * the camera.
     */
    private boolean needLocate = true;
    /**
     * True only until the first valid fix, so the zoom of 15 is applied once and later recentring
     * keeps the user's zoom.
     */
    private boolean needZoom = true;
    private LocationClient locationClient;
    /**
     * Latest heading from the sensor in whole degrees, or -1 before any reading. It is used when a
     * new fix is drawn.
     */
    private int direction = -1;
    private OrientationSensor orientationSensor;
    /**
     * Only the newest marker ever gets a bubble, so clicking one always undoes the newest point.
     */
    InfoWindow.OnInfoWindowClickListener infoWindowClickListener = this::removeLastPoint;
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Position of the newest point. createInfoView checks against it to decide which marker gets a
     * bubble.
     */
    private LatLng lastLatLng;


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_route_survey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its onCreate call before any other map call, so initMap runs right
        // after super.
        initMap(savedInstanceState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        addMarker(latLng);
    }

    private void addMarker(LatLng latLng) {
        lastLatLng = latLng;
        MarkerOptions markerOptions = new MarkerOptions();
        // The size is checked before the add, so the first marker gets the start icon and every
        // later one gets the current-dot icon.
        if (markers.size() == 0) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.play_start_focus));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.route_survey_current_dot_map));
        }
        markerOptions.position(latLng);
        markerOptions.yOffset(10);
        Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
        // Before adding: the previous last point loses its window, and with two or more points it
        // turns into a plain dot. With only the start point, it keeps its start icon.
        if (markers.size() > 1) {
            Marker lastMarker = markers.get(markers.size() - 1);
            lastMarker.hideInfoWindow();
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.route_survey_dot_map));
        } else if (markers.size() > 0) {
            Marker lastMarker = markers.get(0);
            lastMarker.hideInfoWindow();
        }
        markers.add(marker);
        updatePolyline();
        // Called after markers.add, so the distance that createInfoView writes already includes
        // the new point.
        marker.showInfoWindow(createInfoWindow(marker));
        // With a single point the label stays as it was; from two points on it shows the summed
        // length.
        if (markers.size() > 1) {
            binding.tvDistance.setText("距离长：" + getDistanceText());
        }
    }

    private InfoWindow createInfoWindow(Marker marker) {
        View view = createInfoView(marker);
        return new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -20, infoWindowClickListener);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    private void updatePolyline() {
        // No line is drawn for the first two taps. From the third tap on, each call adds a fresh
        // polyline through all the points rather than replacing the old one, so after taps 3 and 4
        // the polylines list holds a three-point line and a four-point line.
        if (markers.size() < 3) {
            return;
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (Marker marker : markers) {
            latLngList.add(marker.getPosition());
        }
        Polyline polyline = (Polyline) baiduMap.addOverlay(new PolylineOptions().points(latLngList).width(10).color(Color.argb(255, 14, 101, 231)));
        polylines.add(polyline);
    }

    private void removeLastPoint() {
        try {
            // On an empty list, remove(-1) throws IndexOutOfBoundsException, which the catch below
            // swallows, so the click then does nothing.
            Marker marker = markers.remove(markers.size() - 1);
            marker.hideInfoWindow();
            marker.remove();
            // Matches updatePolyline's one line per tap: removing the newest line reveals the
            // previous one. Going from 3 points to 2 removes the only line, so two points show no
            // line, as updatePolyline would draw.
            if (polylines.size() != 0) {
                Polyline polyline = polylines.get(polylines.size() - 1);
                polyline.remove();
                polylines.remove(polyline);
            }
            if (markers.size() <= 1) {
                binding.tvDistance.setText("距离长：0.0m");
            } else {
                binding.tvDistance.setText("距离长：" + getDistanceText());
            }
            // lastLatLng is updated before createInfoWindow, so createInfoView recognises the new
            // last marker and builds its bubble.
            if (markers.size() != 0) {
                Marker lastMarker = markers.get(markers.size() - 1);
                lastLatLng = lastMarker.getPosition();
                lastMarker.showInfoWindow(createInfoWindow(lastMarker));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createInfoView(Marker marker) {
        // Compares object references, not coordinates: only a marker whose getPosition returns the
        // very object held in lastLatLng gets a view, and any other marker gets null.
        if (marker.getPosition() != lastLatLng) {
            return null;
        }
        View view = LayoutInflater.from(RouteSurveyActivity.this).inflate(R.layout.inforwindow_route_survey, null);
        TextView tvDistance = view.findViewById(R.id.tvDistance);
        tvDistance.setText(getDistanceText());
        return view;
    }

    private String getDistanceText() {
        // Gives the start label for zero or one point. Otherwise it sums the straight-line lengths
        // between each pair of consecutive points.
        if (markers.size() <= 1) {
            return "起点";
        } else {
            double distance = 0;
            Marker lastMarker = null;
            for (int i = 0; i < markers.size(); i++) {
                if (lastMarker == null) {
                    lastMarker = markers.get(i);
                } else {
                    distance += DistanceUtil.getDistance(lastMarker.getPosition(), markers.get(i).getPosition());
                    lastMarker = markers.get(i);
                }
            }
            // Switches to kilometres only above 1 km. For example, 1500 m gives 1.5 and takes the
            // km branch, while exactly 1000 m gives 1.0, which is not over 1, so it shows in
            // metres. Both branches pass one decimal place to PublicUtil.round.
            if (distance / 1000f > 1) {
                return PublicUtil.round(distance / 1000f, 1) + "km";
            } else {
                return PublicUtil.round(distance, 1) + "m";
            }
        }
    }

    @Override
    public void initData() {
        // The sensor is started in onResume and stopped in onPause.
        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOnOrientationListener(this);
        binding.ivRestartLocation.setOnClickListener(this::onLocateClick);
        binding.ivMapNear.setOnClickListener(this::onZoomInClick);
        binding.ivMapFar.setOnClickListener(this::onZoomOutClick);
        binding.tvClear.setOnClickListener(this::onClearClick);
    }

    private void onLocateClick(View v) {
        // Setting needLocate lets the next fix recentre the map. An existing client is restarted
        // because onLocationReceived stops it. With no client yet, the permission flow creates
        // one.
        needLocate = true;
        if (locationClient != null) {
            locationClient.start();
        } else {
            checkLocationPermission();
        }
    }

    private void onZoomInClick(View v) {
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    private void onZoomOutClick(View v) {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * Removes every marker, bubble and line from the map before emptying the lists. It also resets
     * lastLatLng and the label, so the next tap becomes a new start point.
     */
    private void onClearClick(View v) {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
            marker.remove();
        }
        markers.clear();
        markers = new ArrayList<>();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        polylines = new ArrayList<>();
        lastLatLng = null;
        binding.tvDistance.setText("距离长：0.0m");
    }

    private void initMap(Bundle savedInstanceState) {
        // baiduMap is fetched only once. The click listener registered here feeds addMarker, and
        // the load callback starts the permission check.
        binding.mapView.onCreate(this, savedInstanceState);
        if (baiduMap == null) {
            baiduMap = binding.mapView.getMap();
        }
        baiduMap.setMyLocationEnabled(true);
        binding.mapView.showScaleControl(false);
        binding.mapView.showZoomControls(false);
        baiduMap.getUiSettings();
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLoadedCallback(this);
    }

    public void startLocation() {
        // Each call builds and starts a new client and replaces the field.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // The 10 s interval matters only while fixes come back invalid, because a valid fix ends
        // in stop().
        option.setScanSpan(10000);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);
        MyLocationConfiguration config =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(config);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                onLocationReceived(location);
            }
        });
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 定位回调
     */
    private void onLocationReceived(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        if (needLocate) {
            double lat = bdLocation.getLatitude();
            double lon = bdLocation.getLongitude();

            // A zero or Double.MIN_VALUE coordinate is treated as no fix. A toast is shown,
            // location_permission is stored as false, and needLocate stays true. The early return
            // skips locationClient.stop(), so the client keeps scanning and tries again on its
            // next interval.
            if (lat == 0 || lon == 0 || lat == Double.MIN_VALUE || lon == Double.MIN_VALUE) {
                Toast.makeText(this, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
                SharePreferenceUtils.put("location_permission", false);
                return;
            }
            SharePreferenceUtils.put("location_permission", true);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(lat, lon));
            if (needZoom) {
                builder.zoom(15.0f);
                needZoom = false;
            }
            MyLocationData data = new MyLocationData.Builder().direction(direction).latitude(lat).longitude(lon).accuracy(bdLocation.getRadius()).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            baiduMap.setMyLocationData(data);
            needLocate = false;
        }
        // Reached after a valid fix, or whenever needLocate is already false, so each start yields
        // at most one applied fix.
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient stays null if location was never started, for example after a denied
        // permission.
        if (locationClient != null) {
            locationClient.stop();
        }
        binding.mapView.onDestroy();
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView receives the resume, pause, save and destroy calls forwarded from the
        // matching activity methods.
        binding.mapView.onResume();
        orientationSensor.start();
        adManager.showAd(binding.adLayout, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationSensor.stop();
        binding.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onMapLoaded() {
        // The child at index 1 of the MapView is hidden, but only when it is an ImageView or a
        // ZoomControls.
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // Location is started only after the map has loaded, so baiduMap can take the camera move
        // and the location data.
        checkLocationPermission();
    }

    /**
     * 系统定位权限检查
     */
    public void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog shows when CacheUtils.isNeedLocPermission() is true or either location
            // permission is missing. Location starts directly only when both permissions are
            // granted and that flag is false.
            if (CacheUtils.isNeedLocPermission() || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                //提示系统权限
                showPermissionDialog();
            } else {
                startLocation();
            }
        } else {
            //小于Android 6.0，不需要提示
            startLocation();
        }
    }

    private void showPermissionDialog() {
        showTipsDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，否则您可能无法正常使用，谢谢您的支持。", "去申请", "暂不", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // When that flag is set, confirming starts location without a system request.
                // Otherwise RxPermissions asks for both permissions and hands one combined Boolean
                // to onPermissionResult.
                if (CacheUtils.isNeedLocPermission()) {
                    startLocation();
                } else {
                    RxPermissions rxPermissions = new RxPermissions(RouteSurveyActivity.this);
                    Disposable disposable = rxPermissions
                            .request(
                                    locationPermissions)
                            .subscribe(RouteSurveyActivity.this::onPermissionResult);
                    getCompositeDisposable().add(disposable);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onPermissionResult(Boolean result) {
        // A denial does nothing here. The locate button can retry, because with no client it calls
        // checkLocationPermission again.
        if (result) {
            startLocation();
        }
    }

    @Override
    public void onOrientationChanged(float orientation) {
        // The heading is stored even before any fix, so the first fix uses it. Once location data
        // exists, that data is rebuilt with only the direction replaced.
        direction = (int) orientation;
        if (baiduMap == null || baiduMap.getLocationData() == null) {
            return;
        }
        MyLocationData data =
                new MyLocationData.Builder().
                        direction(orientation).
                        latitude(baiduMap.getLocationData().latitude).
                        longitude(baiduMap.getLocationData().longitude).
                        accuracy(baiduMap.getLocationData().accuracy).build();
        baiduMap.setMyLocationData(data);
    }


}
