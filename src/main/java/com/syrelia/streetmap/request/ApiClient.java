/*
 * The shared HTTP layer for the app's JSON API. call builds the URL from baseUrl, adds the cached
 * login token and parses the reply into an ApiResponse of the requested data type. request runs
 * call on the network executor and posts the filled event through EventBus. init must run before
 * the first call, or the manifest URL is never read and the base stays empty. fetch is the raw
 * transfer, which StreetRequestManager also uses for URLs outside the API.
 */
package com.syrelia.streetmap.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrelia.net.net.ApiResponse;
import com.syrelia.net.net.AppExecutors;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.LoginData;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.event.StreetMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Calls the app's API. The base URL is the JVM property api.base.url when set, else the manifest's
 * API_BASE_URL meta-data.
 */
public class ApiClient {
    /**
     * One instance serves both request bodies and replies.
     */
    static final Gson gson = new Gson();
    /**
     * Empty until init runs.
     */
    private static String defaultBaseUrl = "";

    public static void init(Context context) {
        defaultBaseUrl = PublicUtil.metadata(context, "API_BASE_URL");
    }

    /**
     * Always ends with a slash so relative paths join directly: a base of host/app becomes
     * host/app/, and api/config then gives host/app/api/config.
     */
    public static String baseUrl() {
        // Read on every call, so setting the property at run time redirects all later requests.
        String url = System.getProperty("api.base.url");
        if (url == null || url.isEmpty()) {
            url = defaultBaseUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Loads the config into CacheUtils; on failure the one kept from before stays.
     */
    public static void loadConfig() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                // A GET with no body whose data is a flat string map.
                ApiResponse<Map<String, String>> response = call("api/config", null,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
                // call gives a response without data on any failure, so the null check keeps the
                // earlier cached config from being replaced by nothing.
                if (response.isSuccess() && response.getData() != null) {
                    CacheUtils.setConfig(response.getData());
                }
            }
        });
    }

    /**
     * Calls the API off the main thread, then posts the event with its response.
     */
    static <T> void request(final String path, final Object body, final Type dataType, final StreetMessageEvent<T> event) {
        // The given event instance is mutated: its response is set on the network thread just
        // before it is posted.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                event.response = call(path, body, dataType);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * GET without a body, else POST of the body as JSON. Never throws: a failure gives a response
     * with no data.
     */
    static <T> ApiResponse<T> call(String path, Object body, Type dataType) {
        // Any exception on the way, whether network, non-200 status or malformed JSON, is printed
        // and turned into an empty response.
        try {
            LoginData loginData = CacheUtils.getLoginData();
            // A null body makes fetch use GET; the token header is added only when a login is
            // cached.
            String text = fetch(baseUrl() + path, body == null ? null : gson.toJson(body),
                    loginData == null ? null : loginData.getToken());
            // getParameterized builds ApiResponse<dataType> at run time, so generic data such as
            // List<CountryVO> is parsed into the real element type instead of maps.
            ApiResponse<T> response = gson.fromJson(text,
                    TypeToken.getParameterized(ApiResponse.class, dataType).getType());
            // Gson returns null for an empty body, and that case also falls through to the empty
            // response.
            if (response != null) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiResponse<>();
    }

    /**
     * Returns the body as UTF-8 text for a 200 reply and throws IOException for any other status.
     * Both timeouts are 10 s, and the finally block disconnects even when writing or reading
     * fails.
     */
    public static String fetch(String url, String jsonBody, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (jsonBody != null) {
                // A body switches the method to POST; without one, HttpURLConnection stays on its
                // default GET.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Only exactly 200 passes, so other 2xx codes such as 204 also throw.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies 4 KB at a time until read returns -1. Decoding happens once at the end,
                // so a multi-byte character split across two chunks stays intact.
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
