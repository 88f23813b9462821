/*
 * Lets the user pick one of three navigation apps for the PoiBean given through setPoi. A click
 * dismisses the dialog and builds an app-specific URI from the point's latitude, longitude and
 * encoded name, with this app's package name as the source. navigate then checks that the package
 * is installed before firing an ACTION_VIEW intent restricted to that package. Missing apps and
 * failed launches are reported by toast rather than thrown.
 */
package com.syrelia.streetmap.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.qifan.ditu.R;
import com.syrelia.streetmap.bean.PoiBean;

/**
 * 去这里：选择导航应用，把地点的经纬度和名称交给它
 */
public class GoThereDialog extends Dialog implements View.OnClickListener {
    private PoiBean poi;

    public GoThereDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_go_there);
        findViewById(R.id.tvBaidu).setOnClickListener(this);
        findViewById(R.id.tvGaode).setOnClickListener(this);
        findViewById(R.id.tvTencent).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    public void setPoi(PoiBean poi) {
        this.poi = poi;
    }

    @Override
    public void onClick(View v) {
        // Cancel takes this path too: it dismisses, and because it has no case in the switch, no
        // app is launched.
        dismiss();
        if (poi == null) {
            return;
        }
        // Coordinates are WGS84 as the platform geocoder gives them; each app is told so.
        String lat = String.valueOf(poi.getLatitude());
        String lng = String.valueOf(poi.getLongitude());
        // A null name becomes an empty string; Uri.encode escapes characters such as spaces and
        // ampersands so they cannot split the query.
        String name = Uri.encode(poi.getName() == null ? "" : poi.getName());
        String src = getContext().getPackageName();
        switch (v.getId()) {
            case R.id.tvBaidu:
                navigate("com.baidu.BaiduMap", "百度地图", "baidumap://map/direction?destination=latlng:"
                        + lat + "," + lng + "|name:" + name + "&coord_type=wgs84&mode=driving&src=" + src);
                break;
            case R.id.tvGaode:
                navigate("com.autonavi.minimap", "高德地图", "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                        + "&dname=" + name + "&dev=1&t=0&sourceApplication=" + src);
                break;
            case R.id.tvTencent:
                navigate("com.tencent.map", "腾讯地图", "qqmap://map/routeplan?type=drive&to=" + name
                        + "&tocoord=" + lat + "," + lng + "&referer=" + src);
                break;
        }
    }

    private void navigate(String packageName, String appName, String uri) {
        Context context = getContext();
        if (!isInstalled(context, packageName)) {
            Toast.makeText(context, "您尚未安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits resolution to that one app, so no other handler of the same scheme
        // receives the intent. FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity
        // context.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开" + appName, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests only basic info; an absent package throws NameNotFoundException,
            // which is mapped to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
