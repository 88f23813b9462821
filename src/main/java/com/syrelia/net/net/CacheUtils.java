/*
 * Both values are stored as Gson JSON strings under their own preference keys and parsed again on
 * every read, so each getter sees the latest setter with no in-memory copy. Config lookups fall
 * back to the caller's default when nothing is stored or the key is absent. Being signed in means
 * only that login JSON is stored. SharePreferenceUtils.init must have run before any call.
 */
package com.syrelia.net.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.net.net.constants.SysConfigEnum;
import com.syrelia.net.net.util.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The config and the signed-in user as the API last returned them, kept in shared preferences.
 */
public class CacheUtils {
    private static final String KEY_CONFIG = "cache_config";
    private static final String KEY_LOGIN = "cache_login";
    private static final Gson gson = new Gson();

    public static void setConfig(Map<String, String> config) {
        // A null map removes the stored key, after which every getConfig returns its default.
        SharePreferenceUtils.put(KEY_CONFIG, config == null ? null : gson.toJson(config));
    }

    public static String getConfig(String key, String defaultValue) {
        String json = (String) SharePreferenceUtils.get(KEY_CONFIG, "");
        if (json == null || json.isEmpty()) {
            return defaultValue;
        }
        Map<String, String> config = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String value = config.get(key);
        return value == null ? defaultValue : value;
    }

    public static int getConfigInt(SysConfigEnum configEnum) {
        try {
            // A missing key reads as "0", and text that is not an int, such as "12a", also gives
            // 0.
            return Integer.parseInt(getConfig(configEnum.getKey(), "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Paying is needed unless the API's config says otherwise.
     */
    public static boolean isNeedPay() {
        return !"false".equalsIgnoreCase(getConfig("need_pay", "true"));
    }

    public static boolean isNeedLocPermission() {
        // Only a stored "true", in any letter case, turns this on; an absent key or any other text
        // gives false.
        return "true".equalsIgnoreCase(getConfig("need_loc_permission", "false"));
    }

    /**
     * True only when the signed-in user's data from the API grants the feature.
     */
    public static boolean canUse(FeatureEnum feature) {
        LoginData loginData = getLoginData();
        // A null user or a null feature list both mean the feature is not granted.
        return loginData != null && loginData.getFeatures() != null && loginData.getFeatures().contains(feature);
    }

    public static boolean isLogin() {
        return getLoginData() != null;
    }

    public static LoginData getLoginData() {
        String json = (String) SharePreferenceUtils.get(KEY_LOGIN, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, LoginData.class);
    }

    public static void setLoginData(LoginData loginData) {
        // null removes the stored user, which is how exitLogin signs out.
        SharePreferenceUtils.put(KEY_LOGIN, loginData == null ? null : gson.toJson(loginData));
    }

    public static void exitLogin() {
        setLoginData(null);
    }
}
