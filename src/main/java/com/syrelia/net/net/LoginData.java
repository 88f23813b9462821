/*
 * Signed-in user data that CacheUtils stores and reads back as Gson JSON; features may be null,
 * which canUse treats as no feature granted.
 */
package com.syrelia.net.net;

import com.syrelia.net.net.constants.FeatureEnum;

import java.util.List;

/**
 * The signed-in user as the API returns it: name, token and the features the account has paid for.
 */
public class LoginData {
    private String userName;
    private String token;
    private List<FeatureEnum> features;

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public List<FeatureEnum> getFeatures() {
        return features;
    }
}
