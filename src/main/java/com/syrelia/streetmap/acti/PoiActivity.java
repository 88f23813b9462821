/*
 * Shows one PoiBean passed through the intent on a satellite map, with its name and address, and
 * offers directions, map-type switching, zoom buttons and a street panorama. During setup, a
 * background lookup asks the panorama service about the POI's coordinates. It posts a
 * PanoramaEvent that shows or hides the panorama button on the main thread. Once the map has
 * loaded, it is centred on the POI. A listener then pulls the zoom back when the user goes past a
 * limit without access to the MAP_VR feature. Compass readings rotate the location dot drawn at
 * the POI.
 */
package com.syrelia.streetmap.acti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.syrelia.net.net.AppExecutors;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.streetmap.dialog.GoThereDialog;
import com.syrelia.streetmap.bean.PoiBean;
import com.syrelia.streetmap.sensor.OrientationSensor;
import com.syrelia.streetmap.databinding.ActivityPoiBinding;
import com.syrelia.streetmap.event.PanoramaEvent;
import com.qifan.ditu.R;
import com.yingyongduoduo.ad.config.AdConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiActivity extends BaseActivity<ActivityPoiBinding> implements View.OnClickListener,
    BaiduMap.OnMapLoadedCallback, OrientationSensor.OrientationListener {

  //设置查看点PoiBean
  private PoiBean poi;
  private BaiduMap baiduMap;
  private boolean firstLocation = true;
  private double latitude;
  private double longitude;
  private int orientation = -1;
  private OrientationSensor orientationHelper;

  /**
   * The extra key mPoi must match the one initViews reads. The request code 166 identifies this
   * screen's result to the calling activity.
   */
  public static void start(Activity activity, PoiBean poi) {
    Intent starter = new Intent(activity, PoiActivity.class);
    starter.putExtra("mPoi", poi);
    activity.startActivityForResult(starter, 166);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The panorama manager is created and initialised before super.onCreate, and its init callback
    // ignores the result.
    BMapManager mapManager = new BMapManager(getApplicationContext());
    mapManager.init(result -> {

    });
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    binding.mapView.onSaveInstanceState(outState);
  }

  @Override
  protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_poi;
  }

  @Override
  public void initViews() {
    super.initViews();
    if (getIntent() != null) {
      // Without a poi extra, latitude and longitude stay 0, and the title and address keep their
      // layout text.
      poi = getIntent().getParcelableExtra("mPoi");
    }
    if (poi != null) {
      this.latitude = poi.getLatitude();
      this.longitude = poi.getLongitude();
      // A zero coordinate means there is no usable location. The dialog is shown, but the screen
      // still opens.
      if (this.latitude == 0 || this.longitude == 0) {
        showSimpleTipsDialog("", "抱歉，没有查到该位置的地理信息", null);
      }
      binding.title.setText("地点：" + poi.getName());
      binding.tvStreetAddress.setText(poi.getAddress());
    }
  }

  @Override
  public void initData() {
    super.initData();
    orientationHelper = new OrientationSensor(this);
    orientationHelper.setOnOrientationListener(this);
    // All the buttons below share onClick, which dispatches by view id.
    baiduMap = binding.mapView.getMap();

    binding.ivCurrentPanorama.setOnClickListener(this);
    binding.btnLocation.setOnClickListener(this);
    binding.cardGoThere.setOnClickListener(this);
    binding.ivMapType.setOnClickListener(this);
    binding.ivZoomIn.setOnClickListener(this);
    binding.ivZoomOut.setOnClickListener(this);
    binding.ivBack.setOnClickListener(this);
    // setupMap waits for onMapLoaded, so the map type and camera are applied to a loaded map.
    baiduMap.setOnMapLoadedCallback(this);
    binding.llMapNoContainer.setVisibility(AdConfig.isShowMapNo() ? View.VISIBLE
        : View.INVISIBLE);
    if (!TextUtils.isEmpty(AdConfig.getMapNo())) {
      binding.tvMapNo.setText(AdConfig.getMapNo());
    }
    //检测全景
    fetchPanorama();
  }

  public void setupMap() {
    //隐藏默认的缩放控件
    binding.mapView.showZoomControls(false);
    //设置卫星地图
    baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
    // The zoom limit is installed before moveToPoi runs, so the initial camera move is also
    // checked by it.
    baiduMap.setOnMapStatusChangeListener(mapStatusListener);
    MyLocationConfiguration config =
        new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
            null,
            Integer.MIN_VALUE, Integer.MIN_VALUE);
    baiduMap.setMyLocationConfiguration(config);

    moveToPoi(poi);
  }

  /* 未开通功能时限制地图缩放级别 */
  BaiduMap.OnMapStatusChangeListener mapStatusListener =
      new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
          // World POIs are capped at zoom 8 and others at 18; a null poi gets the 18 cap.
          float maxZoomForSVIP = poi != null && poi.isWorld() ? 8.0F : 18.0F;
          // The cap applies only when CacheUtils.isNeedPay() is true and MAP_VR cannot be used.
          // For example, a local POI zoomed to 19 animates back to 15. That move ends at 15, which
          // is below 18, so the limit does not trigger again.
          if (mapStatus.zoom > maxZoomForSVIP && CacheUtils.isNeedPay() && !CacheUtils.canUse(
              FeatureEnum.MAP_VR)) {
            float moveZoom = poi.isWorld() ? 7.0F : 15.0F;
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(moveZoom));
            // The loading dialog is shown each time the limit is hit.
            showLoadingDialog();
          }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
      };

  public void moveToPoi(PoiBean poi) {
    if (poi != null) {
      MapStatus.Builder builder = new MapStatus.Builder();
      builder.target(new LatLng(poi.getLatitude(), poi.getLongitude()));
      // Only the first move sets the zoom, to 7 for world POIs and 15 otherwise. The location
      // button later just recentres at the current zoom.
      if (firstLocation) {
        builder.zoom(poi.isWorld() ? 7 : 15);//地图缩放级别
        firstLocation = false;
      }
      // The dot is drawn at the POI rather than the device. It uses the POI's stored accuracy and
      // the latest compass heading, or -1 before the first reading.
      MyLocationData locData = new MyLocationData.Builder()
          .direction(orientation)
          .latitude(poi.getLatitude())
          .longitude(poi.getLongitude())
          .accuracy((float) poi.getAccuracy())
          .build();
      baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
      baiduMap.setMyLocationData(locData);
    }
  }

  private void fetchPanorama() {
    AppExecutors.runNetworkIO(new Runnable() {
      @Override
      public void run() {
        try {
          // Runs on the network executor because the lookup blocks.
          final PanoramaRequest panoramaRequest = PanoramaRequest.getInstance(PoiActivity.this);
          //根据经纬度获取全景数据信息
          final BaiduPanoData baiduPanoData =
              panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude);
          boolean hasStreetPano = baiduPanoData.hasStreetPano();
          PanoramaEvent event = new PanoramaEvent();
          event.success = hasStreetPano;
          event.result = baiduPanoData.getPid();
          // Any exception, including a failed lookup, is only printed. No event is posted, and the
          // button keeps its current visibility.
          EventBus.getDefault().post(event);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public boolean isEventBusEnabled() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void panoramaEvent(PanoramaEvent event) {
    // Runs on the main thread because the event is posted from the network thread.
    binding.ivCurrentPanorama.setVisibility(event.success ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isAdEnabled() {
    return true;
  }

  @Override
  public void onOrientationChanged(float degree) {
    orientation = (int) degree;
    // Only the heading changes. Position and accuracy are copied from the current location data,
    // which exists once moveToPoi has set it.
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
  public void onResume() {
    // The map view is resumed before super.onResume, and the status bar is set up after it.
    binding.mapView.onResume();
    baiduMap.setMyLocationEnabled(true);
    orientationHelper.start();
    super.onResume();
    StatusBarHelper.setupActivity(this);
  }

  @Override
  public void onPause() {
    binding.mapView.onPause();
    baiduMap.setMyLocationEnabled(false);
    orientationHelper.stop();
    super.onPause();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_location:
        moveToPoi(poi);
        break;
      case R.id.cardGoThere:
        GoThereDialog goThereDialog = new GoThereDialog(this);
        goThereDialog.setPoi(poi);
        goThereDialog.show();
        break;
      case R.id.ivBack:
        onBackPressed();
        break;
      case R.id.ivCurrentPanorama:
        // The panorama opens when MAP_VR is usable or payment is not needed; otherwise the loading
        // dialog is shown instead.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay()) {
          BaiduPanoramaActivity.start(this, latitude, longitude);
        } else {
          showLoadingDialog();
        }
        break;
      case R.id.ivMapType:
        // Steps the type down by one and wraps to satellite at zero or below. With the SDK's
        // normal type 1 and satellite type 2, this toggles between the two.
        int type = baiduMap.getMapType() - 1;
        if (type <= 0) {
          type = BaiduMap.MAP_TYPE_SATELLITE;
        }
        baiduMap.setMapType(type);
        break;
      case R.id.ivZoomIn:
        zoomIn();
        break;
      case R.id.ivZoomOut:
        zoomOut();
        break;
      default:
        break;
    }
  }

  public void zoomIn() {
    // Zooms in only while below the map's maximum; zoomOut mirrors this at the minimum.
    if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
      baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }
  }

  public void zoomOut() {
    if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
      baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }
  }

  @Override
  public void onMapLoaded() {
    setupMap();
  }
}
