// Stand-in for the Baidu panorama SDK's PanoramaRequest: asks the street-view lookup (sv.map.baidu.com qsdata) for the panorama at a point.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.syrelia.streetmap.utils.CoordinateConverter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new BaiduPanoData("");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            JSONArray content = new JSONObject(out.toString("UTF-8")).optJSONArray("content");
            JSONObject first = content != null ? content.optJSONObject(0) : null;
            return new BaiduPanoData(first != null ? first.optString("ID") : "");
        } catch (Exception e) {
            e.printStackTrace();
            return new BaiduPanoData("");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
