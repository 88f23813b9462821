// Stand-in for the Baidu panorama SDK's PanoramaRequest: asks the street-view lookup (sv.map.baidu.com qsdata) for the panorama at a point.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.syrelia.streetmap.request.ApiClient;
import com.syrelia.streetmap.utils.CoordinateConverter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class PanoramaRequest {
    private static PanoramaRequest instance;

    private PanoramaRequest() {
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    /**
     * Blocks on the network, so it must run off the main thread. A failed lookup or an empty
     * "content" array gives data without a street panorama.
     */
    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        Map<String, Double> mercator = CoordinateConverter.lngLatToMercator(lon, lat);
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1",
                mercator.get("x").intValue(), mercator.get("y").intValue());
        try {
            JSONArray content = new JSONObject(ApiClient.fetch(url, null, null)).optJSONArray("content");
            JSONObject first = content != null ? content.optJSONObject(0) : null;
            return new BaiduPanoData(first != null ? first.optString("ID") : "");
        } catch (Exception e) {
            e.printStackTrace();
            return new BaiduPanoData("");
        }
    }
}
