/*
 * Scenic spot with no setters; it implements Serializable and every field is a primitive, a String
 * or an enum, so Java serialization can write it whole. SearchPanoramaActivity checks isVip before
 * opening a spot, and tags is a single string, not a list.
 */
package com.syrelia.net.net.common.vo;

import com.syrelia.net.net.common.dto.OpenTypeEnum;

import java.io.Serializable;

public class ScenicSpotVO implements Serializable {
    private boolean vip;
    private String tags;
    private OpenTypeEnum openType;
    private double latitude;
    private double longitude;
    private String panoId;
    private String url;
    private String title;
    private String description;
    private String poster;

    public boolean isVip() {
        return vip;
    }

    public String getTags() {
        return tags;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPanoId() {
        return panoId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }
}
