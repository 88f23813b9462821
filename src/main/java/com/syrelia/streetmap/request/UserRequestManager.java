/*
 * Each method runs its API call on the network executor and updates CacheUtils when the result
 * changes the login state. It then hands the outcome to answer, which posts the callback to the
 * main looper. The message passed on is the server's when it sent one; otherwise it is empty on
 * success or a network-error text on failure. ApiClient.call attaches the cached token, so calls
 * made before a login carry no token.
 */
package com.syrelia.streetmap.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.syrelia.net.net.ApiResponse;
import com.syrelia.net.net.AppExecutors;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.LoginData;
import com.syrelia.net.net.common.vo.ProductVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account, products and billing calls. Each answers its callback on the main thread.
 */
public class UserRequestManager {

    /**
     * For cancelAccount, data is always null; for pay, it is never null.
     */
    public interface Callback<T> {
        void onResult(boolean success, T data, String message);
    }

    /**
     * On success the login is kept in CacheUtils.
     */
    public static void login(final String userName, final String password, final Callback<LoginData> cb) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                Map<String, String> body = new HashMap<>();
                body.put("userName", userName);
                body.put("password", password);
                ApiResponse<LoginData> response = ApiClient.call("api/user/login", body, LoginData.class);
                // A reply marked successful but carrying no login data counts as a failure and
                // leaves the cache unchanged.
                boolean success = response.isSuccess() && response.getData() != null;
                if (success) {
                    CacheUtils.setLoginData(response.getData());
                }
                answer(cb, success, response.getData(), response);
            }
        });
    }

    /**
     * On success the account is gone and the login cleared.
     */
    public static void cancelAccount(final Callback<Void> cb) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                // The empty map is sent as the body {}, which makes this a POST rather than a GET.
                ApiResponse<Object> response = ApiClient.call("api/user/cancel", new HashMap<String, String>(), Object.class);
                if (response.isSuccess()) {
                    // The login is cleared before the callback is posted, so the callback already
                    // sees the logged-out state.
                    CacheUtils.exitLogin();
                }
                answer(cb, response.isSuccess(), null, response);
            }
        });
    }

    public static void getProducts(final Callback<List<ProductVO>> cb) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                ApiResponse<List<ProductVO>> response = ApiClient.call("api/product/list", null,
                        new TypeToken<List<ProductVO>>() {
                        }.getType());
                // An empty list still counts as success; only a missing list fails.
                answer(cb, response.isSuccess() && response.getData() != null, response.getData(), response);
            }
        });
    }

    /**
     * Asks billing to buy the product; data is true only when it is paid.
     */
    public static void pay(final ProductVO product, final Callback<Boolean> cb) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                // product must not be null: getId is read on the network thread, and an exception
                // there skips answer.
                body.put("productId", product.getId());
                ApiResponse<Boolean> response = ApiClient.call("api/pay", body, Boolean.class);
                // Boolean.TRUE.equals turns null or false data into false, so the callback always
                // gets a definite value; success reflects only the reply's own flag.
                answer(cb, response.isSuccess(), Boolean.TRUE.equals(response.getData()), response);
            }
        });
    }

    private static <T> void answer(final Callback<T> cb, final boolean success, final T data, ApiResponse<?> response) {
        // A null cb is checked inside the posted task, so callers may pass none and still trigger
        // the cache updates.
        final String message = response.getMessage() != null ? response.getMessage() : (success ? "" : "网络错误");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onResult(success, data, message);
                }
            }
        });
    }
}
