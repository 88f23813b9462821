/*
 * Lets the user mark points on a Baidu map and shows the perimeter and area of the polygon they
 * outline, while centring the map on the device's location. Each map or POI tap adds a marker and
 * a vertex to points. From the third vertex on, the polygon overlay is replaced and both labels
 * are recomputed from the whole list. Location starts only after the map has loaded and the
 * permission check passes. Each good fix is applied while locating is true and then the client is
 * stopped, so the locate button restarts it for another single fix. Compass readings update the
 * heading of the location dot.
 */
package com.syrelia.streetmap.acti;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.AreaUtil;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.sensor.OrientationSensor;
import com.syrelia.streetmap.databinding.ActivityPlanimeteringBinding;
import com.qifan.ditu.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public class PlanimeteringActivity extends BaseActivity<ActivityPlanimeteringBinding>
    implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, OrientationSensor.OrientationListener {

  /**
   * Requested as one batch by requestLocationPermission, while checkPermissionAndLocate checks
   * each of the two separately.
   */
  private static final String[] LOCATION_PERMISSIONS = new String[] {
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION
  };

  private BaiduMap baiduMap = null;
  /**
   * Current polygon overlay. It is set only once three vertices exist, and it is removed before
   * each redraw and on clear.
   */
  private Overlay polygon;
  private LocationClient locationClient;
  /**
   * Vertices in tap order. The polygon, perimeter and area are all built from this list, so its
   * order decides the shape.
   */
  private List<LatLng> points = new ArrayList<>();
  /**
   * One marker per entry in points, kept so the clear button can remove them from the map.
   */
  private List<Overlay> markers = new ArrayList<>();
  /**
   * True while a location fix should move the map. handleLocation sets it false after a good fix,
   * and the locate button sets it back to true.
   */
  private boolean locating = true;
  /**
   * Zoom is set to 15 only on the first good fix; later fixes keep whatever zoom the user chose.
   */
  private boolean firstLocation = true;
  private OrientationSensor orientationHelper;
  /**
   * Last compass heading in whole degrees. It is -1 until the sensor reports, and it is used as
   * the dot direction when a fix arrives.
   */
  private int orientation = -1;

  @Override
  protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_planimetering;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initMap(savedInstanceState);
  }

  @Override
  public void initData() {
    orientationHelper = new OrientationSensor(this);
    orientationHelper.setOnOrientationListener(this);

    binding.ivRestartLocation.setOnClickListener(this::onLocateClick);
    binding.ivMapNear.setOnClickListener(this::onZoomInClick);
    binding.ivMapFar.setOnClickListener(this::onZoomOutClick);
    binding.tvClear.setOnClickListener(this::onClearClick);
  }

  private void onLocateClick(View view) {
    // Setting the flag first makes the next fix recentre the map, even though an earlier fix
    // already cleared it.
    locating = true;
    // An existing client is reused. Only when none has been created yet does the permission flow
    // run, and that flow creates one.
    if (locationClient != null) {
      locationClient.start();
    } else {
      checkPermissionAndLocate();
    }
  }

  private void onZoomInClick(View view) {
    // Zooms only while below the map's maximum, so taps at the limit do nothing; the zoom-out
    // handler mirrors this at the minimum.
    if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
      baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }
  }

  private void onZoomOutClick(View view) {
    if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
      baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }
  }

  private void onClearClick(View view) {
    // Null when fewer than three points were ever tapped.
    if (polygon != null) {
      polygon.remove();
    }
    points.clear();
    points = new ArrayList<>();

    // The labels are reset directly because redrawPolygon returns early with fewer than three
    // points and would not update them.
    binding.tvPerimeter.setText("周长：0.0m      0.0km");
    binding.tvArea.setText("面积：0.00m²  0.00亩");
    for (Overlay marker : markers) {
      marker.remove();
    }
    markers.clear();
  }

  @Override
  public void onMapClick(LatLng latLng) {
    addMarker(latLng);
    // A polygon exists only once three points were added. The old overlay is removed before the
    // new vertex is added, and redrawPolygon then draws a fresh one.
    if (points.size() >= 3 && polygon != null) {
      polygon.remove();
    }
    points.add(latLng);
    redrawPolygon();
  }

  @Override
  public void onMapPoiClick(MapPoi mapPoi) {
    // Taps that land on a map POI use the POI's position as the vertex, with the same steps as
    // onMapClick.
    addMarker(mapPoi.getPosition());
    if (points.size() >= 3 && polygon != null) {
      polygon.remove();
    }
    points.add(mapPoi.getPosition());
    redrawPolygon();
  }

  private void redrawPolygon() {
    // With one or two points nothing is drawn, and the labels keep their previous text.
    if (points.size() < 3) {
      return;
    }
    PolygonOptions polygonOptions = new PolygonOptions();
    polygonOptions.points(points);
    polygonOptions.stroke(new Stroke(4, Color.argb(255, 3, 169, 244)));
    // Fill alpha is (int)(0.14 * 255) = 35 out of 255, in the same blue as the stroke.
    polygonOptions.fillColor(Color.argb((int) (0.14f * 255), 3, 169, 244));
    polygon = baiduMap.addOverlay(polygonOptions);

    double perimeter = calculatePerimeter();
    double area = AreaUtil.calculateArea(points);
    binding.tvPerimeter.setText(
        "周长：" + PublicUtil.round(perimeter, 1) + "m    " + PublicUtil.round(perimeter / 1000, 1) + "km");
    String strArea;
    // Areas strictly above one million square metres switch to km². For example, 2,500,000 is
    // shown in km² as 2.5, while exactly 1,000,000 stays in m².
    if (area / 1000000 > 1) {
      strArea = PublicUtil.round(area / 1000000, 2) + "km²";
    } else {
      strArea = PublicUtil.round(area, 2) + "m²";
    }
    // The second unit is the area times 0.0015, so 1000 m² shows 1.5.
    binding.tvArea.setText("面积：" + strArea + "  " + PublicUtil.round(area * 0.0015, 2) + "亩");
  }

  private void addMarker(LatLng latLng) {
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.planimetering_dot_icon));
    markerOptions.position(latLng);
    markerOptions.yOffset(20);
    Overlay marker = baiduMap.addOverlay(markerOptions);
    // Markers stay in step with points one for one, so clear can remove them all.
    markers.add(marker);
  }

  /**
   * Sums the distances between consecutive points in tap order, closing the polygon from the last
   * point back to the first once there are three. Zero or one point gives 0.
   */
  private double calculatePerimeter() {
    if (points.size() <= 1) {
      return 0;
    }
    double result = 0;
    LatLng point0 = null;
    for (int i = 0; i < points.size(); i++) {
      if (point0 == null) {
        point0 = points.get(i);
      } else {
        double distance =
            DistanceUtil.getDistance(point0, points.get(i));
        result += distance;
        point0 = points.get(i);
      }
    }
    // The closing edge is added only from three points. Two points A and B give just AB, while A,
    // B and C give AB + BC + CA.
    if (points.size() > 2) {
      result += DistanceUtil.getDistance(point0, points.get(0));
    }
    return result;
  }

  private void initMap(Bundle savedInstanceState) {
    binding.mapView.onCreate(this, savedInstanceState);
    // Reuses an existing map reference if one is already set.
    if (baiduMap == null) {
      baiduMap = binding.mapView.getMap();
    }
    // This listener receives both onMapClick and onMapPoiClick.
    baiduMap.setOnMapClickListener(this);
    baiduMap.setMyLocationEnabled(true);
    // Location starts from onMapLoaded, so no fix is requested before the map is ready.
    baiduMap.setOnMapLoadedCallback(this);
    binding.mapView.showZoomControls(false);
    binding.mapView.showScaleControl(false);
    UiSettings mUiSettings = baiduMap.getUiSettings();
    mUiSettings.setCompassEnabled(false);
  }

  //初始化定位
  public void startLocation() {
    // A new client is built on each call. onLocateClick avoids this by restarting the existing
    // client once it exists.
    locationClient = new LocationClient(getApplicationContext());
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    // bd09ll coordinates match the Baidu map's own coordinate type, so fixes can be used as LatLng
    // without conversion.
    option.setCoorType("bd09ll");
    option.setOpenGps(true);
    // The 10-second scan span would give repeated fixes, but handleLocation stops the client after
    // a handled callback.
    option.setScanSpan(10000);
    option.setIsNeedAltitude(true);
    option.setIsNeedAddress(true);//设置需要地址信息
    option.setIsNeedLocationDescribe(true);
    option.setLocationNotify(true);
    option.setNeedDeviceDirect(true);

    MyLocationConfiguration config =
        new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
            true, null,
            Integer.MIN_VALUE, Integer.MIN_VALUE);
    baiduMap.setMyLocationConfiguration(config);

    // Null results are ignored here, which leaves the client running until a non-null fix arrives.
    locationClient.registerLocationListener(new BDAbstractLocationListener() {
      @Override
      public void onReceiveLocation(final BDLocation location) {
        //获取定位结果
        if (location == null) {
          return;
        }
        handleLocation(location);
      }
    });
    locationClient.setLocOption(option);
    locationClient.start();
  }

  //处理定位
  private void handleLocation(BDLocation location) {
    if (location == null) {
      return;
    }
    if (locating) {
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      // A zero or Double.MIN_VALUE in either coordinate is treated as no fix. A toast is shown,
      // false is stored under location_permission, and the map stays put. Because this path
      // returns before the stop call, the client keeps scanning and tries again.
      if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE
          || longitude == Double.MIN_VALUE) {
        Toast.makeText(this, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
        SharePreferenceUtils.put("location_permission", false);
        return;
      }
      SharePreferenceUtils.put("location_permission", true);
      MapStatus.Builder builder = new MapStatus.Builder();
      builder.target(new LatLng(latitude, longitude));

      if (firstLocation) {
        builder.zoom(15);//地图缩放级别
        firstLocation = false;
      }
      // The dot uses the latest compass heading, or -1 if none has arrived yet.
      MyLocationData locData = new MyLocationData.Builder()
          .direction(orientation)
          .latitude(latitude)
          .longitude(longitude)
          .accuracy(location.getRadius())
          .build();
      baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
      baiduMap.setMyLocationData(locData);
      // Once this is cleared, later fixes, such as those after onResume restarts the client, only
      // stop the client without moving the map.
      locating = false;
    }
    locationClient.stop();
  }

  @Override
  public void onMapLoaded() {
    // Child 1 of the map view is hidden only when it is an image or a zoom control; other view
    // types at that index are left alone.
    View child = binding.mapView.getChildAt(1);
    if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
      child.setVisibility(View.INVISIBLE);
    }
    checkPermissionAndLocate();
  }

  public void checkPermissionAndLocate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断Android版本是否不低于23
      // Location starts at once only when CacheUtils.isNeedLocPermission() is false and both
      // permissions are granted. Otherwise the rationale dialog comes first.
      if (!CacheUtils.isNeedLocPermission() && ContextCompat.checkSelfPermission(
          this,
          Manifest.permission.ACCESS_COARSE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
        //定位
        startLocation();
      } else {
        showPermissionRationale();
      }
    } else {
      //定位
      startLocation();
    }
  }

  private void showPermissionRationale() {
    showTipsDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，否则您可能无法正常使用，谢谢您的支持。", "去申请",
        "暂不", new ConfirmDialog.ConfirmListener() {
          @Override
          public void onConfirm() {
            // When isNeedLocPermission() is true, confirming starts location without requesting
            // permissions; otherwise the system request runs. Cancel leaves location off.
            if (CacheUtils.isNeedLocPermission()) {
              startLocation();
            } else {
              requestLocationPermission();
            }
          }

          @Override
          public void onCancel() {

          }
        });
  }

  private void requestLocationPermission() {
    // RxPermissions emits one Boolean for the batch, and it is true only if both permissions are
    // granted.
    Disposable disposable =
        new RxPermissions(this).request(LOCATION_PERMISSIONS)
            .subscribe(this::onPermissionResult);
    // Added to the composite disposable alongside the activity's other subscriptions.
    getCompositeDisposable().add(disposable);
  }

  private void onPermissionResult(Boolean granted) {
    // A denial does nothing. The locate button reruns the check as long as no client exists.
    if (granted) {
      startLocation();
    }
  }

  @Override
  public void onOrientationChanged(float degree) {
    orientation = (int) degree;
    // Before the first fix there is no location data, so only the stored heading changes. After
    // that, the dot is rebuilt with the new direction and the same position and accuracy.
    if (baiduMap != null && baiduMap.getLocationData() != null) {
      MyLocationData locData = new MyLocationData.Builder()
          .direction(degree)
          .latitude(baiduMap.getLocationData().latitude)
          .longitude(baiduMap.getLocationData().longitude)
          .accuracy(baiduMap.getLocationData().accuracy)
          .build();
      baiduMap.setMyLocationData(locData);
    }
  }

  @Override
  public boolean isAdEnabled() {
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    binding.mapView.onResume();
    // Restarts a client that onPause stopped. While locating is false, the resulting fix just
    // stops it again.
    if (locationClient != null && !locationClient.isStarted()) {
      locationClient.start();
    }
    baiduMap.setMyLocationEnabled(true);
    orientationHelper.start();
    adManager.showAd(binding.adLayout, this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (locationClient != null && locationClient.isStarted()) {
      locationClient.stop();
    }
    // Pairs with onResume, so the location layer, compass and client are paused while the activity
    // is hidden.
    baiduMap.setMyLocationEnabled(false);
    orientationHelper.stop();
    binding.mapView.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Forwards state to the map view, which receives the saved bundle again through initMap in
    // onCreate.
    binding.mapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    binding.mapView.onDestroy();
  }
}
