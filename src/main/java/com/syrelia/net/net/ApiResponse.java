/*
 * Generic answer read only through getters; the spot search, for one, reads a
 * PagedList<ScenicSpotVO> from getData.
 */
package com.syrelia.net.net;

/**
 * The API's answer: success, message and data. A failed request gives one with no data.
 */
public class ApiResponse<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
